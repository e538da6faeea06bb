/*
 * Dispatches a tap on the main menu grid by item id: ids 0 to 2 do nothing, 3 shows the paged
 * table inside the existing frame, and 4 to 7 replace the activity's content with the sheet,
 * document, presentation or paint editor; other ids show a placeholder toast. Each editor path
 * builds the view, starts the page-out and slide-in animations, swaps the content view, empties
 * the frame, drops the menu background and releases resources, then applies the saved spacing and
 * background preferences. The options menu is opened and closed around that setup, with any
 * failure ignored.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import jalraBex.PaintView2;
import valdeDex.PptView;
import app.sheet.ExcelEditorView;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener{
	
	final MainOffice office;
	
	MainMenuItemClickListener(MainOffice mainInstance){
		office = mainInstance;
	}
	
	public void onItemClick(AdapterView adapterView, View view, int position, long id){
		// Switches on the row id passed by the adapter view, not on the position.
		switch((int)id){
				case 0:
				case 1:
				case 2:
				break;
				case 3:
					
					// A new 300 by 300 PagedTable replaces the frame's children while the
					// activity's content view stays the same; the listener set on transitionIn
					// releases resources only after the slide-in ends.
					office.colorSettings = new PagedTable(MainOffice.instance
						, 300, 300);
					office.transitionIn.setAnimationListener(new ToolsAnimationEndListener(this));
					office.frame.removeAllViews();
					office.frame.addView(office.colorSettings.contentLayout);
					office.colorSettings.contentLayout.startAnimation(office.transitionIn);
					office.tableLayout.startAnimation(office.transitionPage);
					System.gc();
					office.loadColorPreferences();
				break;
				case 4:
					try{
						// If the editor cannot be built, the error is printed and the tap is
						// abandoned before any animation or content swap, leaving the menu as it
						// was.
						office.sheetEditor = new ExcelEditorView(MainOffice.instance, (int)office.loadButtonSize()
							, office.hasTwoRowToolbar());
					}catch(Throwable e){ 
							e.printStackTrace();
						return;
					}
					office.frame.startAnimation(office.transitionPage);office.sheetEditor.startAnimation(office.transitionIn);
					office.setContentView(office.sheetEditor);
					office.frame.removeAllViews();
					office.tableLayout.setBackgroundResource(0);
					office.releaseResources();
					try{
						office.openOptionsMenu();
					}catch(Throwable e){}
					int[] spacing = office.loadSpacingPreference();
					// A spacing array that is null or starts with 0 counts as unset; otherwise its
					// three values go to the formula input.
					if(spacing != null && spacing[0] != 0){
						office.sheetEditor.formulaInput.loadSpellCheck(spacing[0], spacing[1], spacing[2]);
					}
					// A saved background of 0 means none, so yellow is used.
					int colorToUse = office.loadBackgroundPreference();
					if(colorToUse != 0){
						office.sheetEditor.formulaInput.setBackgroundColor(colorToUse);
					}else
						office.sheetEditor.formulaInput.setBackgroundColor(Color.YELLOW);
					System.gc();
					try{
						office.closeOptionsMenu();
					}catch(Throwable e){}
					System.gc();
				break;
				case 5:
					// colorToUse and spacing are declared in case 4 but share the switch's scope,
					// so this case assigns them; the background goes straight into the
					// constructor, again with yellow when the saved value is 0.
					office.wordEditor = new DocumentView(MainOffice.instance
						, false, (colorToUse = office.loadBackgroundPreference()) != 0 ? colorToUse : Color.YELLOW
								, (int)office.loadButtonSize(), office.hasTwoRowToolbar());
					office.frame.startAnimation(office.transitionPage);office.wordEditor.startAnimation(office.transitionIn);
					office.setContentView(office.wordEditor);
					office.frame.removeAllViews();
					office.tableLayout.setBackgroundResource(0);
					office.releaseResources();
					try{
						office.openOptionsMenu();
					}catch(Throwable e){}
					if((spacing = office.loadSpacingPreference()) != null && spacing[0] != 0){
						office.wordEditor.pageView.startSpellCheck(spacing[0], spacing[1], spacing[2]);
					}
					System.gc();
					try{
						office.closeOptionsMenu();
					}catch(Throwable e){}
					System.gc();
				break;
				case 6:
					try{
						office.presentationEditor = new PptView(MainOffice.instance
							, (int)office.loadButtonSize(), office.hasTwoRowToolbar());
					}catch(Throwable e){ 
							e.printStackTrace();
						return;
					}
					office.frame.startAnimation(office.transitionPage);office.presentationEditor.startAnimation(office.transitionIn);
					office.setContentView(office.presentationEditor);
					office.frame.removeAllViews();
					office.tableLayout.setBackgroundResource(0);
					office.releaseResources();
					try{
						office.openOptionsMenu();
					}catch(Throwable e){}
					if((spacing = office.loadSpacingPreference()) != null && spacing[0] != 0){
						office.presentationEditor.pageView.keyDispatcher.checkSpelling(spacing[0], spacing[1], spacing[2]);
					}
					System.gc();
					try{
						office.closeOptionsMenu();
					}catch(Throwable e){}
					System.gc();
				break;
				case 7:
					try{
						office.paintEditor = new PaintView2(MainOffice.instance
							, (int)office.loadButtonSize(), office.hasTwoRowToolbar());
					}catch(Throwable e){ 
							e.printStackTrace();
						return;
					}
					// The paint editor's dialogHost is attached only once the slide-in ends,
					// through PaintAnimationEndListener, which also removes itself from
					// transitionIn.
					office.transitionIn.setAnimationListener(new PaintAnimationEndListener(this));
					office.frame.startAnimation(office.transitionPage);office.paintEditor.startAnimation(office.transitionIn);
					office.setContentView(office.paintEditor);
					office.frame.removeAllViews();
					office.tableLayout.setBackgroundResource(0);
					office.releaseResources();
					try{
						office.openOptionsMenu();
					}catch(Throwable e){}
					if((spacing = office.loadSpacingPreference()) != null && spacing[0] != 0){
						office.paintEditor.dialogHost.keyDispatcher.checkSpelling(spacing[0], spacing[1], spacing[2]);
					}
					System.gc();
					try{
						office.closeOptionsMenu();
					}catch(Throwable e){}
					System.gc();
				break;
				default:
					// Every id not handled above, including negative ones, ends here.
					Toast.makeText(office.getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
