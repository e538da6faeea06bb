/*
 * A plain data holder with public fields, all set by its one constructor.
 */
package sibling.Office.pro;

import java.io.Serializable;

/**
 * A named typing style: font, the four font flags, size and two colours. PresetStore writes and
 * reads these with object streams, keyed by name.
 */
public class StylePreset implements Serializable {
	/**
	 * A fixed serialVersionUID keeps presets written earlier readable after compatible changes to
	 * the class; changing it makes stored presets fail to load.
	 */
	private static final long serialVersionUID = 1L;

	public String name;
	public String fontName;
	public boolean bold;
	public boolean strike;
	public boolean italic;
	public boolean underlined;
	/**
	 * A short holds sizes up to 32767.
	 */
	public short fontSize;
	public int foregroundColor;
	public int backgroundColor;

	public StylePreset(String name, String fontName, boolean bold, boolean strike, boolean italic,
			boolean underlined, short fontSize, int foregroundColor, int backgroundColor) {
		this.name = name;
		this.fontName = fontName;
		this.bold = bold;
		this.strike = strike;
		this.italic = italic;
		this.underlined = underlined;
		this.fontSize = fontSize;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}
}
