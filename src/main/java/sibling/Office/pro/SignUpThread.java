/*
 * Registers a mail account for updates over a plain socket, off the UI thread. It takes the first
 * device account whose name contains one of two mail domains and sends it after a one-boolean
 * handshake. It then posts a Runnable to office.frame so the result toast shows on the UI thread:
 * success, already signed up, or failure. Any exception, including a read timeout, takes the
 * failure path.
 */
package sibling.Office.pro;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import app.connect.ConnectThread;

class SignUpThread extends Thread{

    final SignUpClickListener listener;

    SignUpThread(SignUpClickListener listener)
    {
        this.listener = listener;
    }

    public void run(){

        String email = null;

        try{
            // Accounts are scanned in the order AccountManager returns them, and the loop breaks
            // at the first match.
            Account[] accounts = AccountManager.get(MainOffice.instance).getAccounts();

            for(int ii=0; ii< accounts.length; ++ii)

                if (accounts[ii].name.indexOf("@gmail.com")!=-1 || accounts[ii].name.indexOf("@googlemail.com")!=-1)
                {
                    email = accounts[ii].name;
                    break;
                }

            // With no matching account, the missing-account toast is posted and no connection is
            // made.
            if (email == null)
            {
                if (listener.listener.office.frame!=null)
                    listener.listener.office.frame.post(new SignUpErrorToast(this));

                return;
            }

            // Reads time out after 10 seconds and throw, which the catch turns into the failure
            // message.
            Socket gateway_socket = new Socket(ConnectThread.resolveServerIp(), 50003);
            gateway_socket.setSoTimeout(10000);

                        DataOutputStream output_socket = new DataOutputStream(gateway_socket.getOutputStream());
                        DataInputStream input_socket = null;
                        input_socket = new DataInputStream(gateway_socket.getInputStream());

            // Handshake: send true and wait for one boolean, whose value is ignored.
            output_socket.writeBoolean(true);
            output_socket.flush();
            input_socket.readBoolean();
            // The length prefix is the byte count of getBytes() in the default charset, not the
            // character count. For example, a 20-byte name sends the int 20 and then those 20
            // bytes.
            output_socket.writeInt(email.getBytes().length);
            output_socket.flush();
            output_socket.write(email.getBytes());
            output_socket.flush();

            // True means the server accepted a new sign-up; false shows the already-signed-up
            // message.
            boolean signUpAccepted = input_socket.readBoolean();

                        if (signUpAccepted)
                        {
                            if (listener.listener.office.frame!=null)
                                listener.listener.office.frame.post(new SignUpSuccessRunnable(this));
                        }else
                        {
                            if (listener.listener.office.frame!=null)
                                listener.listener.office.frame.post(new AlreadySignedUpRunnable(this));
                        }

            // The socket is closed only on this normal path.
            gateway_socket.close();

        }catch(Throwable t){ t.printStackTrace(); if (listener.listener.office.frame!=null) listener.listener.office.frame.post(new SignUpFailedRunnable(this));}
    }
}
