/*
 * Runnable that shows a long toast on MainOffice.instance saying sign-up failed and asking the
 * user to check their connection and retry.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SignUpFailedRunnable implements Runnable{
	
	final SignUpThread owner;
	
	SignUpFailedRunnable(SignUpThread signUpThread){
		owner = signUpThread;
	}
	
	public void run(){
		Toast.makeText(MainOffice.instance, "Could not signup, Please check your internet connection and try again later.", Toast.LENGTH_LONG).show();
	}
}
