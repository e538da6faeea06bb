/*
 * Shows a short "Saved" toast using the editor view's own context when run.
 */
package jalraBex;

import android.widget.Toast;

class SavedToastFromEditor implements Runnable {
	final PaintView2 owner; SavedToastFromEditor(PaintView2 p) { owner=p; }
	public void run() {
						
					Toast.makeText(owner.context, "Saved", Toast.LENGTH_SHORT).show();
					}
				}
