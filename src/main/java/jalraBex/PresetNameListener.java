/*
 * Receives the name typed for a new preset. If it is non-null, a StylePreset is stored under that
 * name, built from the key dispatcher's current font, bold, strike, italic, underline, text size
 * (cast to short), color and default color. A null font is stored as "Default". Any font other
 * than exactly "Default" loses its last four characters, so "Serif.ttf" becomes "Serif".
 */
package jalraBex;

import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.StylePreset;

class PresetNameListener extends TextCallback {
	final PresetMenuListener owner; PresetNameListener(PresetMenuListener p) { super(); owner=p; }
public void onTextEntered(String enteredText)
					{
					if(enteredText!=null)
					owner.owner.presets.putPreset(enteredText,new StylePreset(enteredText,owner.owner.dialogHost.keyDispatcher.fontName==null?"Default":
						(owner.owner.dialogHost.keyDispatcher.fontName.equals("Default")?owner.owner.dialogHost.keyDispatcher.fontName:
							owner.owner.dialogHost.keyDispatcher.fontName.substring(0,owner.owner.dialogHost.keyDispatcher.fontName.length()-4)),owner.owner.dialogHost.keyDispatcher.boldOn,owner.owner.dialogHost.keyDispatcher.strikeOn,owner.owner.dialogHost.keyDispatcher.italicOn,owner.owner.dialogHost.keyDispatcher.underlineOn,(short)owner.owner.dialogHost.keyDispatcher.currentTextSize,owner.owner.dialogHost.keyDispatcher.currentColor,owner.owner.dialogHost.keyDispatcher.defaultColor),owner.owner.context);
					}
}
