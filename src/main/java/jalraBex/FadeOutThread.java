package jalraBex;

class FadeOutThread extends Thread {
  final FloatingToolbar context;
  FadeOutThread(FloatingToolbar context) {
    super();
    this.context = context;
  }
  @Override
  public void run() {
    context.animating = true;
    for(int i=10; i>=0; i--){
      try {
        Thread.sleep(45);
        // Alpha steps down by 20 every 45 ms, starting at 200. batchMode is cleared only after the
        // loop ends.
        context.paint.setAlpha(i * 20);
      } catch (Throwable err) {
        break;
      }
    }
    context.animating = false;
    PaintShape.batchMode = false;
  }
}
