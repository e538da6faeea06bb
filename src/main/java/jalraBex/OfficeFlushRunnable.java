/*
 * Refreshes MainOffice's layout when run; SaveThread posts it after a save.
 */
package jalraBex;

import sibling.Office.pro.MainOffice;

class OfficeFlushRunnable implements Runnable {
	final SaveThread owner; OfficeFlushRunnable(SaveThread p) { owner=p; }
public void run()
			{
				MainOffice.instance.refreshLayout();
			}
}
