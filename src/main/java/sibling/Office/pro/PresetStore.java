/*
 * Keeps named style presets in memory and mirrors them to the app-private file wrdpresets.dat. The
 * constructor loads whatever can be read. Each put or remove then rewrites the whole file from the
 * table's values.
 */
package sibling.Office.pro;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Iterator;

public class PresetStore {
	public Hashtable presets = new Hashtable();

	public PresetStore(Context context) {
		loadPresets(context);
	}

	private void savePresets(Context context) {
		try {
			ObjectOutputStream output = new ObjectOutputStream(
					context.openFileOutput("wrdpresets.dat", 0));
			// Only the presets are written, not their keys, so on load each one is keyed by its
			// own name field.
			Iterator iterator = this.presets.values().iterator();
			while (iterator.hasNext()) {
				StylePreset preset = (StylePreset) iterator.next();
				output.writeObject(preset);
			}
			output.flush();
			output.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void loadPresets(Context context) {
		try {
			ObjectInputStream input = new ObjectInputStream(
					context.openFileInput("wrdpresets.dat"));

			try {
				// Reading goes on until readObject throws, which marks the end of the file. That
				// error closes the stream and keeps the presets already read.
				for (;;) {
					StylePreset preset = (StylePreset) input.readObject();
					this.presets.put(preset.name, preset);
				}
			} catch (Throwable e) {
				input.close();
			}
		} catch (Throwable e) {
			// A missing file, as on first use, ends up here and leaves the table empty.
			e.printStackTrace();
		}
	}

	public void removePreset(String name, Context context) {
		this.presets.remove(name);
		savePresets(context);
	}

	public void putPreset(String name, StylePreset preset, Context context) {
		this.presets.put(name, preset);
		savePresets(context);
	}
}
