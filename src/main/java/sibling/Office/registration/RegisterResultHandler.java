/*
 * Runs on the UI thread, posted by RegisterTask, and acts on the code returned by
 * sendRegistration. It first closes the progress dialog. On 0 it writes a one-line lcc.che file in
 * private mode, shows a success toast, reports "" and dismisses. A failed write falls through to
 * the shared path that reports null and dismisses, as does code 1 after its toast. Code 2 and any
 * other code only show a toast and return, leaving the dialog open so the user can try again.
 */
package sibling.Office.registration;

import android.widget.Toast;

import java.io.FileOutputStream;

class RegisterResultHandler implements Runnable {


     final RegisterTask task;
     private final byte result;


    RegisterResultHandler(RegisterTask parentTask,byte b) {
        task = parentTask;
        result = b;
    }

    public void run() {
                try {

              // Guarded because the progress dialog may be null or already closed.
              task.owner.owner.progressDialog.dismiss();
             } catch (Throwable ignore) {}
             switch (result) {
                    case 0:
                         try {
                         // Mode 0 is Context.MODE_PRIVATE. The file holds a single newline; only
                         // its existence is checked, by RegisterDialog's constructor.
                         FileOutputStream outgoing = task.owner.owner.context.openFileOutput("lcc.che", 0);
                             outgoing.write('\n');
                             outgoing.flush();
                             outgoing.close();
                         // A duration of 1 equals Toast.LENGTH_LONG.
                         Toast.makeText(task.owner.owner.context, "  Registration Successful \n Thank you for registering", 1).show();
                         task.owner.owner.callback.onTextEntered("");
                         task.owner.owner.dismiss();
                         return;
                         } catch (Throwable error) {
                             Toast.makeText(task.owner.owner.context, "Couldn't access the fileSystem, Please contact support, error(901)", 1).show();
                             // Skips the case 1 message and goes to the shared null report and
                             // dismissal.
                             break;
                         }
                      case 1:
                          Toast.makeText(task.owner.owner.context, " This email address is not present on our records, please contact registration@vendor.example or contact support.", 1).show();
                          break;
                      case 2:
                          Toast.makeText(task.owner.owner.context, " The serial number you entered is not valid, please enter the serial number again or contact support.", 1).show();
                          // Returning here keeps the dialog open with the typed serial, so the
                          // user can correct it.
                          return;
                      default:
                          Toast.makeText(task.owner.owner.context, " Please check your internet connection or try again later.", 1).show();
                          return;
                 }
                 task.owner.owner.callback.onTextEntered(null);
                 task.owner.owner.dismiss();

    }
}
