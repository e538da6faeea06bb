/*
 * Runnable that shows a long toast on MainOffice.instance confirming that sign-up succeeded.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SignUpSuccessRunnable implements Runnable{
	
	final SignUpThread owner;
	
	SignUpSuccessRunnable(SignUpThread signUpThread){
		owner = signUpThread;
	}
	
	public void run(){
		Toast.makeText(MainOffice.instance, "You have signed up successfully !", Toast.LENGTH_LONG).show();
	}
}
