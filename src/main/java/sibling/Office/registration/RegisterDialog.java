/*
 * Asks the user for a serial number and sends it with the device's Google account e-mail to a
 * registration server. The e-mail is looked up only when the private file lcc.che exists.
 * Otherwise a toast is shown and the constructor throws IllegalStateException, so the caller must
 * handle that. The OK button's RegisterTouchListener checks the serial format, shows
 * progressDialog and starts RegisterTask on a new thread. RegisterTask calls sendRegistration and
 * posts RegisterResultHandler back through contentLayout to the UI thread. The caller learns the
 * outcome from callback.onTextEntered, which receives "" on success and null when the user cancels
 * or registration is abandoned.
 */
package sibling.Office.registration;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import app.connect.ConnectThread;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.R;

/**
 * The dialog cannot be cancelled with the back key; it is closed only by its buttons, by a touch
 * outside the content, or by the result handler.
 */
public class RegisterDialog extends Dialog {

    private TextView messageView;
    Button okButton,  cancelButton;
    /**
     * Receives "" on success and null on cancel or failure. onStop clears this field.
     */
    TextCallback callback;
    private EditText emailField;
    EditText serialField;
    /**
     * Guards dismiss so that the several closing paths close the dialog only once.
     */
    private boolean dismissed;
    /**
     * Created and shown by RegisterTouchListener and dismissed by RegisterResultHandler.
     */
    ImageDialog progressDialog;
    Context context;
    /**
     * Read by BackgroundLayout when it draws the dialog background.
     */
    Paint paint;
    /**
     * Besides holding the views, this layout is used by RegisterTask to post the result onto the
     * UI thread.
     */
    TableLayout contentLayout;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout buttonRow;

    public RegisterDialog(final Context context, final TextCallback callback)
    {
        super(context, android.R.style.Theme_Panel);
        this.callback = callback;
        this.context = context;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // the Google account e-mail is only looked up when lcc.che is present
        String email = null;
             try {
                 // If the file is missing, the throw skips the account lookup and leaves email
                 // null.
                 if (!context.getFileStreamPath("lcc.che").exists())
                       throw new Exception();
                      AccountManager accountManager = AccountManager.get(context);
                        Account[] accounts = accountManager.getAccounts();
                        int position = 0;
                         for (position = 0; position < accounts.length; position++) {
                   // The first account whose name contains either Google mail domain is used, and
                   // the loop stops there.
                   if ((accounts[position].name.indexOf("@gmail.com") != -1) || (accounts[position].name.indexOf("@googlemail.com") != -1))
                     {
                       email = accounts[position].name;
                             break;
                      }
                  }
                  } catch (Throwable ignore) {}
                     // Any failure in the lookup, and a device with no matching account, both end
                     // here.
                     if (email == null)
                     {
                        Toast.makeText(context, "Could not register, Please contact support for further instructions. (Error : 242)", Toast.LENGTH_LONG).show();
                       throw new IllegalStateException();
                   }

        paint = new Paint();
        // Rounds the corners of the rectangle that BackgroundLayout fills, with a radius of 35.
        paint.setPathEffect(new CornerPathEffect(35));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        contentLayout = new BackgroundLayout(this, context);
        emailField = new EditText(context);
        emailField.setSingleLine();
        // The e-mail is shown but cannot be edited, focused or clicked, so only the serial is
        // typed.
        emailField.setText(email);
        emailField.setEnabled(false);
        emailField.setFocusable(false);
        emailField.setClickable(false);
        emailField.setFocusableInTouchMode(false);

        emailField.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        serialField = new EditText(context);
        serialField.setSingleLine();
        serialField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        serialField.setHint("Enter the serial number here");
        serialField.setBackgroundColor(Color.argb(175, 255, 255, 255));

        serialField.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        okButton = new Button(context);
        // Both buttons are a fixed 75 by 75 pixels and, unlike InfoDialog, are not scaled.
        okButton.setLayoutParams(new LinearLayout.LayoutParams(75,75));
        okButton.setBackgroundResource(R.raw.filehandleraprroved);
        okButton.setGravity(Gravity.CENTER);
        okButton.setOnTouchListener( new RegisterTouchListener(RegisterDialog.this));

        cancelButton = new Button(context);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(75,75));
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnTouchListener(new CancelTouchListener(RegisterDialog.this));

