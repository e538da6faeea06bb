/*
 * Acts on the entry chosen from the preset menu. The text selects one of four actions: save the
 * current style as a preset, clear the style, remove a preset, or apply a named preset. Each style
 * change is made twice: once on the key dispatcher, and once on the view through setbut,
 * setColBut, setfs or setfont. While a selection is active, the dispatcher's selection variants
 * are used. Otherwise the command variants are used: applyStyleCommand, setColor, setTextsize and
 * setTextFamily.
 */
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
        
public void onText(String text) {

	// A null choice only drops the menu reference.
	if(text == null){owner.presetMenu = null;return;}
	
	if(text.equals("Add Style To Pressets"))
	{
		// Saving a preset is refused while a selection is active, and the menu stays open.
		if(owner.pageView.keyDispatcher.selectionActive)
		{
			Toast.makeText(owner.context, "Cannot Add style preset while in selection mode", Toast.LENGTH_LONG).show();
		}else{
		
		// The name prompt goes to PresetSaveCallback, which builds the preset from the
		// dispatcher's current state. The menu is then dismissed, and any failure there is
		// ignored.
		new InputDialog(owner.context, "",
                "Enter a name for this Preset", new PresetSaveCallback(this))
                .showWithAnimation(350, 200);
		try{
		owner.presetMenu.dismiss();
        owner.presetMenu = null;
		}catch(Throwable ex){}
		}
		
	}else if(text.equals("Clear Style"))
	   {
		 // The menu is closed here only when sessionFlag is set; otherwise it stays shown.
		 if(owner.sessionFlag)
		 {
			 try{
				 owner.presetMenu.dismiss();
			     owner.presetMenu = null;
			 }catch(Throwable ex){}
		 }
		 
		 // With a selection, codes 4, 5, 7 and 6, black, size 22 and the "Default" family are set
		 // before resetStyles. Without a selection, only resetStyles runs.
		 if(owner.pageView.keyDispatcher.selectionActive)
		 {
			 owner.pageView.keyDispatcher.applyStyle(4);
			 owner.setbut(4);
			 
			 owner.pageView.keyDispatcher.applyStyle(5);
			 owner.setbut(5);
			 
			 owner.pageView.keyDispatcher.applyStyle(7);
			 owner.setbut(7);
			 
			 owner.pageView.keyDispatcher.applyStyle(6);
			 owner.setbut(6);
			 
			 owner.pageView.keyDispatcher.setColorSel(Color.BLACK);
			 owner.setColBut(Color.BLACK);
			 
			 owner.pageView.keyDispatcher.setTextSizeSel(22);
			 owner.setfs(22);
			 
			 owner.pageView.keyDispatcher.setTextFamilySel("Default");
			 owner.setfont("Default");
			 
			 owner.pageView.keyDispatcher.resetStyles();
		 }else
		 {
			 owner.pageView.keyDispatcher.resetStyles();
		 }
		 owner.pageView.invalidate();
	   }else if (text.indexOf("#$%") != -1){
		   // Removal entries carry a three-character marker before the name, so "#$%Title" removes
		   // the preset "Title". The marker is matched anywhere in the text, but the name is
		   // always taken from the fourth character onward.
		   owner.presets.removePreset(text.substring(3,text.length()), owner.context);
		   
	   }
	else {
		if(owner.sessionFlag)
		 {
			try{
				owner.presetMenu.dismiss();
				owner.presetMenu = null;
			}catch(Throwable ex){}
		 }
		// Any other text is treated as a preset name, and a name with no stored preset shows an
		// error toast.
		StylePreset p = (StylePreset) owner.presets.presets.get(text);
		if (p == null) {
			Toast.makeText(owner.context,
					"An error occured while trying to set this preset",
					Toast.LENGTH_LONG).show();
		} else {
			// apply styling and current font size
			owner.pageView.keyDispatcher.resetStyles();
			// Each flag picks one code of a pair: bold 0 or 4, italic 1 or 5, strike 3 or 7,
			// underline 2 or 6. The same code goes to setbut.
			if (owner.pageView.keyDispatcher.selectionActive) {
				if (p.bold) {
					owner.pageView.keyDispatcher
							.applyStyle(0);
					owner.setbut(0);
				} else {
					owner.pageView.keyDispatcher
							.applyStyle(4);
					owner.setbut(4);
				}
				if (p.italic) {
					owner.pageView.keyDispatcher
							.applyStyle(1);
					owner.setbut(1);
				} else {
					owner.pageView.keyDispatcher
							.applyStyle(5);
					owner.setbut(5);
				}

				if (p.strike) {
					owner.pageView.keyDispatcher
							.applyStyle(3);
					owner.setbut(3);
				} else {
					owner.pageView.keyDispatcher
							.applyStyle(7);
					owner.setbut(7);
				}

				if (p.underlined) {
					owner.pageView.keyDispatcher
							.applyStyle(2);
					owner.setbut(2);
				} else {
					owner.pageView.keyDispatcher
							.applyStyle(6);
					owner.setbut(6);
				}

                // Both branches apply the preset's colour, because the else branch runs only when
                // that colour is black. The size and font blocks follow the same pattern with 20
                // and "Default".
                if (p.foregroundColor != Color.BLACK) {
                    owner.pageView.keyDispatcher.setColorSel(p.foregroundColor);
                    owner.setColBut(p.foregroundColor);
                } else {
                    owner.pageView.keyDispatcher.setColorSel(Color.BLACK);
                    owner.setColBut(Color.BLACK);
                }
                if (p.fontSize != 20) {
                    owner.pageView.keyDispatcher
                            .setTextSizeSel(p.fontSize);
                    owner.setfs(p.fontSize);
                } else {
                    owner.pageView.keyDispatcher
                            .setTextSizeSel(20);
                    owner.setfs(20);
                }

                // A null font name, or one containing "Default" anywhere, falls back to "Default".
                if (p.fontName != null && p.fontName.indexOf("Default") == -1) {
                    owner.pageView.keyDispatcher.setTextFamilySel(p.fontName);
                    owner.setfont((p.fontName));
                } else {
                    owner.pageView.keyDispatcher.setTextFamilySel(("Default"));
                    owner.setfont("Default");
                }

			} else {
				// Without a selection, the same mapping goes through the command methods, and
				// resetStyles runs a second time before it.
				owner.pageView.keyDispatcher.resetStyles();
				if (p.bold) {
					owner.pageView.keyDispatcher
							.applyStyleCommand(0);
					owner.setbut(0);
				} else {
					owner.pageView.keyDispatcher
							.applyStyleCommand(4);
					owner.setbut(4);
				}
				if (p.italic) {
					owner.pageView.keyDispatcher
							.applyStyleCommand(1);
					owner.setbut(1);
				} else {
					owner.pageView.keyDispatcher
							.applyStyleCommand(5);
					owner.setbut(5);
				}

				if (p.strike) {
					owner.pageView.keyDispatcher
							.applyStyleCommand(3);
					owner.setbut(3);
				} else {
					owner.pageView.keyDispatcher
							.applyStyleCommand(7);
					owner.setbut(7);
				}

				if (p.underlined) {
					owner.pageView.keyDispatcher
							.applyStyleCommand(2);
					owner.setbut(2);
				} else {
					owner.pageView.keyDispatcher
							.applyStyleCommand(6);
					owner.setbut(6);
				}

                if (p.foregroundColor != Color.BLACK) {
                    owner.pageView.keyDispatcher.setColor(p.foregroundColor);
                    owner.setColBut(p.foregroundColor);
                } else {
                    owner.pageView.keyDispatcher.setColor((Color.BLACK));
                    owner.setColBut(Color.BLACK);
                }
                if (p.fontSize != 20) {
                    owner.pageView.keyDispatcher.setTextsize(p.fontSize);
                    owner.setfs(p.fontSize);
                } else {
                    owner.pageView.keyDispatcher.setTextsize(20);
                    owner.setfs(20);
                }

                if (p.fontName != null && p.fontName.indexOf("Default") == -1) {
                    owner.pageView.keyDispatcher.setTextFamily((p.fontName));
                    owner.setfont((p.fontName));
                } else {
                    owner.pageView.keyDispatcher.setTextFamily(("Default"));
                    owner.setfont("Default");
                }
			}
		}

	}
        }
}
