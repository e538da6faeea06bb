package sibling.Office.pro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import sibling.Office.dialog.ListPopupDialog;
import sibling.Office.dialog.TextListAdapter;

/**
 * Long-press handler for the history grid: it finds which of five stored history adapters is on
 * screen by reference and opens a ListPopupDialog offering Remove, Clear and Cancel for the
 * pressed item. Each adapter field is paired with a callback class bound to one history type, and
 * that callback writes its rebuilt adapter back into the same field so the next long press still
 * matches. The popup appears below the pressed view's horizontal centre.
 */
class HistoryLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final MainOffice office;
	
	HistoryLongClickListener(MainOffice mainInstance){
		office = mainInstance;
	}
	
	public boolean onItemLongClick(AdapterView adapterView,
			View view, int targetPostion, long viewId){
		try{
			// Only TextListAdapter content is handled, and == against each field picks the list,
			// so an adapter not held in one of these fields opens no popup.
			if(office.gridView.getAdapter() instanceof TextListAdapter){
				if(office.sideViewOne != null && office.gridView.getAdapter() ==
						office.sideViewOne){
					// Popup anchor is the view's horizontal centre at its bottom edge: a view at
					// (100, 400) sized 200 by 60 gives (200, 460).
					int[] position = new int[2];view.getLocationOnScreen(position);
					
					// The title is the pressed item's text; the labels contain the words "Clear"
					// and "Cancel" that the callbacks search for, and the size argument is 50
					// scaled by heightScale.
					new ListPopupDialog(MainOffice.instance , (String)office.gridView.getAdapter().getItem(targetPostion)
							, new String[]{"  Remove from list","  Clear this list", " Cancel"}
						, new int[]{R.raw.recetlyopenedsingle, R.raw.recetlyopenedall, R.raw.filehandlermcancel}, (int)
								(office.heightScale * 50f), new HistoryWordCallback(this, targetPostion))
						.showAt(position[0] + view.getWidth() / 2, position[1] + view.getHeight());
				}else if(office.sideViewTwo != null && office.gridView.getAdapter() == office.sideViewTwo){
					int[] position = new int[2];view.getLocationOnScreen(position);
					new ListPopupDialog(MainOffice.instance, (String)office.gridView.getAdapter().getItem(targetPostion)
							, new String[]{ "  Remove from list","  Clear this list", " Cancel"}, 
						new int[]{R.raw.recetlyopenedsingle, R.raw.recetlyopenedall, R.raw.filehandlermcancel}
						, (int)(office.heightScale * 50f), new HistoryExcelCallback(this, targetPostion))
						.showAt(position[0] + view.getWidth() / 2, position[1] + view.getHeight());
				}else if(office.sideViewThree != null && office.gridView.getAdapter() == office.sideViewThree){
					int[] position = new int[2];view.getLocationOnScreen(position);
					new ListPopupDialog(MainOffice.instance, (String)office.gridView.getAdapter().getItem(targetPostion)
							, new String[]{"  Remove from list","  Clear this list", " Cancel"}, new int[]{R.raw.recetlyopenedsingle,
							R.raw.recetlyopenedall, R.raw.filehandlermcancel}, (int)(office.heightScale * 50f)
							, new HistoryPptCallback(this, targetPostion)).showAt(position[0] + view.getWidth() / 2, position[1] + view.getHeight());
				}else if(office.opacityView != null && office.gridView.getAdapter() == office.opacityView){
					int[] position = new int[2];view.getLocationOnScreen(position);
					new ListPopupDialog(MainOffice.instance, (String)office.gridView.getAdapter().getItem(targetPostion)
							, new String[]{ "  Remove from list","  Clear this list", " Cancel"}, new int[]{R.raw.recetlyopenedsingle,
							R.raw.recetlyopenedall, R.raw.filehandlermcancel}, (int)(office.heightScale * 50f)
							, new HistoryPaintCallback(this, targetPostion)).showAt(position[0] + view.getWidth() / 2, position[1] + view.getHeight());
				}else if(office.sourceView != null && office.gridView.getAdapter() == office.sourceView){
					int[] position = new int[2];view.getLocationOnScreen(position);
					new ListPopupDialog(MainOffice.instance, (String)office.gridView.getAdapter().getItem(targetPostion)
							, new String[]{"  Remove from list","  Clear this list", " Cancel"},
							new int[]{R.raw.recetlyopenedsingle,
							R.raw.recetlyopenedall, R.raw.filehandlermcancel}, (int)(office.heightScale * 50f)
							, new HistoryCloudCallback(this, targetPostion)).showAt(position[0] + view.getWidth() / 2, position[1] + view.getHeight());
				}
			}
		}catch(Throwable e){
			// Any failure, such as an item that is not a String, ends in a short retry toast
			// instead of a crash.
			Toast.makeText(MainOffice.instance, "Please try again ...", Toast.LENGTH_SHORT).show();
		}
		// Returning true consumes the long press in every case, so no ordinary item click follows
		// it.
		return true;
	}
}
