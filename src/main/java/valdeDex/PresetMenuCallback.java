package valdeDex;

import android.graphics.Color;
import android.widget.Toast;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.StylePreset;

class PresetMenuCallback extends TextHandler {
    final PptView owner;

        PresetMenuCallback(PptView view) {
        	owner=view;
        }
        
/**
 * Handles a preset menu choice by its label; null drops the menu reference and stops.
 */
public void onText(String text) {

	if(text == null){owner.presetMenu = null;return;}
	
	if(text.equals("Add Style To Pressets"))
	{
		// A preset is saved only outside selection mode; its values are read from the editor's
		// current state.
		if(owner.pageView.editor.selectionActive)
		{
			Toast.makeText(owner.context, "Cannot Add style preset while in selection mode", Toast.LENGTH_LONG).show();
		}else{
		
		new InputDialog(owner.context, "",
                "Enter a name for this Preset", new PresetSaveCallback(this))
                .showWithAnimation(350, 200);
		// The menu is closed after the name prompt opens; a missing menu is ignored.
		try{
		owner.presetMenu.dismiss();
        owner.presetMenu = null;
		}catch(Throwable ex){}
		}
		
	}else if(text.equals("Clear Style"))
	   {
		 // The menu is closed here only when sessionFlag is set.
		 if(owner.sessionFlag)
		 {
			 try{
				 owner.presetMenu.dismiss();
			     owner.presetMenu = null;
			 }catch(Throwable ex){}
		 }
		 
		 // With a selection, codes 4, 5, 7 and 6 are the off codes used below for bold, italic,
		 // strike and underline; black, size 22 and the default font follow.
		 if(owner.pageView.editor.selectionActive)
		 {
			 owner.pageView.editor.applyStyle(4);
			 owner.setbut(4);
			 
			 owner.pageView.editor.applyStyle(5);
			 owner.setbut(5);
			 
			 owner.pageView.editor.applyStyle(7);
			 owner.setbut(7);
			 
			 owner.pageView.editor.applyStyle(6);
			 owner.setbut(6);
			 
			 owner.pageView.editor.setColor(Color.BLACK);
			 owner.setColBut(Color.BLACK);
			 
			 owner.pageView.editor.setTextSizeSel(22);
			 owner.setfs(22);
			 
			 owner.pageView.editor.setTextFamilySel("Default");
			 owner.setfont("Default");
			 
			 owner.pageView.editor.resetStylesKeepText();
		 }else
		 {
			 owner.pageView.editor.resetStylesKeepText();
		 }
		 owner.pageView.invalidate();
	   }else if (text.indexOf("#$%") != -1){
		   owner.presets.selectPreset(text.substring(3,text.length()), owner.context);
		   
	   }
	else {
		if(owner.sessionFlag)
		 {
			try{
				owner.presetMenu.dismiss();
				owner.presetMenu = null;
			}catch(Throwable ex){}
		 }
		// Any other label is a preset name; an unknown name only shows an error.
		StylePreset p = (StylePreset) owner.presets.storedPresets.get(text);
		if (p == null) {
			Toast.makeText(owner.context,
					"An error occured while trying to set this preset",
					Toast.LENGTH_LONG).show();
		} else {
			// apply styling and current font size
			owner.pageView.editor.resetStylesKeepText();
			// Each attribute applies its on code (0 bold, 1 italic, 3 strike, 2 underline) or off
			// code (4, 5, 7, 6), and setbut mirrors it on the button. With a selection the
			// selection setters are used, otherwise the command and plain setters.
			if (owner.pageView.editor.selectionActive) {
				if (p.bold) {
					owner.pageView.editor
							.applyStyle(0);
					owner.setbut(0);
				} else {
					owner.pageView.editor
							.applyStyle(4);
					owner.setbut(4);
				}
				if (p.italic) {
					owner.pageView.editor
							.applyStyle(1);
					owner.setbut(1);
				} else {
					owner.pageView.editor
							.applyStyle(5);
					owner.setbut(5);
				}

				if (p.strike) {
					owner.pageView.editor
							.applyStyle(3);
					owner.setbut(3);
				} else {
					owner.pageView.editor
							.applyStyle(7);
					owner.setbut(7);
				}

				if (p.underline) {
					owner.pageView.editor
							.applyStyle(2);
					owner.setbut(2);
				} else {
					owner.pageView.editor
							.applyStyle(6);
					owner.setbut(6);
				}

                if (p.color != Color.BLACK) {
                    owner.pageView.editor.setColorSel(p.color);
                    owner.setColBut(p.color);
                } else {
                    owner.pageView.editor.setColorSel(Color.BLACK);
                    owner.setColBut(Color.BLACK);
                }
                if (p.textSize != 20) {
                    owner.pageView.editor
                            .setTextSizeSel(p.textSize);
                    owner.setfs(p.textSize);
                } else {
                    owner.pageView.editor
                            .setTextSizeSel(20);
                    owner.setfs(20);
                }

                // A null name, or one containing Default anywhere, becomes Default.
                if (p.fontName != null && p.fontName.indexOf("Default") == -1) {
                    owner.pageView.editor.setTextFamilySel(p.fontName);
                    owner.setfont((p.fontName));
                } else {
                    owner.pageView.editor.setTextFamilySel(("Default"));
                    owner.setfont("Default");
                }

			} else {
				owner.pageView.editor.resetStylesKeepText();
				if (p.bold) {
					owner.pageView.editor
							.applyStyleCommand(0);
					owner.setbut(0);
				} else {
					owner.pageView.editor
							.applyStyleCommand(4);
					owner.setbut(4);
				}
				if (p.italic) {
					owner.pageView.editor
							.applyStyleCommand(1);
					owner.setbut(1);
				} else {
					owner.pageView.editor
							.applyStyleCommand(5);
					owner.setbut(5);
				}

				if (p.strike) {
					owner.pageView.editor
							.applyStyleCommand(3);
					owner.setbut(3);
				} else {
					owner.pageView.editor
							.applyStyleCommand(7);
					owner.setbut(7);
				}

				if (p.underline) {
					owner.pageView.editor
							.applyStyleCommand(2);
					owner.setbut(2);
				} else {
					owner.pageView.editor
							.applyStyleCommand(6);
					owner.setbut(6);
				}

                if (p.color != Color.BLACK) {
                    owner.pageView.editor.setColor(p.color);
                    owner.setColBut(p.color);
                } else {
                    owner.pageView.editor.setColor((Color.BLACK));
                    owner.setColBut(Color.BLACK);
                }
                if (p.textSize != 20) {
                    owner.pageView.editor.setTextsize(p.textSize);
                    owner.setfs(p.textSize);
                } else {
                    owner.pageView.editor.setTextsize(20);
                    owner.setfs(20);
                }

                if (p.fontName != null && p.fontName.indexOf("Default") == -1) {
                    owner.pageView.editor.setTextFamily((p.fontName));
                    owner.setfont((p.fontName));
                } else {
                    owner.pageView.editor.setTextFamily(("Default"));
                    owner.setfont("Default");
                }
			}
		}

	}
        }
}
