/*
 * Handles the string chosen from the preset menu, or null when the menu closes. Two fixed strings
 * either add a style preset through a naming dialog or clear styling. A string containing "#$%"
 * removes a preset. Any other string is looked up as a preset name, and its bold, italic, strike,
 * underline, color, size and font are applied. With a selection active, styles go to the selected
 * text through toggleSpan and the Sel setters; otherwise they go through applyStyleCommand and the
 * plain setters. Each step also updates the matching toolbar state with setbut, setColBut, setfs
 * or setfont.
 */
package jalraBex;

import android.widget.Toast;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.StylePreset;

class PresetMenuListener extends TextHandler {
	final PaintView2 owner; PresetMenuListener(PaintView2 p) { super(); owner=p; }
public void onText(final String textEntered)
			{
			// A null value only clears the stored presetList reference; it does not dismiss
			// anything.
			if(textEntered==null)
				owner.presetList=null;
			else
			if(textEntered.equals("Add Style To Pressets"))
			{
				// Adding is refused while selecting. Otherwise PresetNameListener stores the
				// current style under the name the user types.
				if(owner.dialogHost.keyDispatcher.selecting)
					Toast.makeText(owner.context,"Cannot Add style preset while in selection mode",Toast.LENGTH_LONG).show();
				else
				{
					final InputDialog inputDialog3=new InputDialog(owner.context,"","Enter a name for this Preset",new PresetNameListener(this));
					inputDialog3.showWithAnimation(350,200);
					// The menu is dismissed only after the name dialog is shown. A null presetList
					// throws here, and the exception is ignored.
					try
					{
						owner.presetList.dismiss();
						owner.presetList=null;
					}
					catch(Throwable t){}
				}
			}
			else
			if(textEntered.equals("Clear Style"))
			{
				// Here the menu is closed only when soundOn is true; otherwise it stays open.
				if(owner.soundOn)
					{
					try
					{
						owner.presetList.dismiss();
						owner.presetList=null;
					}
					catch(Throwable t){}
					}
				if(owner.dialogHost.keyDispatcher.selecting)
					{
					// With a selection, codes 4, 5, 7 and 6 are applied, the codes the preset
					// branch uses when bold, italic, strike and underline are off. Black, the
					// default size and the Default family follow, then resetStyles.
					owner.dialogHost.keyDispatcher.toggleSpan(4);
					owner.setbut(4);
					owner.dialogHost.keyDispatcher.toggleSpan(5);
					owner.setbut(5);
					owner.dialogHost.keyDispatcher.toggleSpan(7);
					owner.setbut(7);
					owner.dialogHost.keyDispatcher.toggleSpan(6);
					owner.setbut(6);
					// -16777216 is 0xFF000000, opaque black.
					owner.dialogHost.keyDispatcher.setColorSel(-16777216);
					owner.setColBut(-16777216);
					owner.dialogHost.keyDispatcher.setTextSizeSel(owner.dialogHost.keyDispatcher.defaultTextSize);
					owner.setfs(owner.dialogHost.keyDispatcher.defaultTextSize);
					owner.dialogHost.keyDispatcher.setTextFamilySel("Default");
					owner.setfont("Default");
					owner.dialogHost.keyDispatcher.resetStyles();
					}
				else
					owner.dialogHost.keyDispatcher.resetStyles();
			}
			else
			if(textEntered.indexOf("#$%")!=-1)
			{
				// substring(3) drops the first three characters as the marker, so "#$%Name"
				// removes "Name". The check above only requires the marker to appear somewhere in
				// the string.
				owner.presets.removePreset(textEntered.substring(3,textEntered.length()),owner.context);
			}
			else
			{
				if(owner.soundOn)
					{
					try
					{
						owner.presetList.dismiss();
						owner.presetList=null;
					}
					catch(Throwable t){}
					}
				// Presets are looked up by name. An unknown name shows an error toast and changes
				// nothing.
				StylePreset preset=(StylePreset)owner.presets.presets.get(textEntered);
				if(preset==null)
					Toast.makeText(owner.context,"An error occured while trying to set this preset", Toast.LENGTH_LONG).show();
				else
				{
					// Styles are reset first, and every attribute is then set explicitly, on or
					// off, so nothing is left over from the previous style.
					owner.dialogHost.keyDispatcher.resetStyles();
					if(owner.dialogHost.keyDispatcher.selecting)
					{
					 
							// Each flag picks one code of a pair, used for both the dispatcher and
							// the button: bold 0 or 4, italic 1 or 5, strike 3 or 7, underline 2
							// or 6.
							if(preset.bold)
							{
								owner.dialogHost.keyDispatcher.toggleSpan(0); owner.setbut(0);
							}
							else
							{
								owner.dialogHost.keyDispatcher.toggleSpan(4); owner.setbut(4);
							}
							if(preset.italic)
							{
								owner.dialogHost.keyDispatcher.toggleSpan(1); owner.setbut(1);
							}
							else
							{
								owner.dialogHost.keyDispatcher.toggleSpan(5); owner.setbut(5);
							}
							if(preset.strike)
							{
								owner.dialogHost.keyDispatcher.toggleSpan(3); owner.setbut(3);
							}
							else
							{
								owner.dialogHost.keyDispatcher.toggleSpan(7); owner.setbut(7);
							}
							if(preset.underlined)
							{
								owner.dialogHost.keyDispatcher.toggleSpan(2); owner.setbut(2);
							}
							else
							{
								owner.dialogHost.keyDispatcher.toggleSpan(6); owner.setbut(6);
							}
							// Either branch ends up setting the preset's own color; the black case
							// just writes it as a literal.
							if(preset.foregroundColor!=-16777216)
							{
								owner.dialogHost.keyDispatcher.setColorSel(preset.foregroundColor); owner.setColBut(preset.foregroundColor);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setColorSel(-16777216); owner.setColBut(-16777216);
							}
							// Either branch sets the preset's own size; the default size is read
							// back from the dispatcher.
							if(preset.fontSize!=owner.dialogHost.keyDispatcher.defaultTextSize)
							{
								owner.dialogHost.keyDispatcher.setTextSizeSel(preset.fontSize); owner.setfs(preset.fontSize);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setTextSizeSel(owner.dialogHost.keyDispatcher.defaultTextSize); owner.setfs(owner.dialogHost.keyDispatcher.defaultTextSize);
							}
							// A null font or any name containing "Default" falls back to the
							// Default family; for example, "Default Serif" becomes "Default".
							if(preset.fontName!=null&&preset.fontName.indexOf("Default")==-1)
							{
								owner.dialogHost.keyDispatcher.setTextFamilySel(preset.fontName);
								owner.setfont(preset.fontName);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setTextFamilySel("Default");
								owner.setfont("Default");
							}
					}
					else
					{
						// Without a selection, resetStyles runs a second time and the same choices
						// go through applyStyleCommand and the plain setters instead of toggleSpan
						// and the Sel setters.
						owner.dialogHost.keyDispatcher.resetStyles();
						
							if(preset.bold)
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(0); owner.setbut(0);
							}
							else
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(4); owner.setbut(4);
							}
							if(preset.italic)
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(1); owner.setbut(1);
							}
							else
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(5); owner.setbut(5);
							}
							if(preset.strike)
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(3); owner.setbut(3);
							}
							else
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(7); owner.setbut(7);
							}
							if(preset.underlined)
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(2); owner.setbut(2);
							}
							else
							{
								owner.dialogHost.keyDispatcher.applyStyleCommand(6); owner.setbut(6);
							}
							if(preset.foregroundColor!=-16777216)
							{
								owner.dialogHost.keyDispatcher.setColor(preset.foregroundColor); owner.setColBut(preset.foregroundColor);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setColor(-16777216); owner.setColBut(-16777216);
							}
							if(preset.fontSize!=owner.dialogHost.keyDispatcher.defaultTextSize)
							{
								owner.dialogHost.keyDispatcher.setTextsize(preset.fontSize); owner.setfs(preset.fontSize);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setTextsize(owner.dialogHost.keyDispatcher.defaultTextSize); owner.setfs(owner.dialogHost.keyDispatcher.defaultTextSize);
							}
							if(preset.fontName!=null&&preset.fontName.indexOf("Default")==-1)
							{
								owner.dialogHost.keyDispatcher.setTextFamily(preset.fontName);
								owner.setfont(preset.fontName);
							}
							else
							{
								owner.dialogHost.keyDispatcher.setTextFamily("Default");
								owner.setfont("Default");
							}
					}
				}
			}
			}
}
