/*
 * Turns the name typed into the preset InputDialog into a stored Preset built from the cursor
 * cell's style. A null name does nothing, and a missing cell shows a toast. Otherwise the cell's
 * side entries are flattened into four x/y pairs and passed, with its other style fields, to
 * settingsDialog.savePreset.
 */
package app.sheet;

import android.graphics.Point;
import android.widget.Toast;

import java.util.Set;

import sibling.Office.dialog.TextCallback;

class PresetNameCallback extends TextCallback {

	final PresetActionListener owner;
	
	PresetNameCallback(PresetActionListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextEntered(String text) {
		
		if (text != null) {
			
			ShapeStyle cell = owner.owner.sheet.gridView.cells[owner.owner.sheet.gridView.curRow][owner.owner.sheet.gridView.curCol];
			
			if (cell == null) {
				
				Toast.makeText(owner.owner.sheet.context, "This cell has no Format style", Toast.LENGTH_LONG).show();
				
			} else {
				
				short x1 = 0;
				int y1 = 0;
				short x2 = 0;
				int y2 = 0;
				short x3 = 0;
				int y3 = 0;
				short x4 = 0;
				int y4 = 0;
				
				// Sides without an entry stay 0. PresetActionListener treats 0 as unset when it
				// applies the preset.
				if (cell.vertices != null && cell.vertices.size() > 0) {
					
					for (Short key : (Set<Short>) cell.vertices.keySet()) {
						
						short type = key;
						
						// A type-5 entry overwrites all four pairs. If single-side entries also
						// exist, whichever key the set yields last decides each side.
						switch (type) {
						case 1:
							// The cast narrows x to short, so values outside the short range wrap;
							// y stays an int.
							x1 = (short) ((Point) cell.vertices.get(type)).x;
							y1 = ((Point) cell.vertices.get(type)).y;
							break;
						case 2:
							x2 = (short) ((Point) cell.vertices.get(type)).x;
							y2 = ((Point) cell.vertices.get(type)).y;
							break;
						case 3:
							x3 = (short) ((Point) cell.vertices.get(type)).x;
							y3 = ((Point) cell.vertices.get(type)).y;
							break;
						case 4:
							x4 = (short) ((Point) cell.vertices.get(type)).x;
							y4 = ((Point) cell.vertices.get(type)).y;
							break;
						case 5:
							// Type 5 sets all four at once
							x1 = (short) ((Point) cell.vertices.get(type)).x;
							y1 = ((Point) cell.vertices.get(type)).y;
							x2 = (short) ((Point) cell.vertices.get(type)).x;
							y2 = ((Point) cell.vertices.get(type)).y;
							x3 = (short) ((Point) cell.vertices.get(type)).x;
							y3 = ((Point) cell.vertices.get(type)).y;
							x4 = (short) ((Point) cell.vertices.get(type)).x;
							y4 = ((Point) cell.vertices.get(type)).y;
							break;
						}
					}
				}
				
				Preset preset = new Preset(text, cell.fontFamily, cell.note, cell.filled, cell.closed, cell.hidden, cell.locked, cell.fontSize, cell.color, cell.strokeColor, cell.fillColor, cell.lineType, cell.lineWidth, cell.rotation, x1, x2, x3, x4, y1, y2, y3, y4, cell.alignment, cell.textMode);
				// PresetActionListener later fetches presets from settingsDialog.presets by the
				// chosen menu text.
				owner.owner.sheet.settingsDialog.savePreset(text, preset, owner.owner.sheet.context);
			}
		}
	}
}
