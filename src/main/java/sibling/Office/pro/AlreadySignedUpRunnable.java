/*
 * Runnable that shows a long toast on the shared MainOffice.instance context, telling the user
 * they are already signed up for news and updates.
 */
package sibling.Office.pro;

import android.widget.Toast;

class AlreadySignedUpRunnable implements Runnable{
	
	final SignUpThread owner;
	
	AlreadySignedUpRunnable(SignUpThread signUpThread){
		owner = signUpThread;
	}
	
	public void run(){
		Toast.makeText(MainOffice.instance, "You are already Signed up for news and updates, Thank you !", Toast.LENGTH_LONG).show();
	}
}
