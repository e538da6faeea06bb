/*
 * Polls every 1.5 seconds until the video view has a height. It then sets the shape's scale to
 * width over height and widens its bounds to match.
 */
package valdeDex;

class LayoutWaitThread extends Thread {
    final VideoShape owner;

        LayoutWaitThread(VideoShape shape) {
        	owner=shape;
        }

public void run() {
        // wait until the videoView has been laid out
        while (owner.videoView.getHeight() == 0) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {

            }
        }

        // correct the scale
        owner.scale = (float)owner.videoView.getWidth()
                / (float)owner.videoView.getHeight();
        // Example: width 320 and height 240 give a scale of 1.333, and a bounds height of 150 puts
        // right at left + 200 + 2.
        owner.bounds.right = owner.bounds.left
                + Math.abs(owner.bounds.bottom - owner.bounds.top) * owner.scale
                + 2;
        PptView.instance.post( new DeferredRunner(this));
        PptView.instance.postInvalidate();
       
}
        
 };
