/*
 * A touch handler for the registration OK button. Pressing shows the pressed image. Releasing
 * checks the trimmed serial's shape locally; a well-formed serial starts the network registration
 * in the background, and a malformed one shows a short toast and clears the field. Every event is
 * consumed.
 */
package sibling.Office.registration;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ImageDialog;
import sibling.Office.pro.R;

class RegisterTouchListener implements View.OnTouchListener {

    final RegisterDialog owner;

    RegisterTouchListener(RegisterDialog regDialog) {
         owner = regDialog;
    }

    public boolean onTouch(View view, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
              owner.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
          } else
              if (event.getAction() == MotionEvent.ACTION_UP) {
                    String serialtext = owner.serialField.getText().toString().trim();

                     // quick format check of the serial before contacting the server
                     if (!((serialtext.length() != 14) || (serialtext.charAt(4) != '-') || (serialtext.charAt(9) != '-') || !Character.isLetter(serialtext.charAt(7)) || !Character.isLetter(serialtext.charAt(11)) || !Character.isDigit(serialtext.charAt(2)) || !Character.isDigit(serialtext.charAt(10))))
                     {

                         // The progress dialog is shown before the thread starts, and
                         // RegisterResultHandler closes it.
                         owner.progressDialog = new ImageDialog(owner.context, "Registering... ", null);
                          owner.progressDialog.show();
                          new Thread(new RegisterTask(this)).start();
                          owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);

            } else {
                           // A duration of 0 equals Toast.LENGTH_SHORT.
                           Toast.makeText(owner.context, "Wrong serial number", 0).show();
                owner.serialField.setText("");
                            owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);
                 }
                   }
               return true;
             }

}
