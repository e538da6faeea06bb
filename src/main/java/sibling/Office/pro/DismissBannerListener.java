/*
 * A view click handler that closes MainOffice's shared messageDialog, swallowing any failure such
 * as the field already being null. It then clears the field so other code sees no dialog open.
 */
package sibling.Office.pro;

import android.view.View;

class DismissBannerListener implements View.OnClickListener
{	
	
        DismissBannerListener(MainOffice o) {
            owner = o;
        }

        public void onClick(View view) {
            try {
                owner.messageDialog.dismiss();
            } catch (Throwable ignore) {
            }
               owner. messageDialog = null;
        }
final MainOffice owner;
}
