/*
 * Fades the toolbar's shared paint in on its own thread. It sets animating and
 * PaintShape.batchMode, starts alpha at 0, then adds 20 every 45 ms up to 200.
 */
package jalraBex;

class FadeInThread extends Thread {
  final FloatingToolbar context;
  FadeInThread(FloatingToolbar context) {
    super();
    this.context = context;
  }
  @Override
  public void run() {
    context.animating = true;
    PaintShape.batchMode = true;
    context.paint.setAlpha(0);
    for(int i=0; i<10; i++){
      try {
        Thread.sleep(45);
        context.paint.setAlpha((i + 1) * 20);
      } catch (Throwable err) {
        break;
      }
    }
    context.animating = false;
  }
}
