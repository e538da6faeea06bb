/*
 * Posted by SaveFileThread2 when saving or uploading fails, it shows a toast asking the user to
 * retry.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SaveErrorToast2 implements Runnable {
	final SaveFileThread2 task;
	
	SaveErrorToast2(SaveFileThread2 t){
		this.task =t;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.holder.owner.owner.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
	}
}
