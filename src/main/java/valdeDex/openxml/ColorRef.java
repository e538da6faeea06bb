/*
 * Immutable color reference tied to a theme: a kind code, a color value and two luminance values;
 * the one-argument form leaves all four at zero, which ThemeData uses as its fallback.
 */
package valdeDex.openxml;

public class ColorRef {
	final ThemeData theme;
	final byte kind;
	final int color;
	final int lumMod;
	final int lumOff;
	
	public ColorRef(ThemeData theme) {
		this.theme = theme;
		kind = 0;
		color = 0;
		lumMod = 0;
		lumOff = 0;
	}
	
	public ColorRef(ThemeData theme, byte kind, int color) {
		this(theme, kind, color, 0, 0);
	}
	
	public ColorRef(ThemeData theme, byte kind, int color, int lumMod, int lumOff) {
		this.theme = theme;
		this.kind = kind;
		this.color = color;
		this.lumMod = lumMod;
		this.lumOff = lumOff;
	}
}
