package sibling.Office.registration;

/**
 * The body of the registration worker thread. It runs the blocking sendRegistration call off the
 * UI thread and then posts the result code to contentLayout so that RegisterResultHandler handles
 * it on the UI thread.
 */
class RegisterTask implements Runnable {

     final RegisterTouchListener owner;

     RegisterTask(RegisterTouchListener okListener) {
         owner = okListener;
    }

    public void run() {
          final byte resCode = owner.owner.sendRegistration();
          owner.owner.contentLayout.post(new RegisterResultHandler(RegisterTask.this, resCode));

    }
}