        messageView = new TextView(context);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        messageView.setText("Please enter the serial number that you received from Registration/Support."+
                        "\n");
        messageView.setGravity(Gravity.CENTER);

        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(messageView.getTextSize()+4);

        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        buttonRow.setGravity(Gravity.CENTER|Gravity.BOTTOM);
        buttonRow.addView(okButton);
        buttonRow.addView(cancelButton);
        buttonRow.setPadding(0, 5, 0, 5);

        contentLayout.addView(messageView);
        contentLayout.addView(emailField);
        contentLayout.addView(serialField);
        contentLayout.addView(buttonRow);
        emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setContentView(contentLayout);
        setCancelable(false);
        dismissed = false;
    }

    // result: 0 registered, 1 e-mail rejected, 2 serial rejected, -1 any other failure
    final byte sendRegistration() {
        String serverIp = ConnectThread.resolveServerIp();
        int result = -1;
        Socket socket = null;
        try {
            socket = new Socket(serverIp, 50000);
            socket.setSoTimeout(10000);
            final DataOutputStream outgoing = new DataOutputStream(socket.getOutputStream());
            final DataInputStream incoming = new DataInputStream(socket.getInputStream());
            outgoing.writeBoolean(true);
            outgoing.flush();
            if (!incoming.readBoolean())
                throw new Exception();

             // getBytes uses the platform default charset, and the length sent is the byte count,
             // not the character count.
             byte bits[] = RegisterDialog.this.emailField.getText().toString().getBytes();
             outgoing.writeInt(bits.length);
             outgoing.flush();
             outgoing.write(bits);
             outgoing.flush();
             if (!incoming.readBoolean()) {
                result = 1;
                throw new Exception();
             }

             bits = RegisterDialog.this.serialField.getText().toString().getBytes();
             outgoing.writeInt(bits.length);
             outgoing.flush();
             outgoing.write(bits);
             outgoing.flush();
             if (!incoming.readBoolean()) {
                result = 2;
                throw new Exception();
             }
             result = 0;

        } catch (Throwable error) {
            error.printStackTrace();
        }

        // Closed in its own try because socket is null when the connection was never made.
        try {
             socket.close();
        } catch (Throwable ignore) {}

        // The codes -1 to 2 all fit in a byte unchanged.
        return (byte) result;
    }

    /**
     * Calls Dialog.dismiss directly, bypassing this class's guard, and ignores failures such as
     * the window already being gone.
     */
    private void closeDialog() {
        try {
            super.dismiss();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs from onStop. Every step is guarded separately so one null field does not stop the rest.
     * serialField, context and progressDialog are left set.
     */
    private void clearReferences() {
        try {
             contentLayout.removeAllViews();
        } catch (Throwable ignore) {}
        try {
             okButton.setBackgroundResource(0);
        } catch (Throwable ignore) {}
        try {
             cancelButton.setBackgroundResource(0);
        } catch (Throwable ignore) {}

        layoutParams = null;
        contentLayout = null;
        emailField = null;
        okButton = null;
        cancelButton = null;
        messageView = null;
        buttonRow = null;
        callback = null;
        paint = null;
    }

    /**
     * Synchronized with the flag so that a cancel touch and a posted result cannot both close the
     * dialog.
     */
    public synchronized void dismiss() {
        if (!dismissed) {
            dismissed = true;
            closeDialog();
        }
    }

    public void onStop() {
         clearReferences();
    }

    /**
     * Touches that reach the dialog itself and fall outside contentLayout's size count as a
     * cancel. Example: with a content width of 400, a touch at x = 450 reports null and dismisses.
     * After dismissal, touches are only consumed.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!dismissed) {
            if ((event.getX() < 0) || (event.getX() > contentLayout.getWidth()) || (event.getY() < 0) || (event.getY() > contentLayout.getHeight())) {
                callback.onTextEntered(null);
                dismiss();
            }
        }
        return true;
    }
}
