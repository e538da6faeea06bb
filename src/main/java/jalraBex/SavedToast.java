/*
 * Shows a short "Saved" toast with the editor's context once SaveThread finishes.
 */
package jalraBex;

import android.widget.Toast;

class SavedToast implements Runnable {
	final SaveThread owner; SavedToast(SaveThread p) { owner=p; }
public void run()
				{
					Toast.makeText(owner.owner.context, "Saved", Toast.LENGTH_SHORT).show();
				}
			}
