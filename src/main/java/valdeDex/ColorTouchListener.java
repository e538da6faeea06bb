/*
 * Touch handler for the page label. Pressing shows the highlighted frame. Releasing restores the
 * frame, then closes the color dialog, dialog A and the preset menu when they are neither showing
 * or animating nor already dismissing. It then toggles the slide thumbnail dialog: an open one is
 * closed, otherwise a new one opens under the active toolbar row. presetsBusy blocks a second open
 * while the dialog is being built.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ColorTouchListener implements View.OnTouchListener{
	final PptView editor;
	ColorTouchListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public boolean onTouch(View b, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			editor.pageLabel.setBackgroundResource(R.raw.colorframeon);
			return true;
		}
		if( arg1.getAction() == MotionEvent.ACTION_UP) {
			editor.pageLabel.setBackgroundResource(R.raw.colorframe);
			// A shown color dialog or animating dialog A makes the release do nothing more. A
			// dialog that is already dismissing is left alone, and its field is kept.
			if (editor.colorDialog != null){
				if(editor.colorDialog.shown)
					return true;
				if(!editor.colorDialog.dismissing){
					editor.colorDialog.dismiss();
					editor.colorDialog = null;
				}
				
			}
			
			
			if (editor.dialogA != null){
				if(editor.dialogA.animating)
					return true;
				if(!editor.dialogA.dismissing){
					editor.dialogA.dismiss();
					editor.dialogA = null;
				}	
			}
			
			if (editor.presetMenu != null){
					editor.presetMenu.dismiss();
					editor.presetMenu = null;
			}
			
			// A second release on the label closes the open thumbnail dialog instead of opening
			// another one.
			if (editor.pagesAdapterHolder != null){
				editor.pagesAdapterHolder.dismiss();
				editor.pagesAdapterHolder = null;
				return true;
			}
			
			// Once presetsBusy is set, both exits below clear it, including the failure path.
			if(editor.presetsBusy)
				return true;
			editor.presetsBusy=true;
			int[] loc=new int[2];
			editor.pageLabel.getLocationOnScreen(loc);
		try{
			// Pages are looked up by 1-based Integer keys. With pageCount 3 the titles read "1 :
			// name" to "3 : name". Any throwable here (a missing key, a wrong type, low memory)
			// cancels opening the dialog.
			String[] pageTitles = new String[editor.pageCount];
			for (int i = 1; i <= editor.pageCount; i++) {
				pageTitles[i - 1] = i + " : " + (((Slide2) editor.pages.get(Integer.valueOf(i))).name);
			}

		}catch(Throwable t){
			System.gc();
			editor.presetsBusy=false;
			return true;
		}
			editor.pagesAdapterHolder = new SlideThumbDialog(editor.context, PptView.instance, new ScrollStateListener(this));
			// The dialog is anchored at the label's screen x and at the bottom of the compact or
			// full toolbar row. It also receives 200, 300 and the label's width.
			editor.pagesAdapterHolder.showAt(loc[0],editor.compact?editor.toolbarRowCompact.getBottom():editor.toolbarRow.getBottom(),200,300,editor.pageLabel.getWidth());
	 		    System.gc();
			editor.presetsBusy=false;
			return true;
		}
		
		// Any other action, such as move or cancel, restores the frame, clears presetsBusy and
		// returns false, so the event is not consumed.
		editor.pageLabel.setBackgroundResource(R.raw.colorframe);
		System.gc();
		editor.presetsBusy=false;
		return false;
	}
	}
