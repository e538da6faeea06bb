/*
 * Abstract callback that takes a new offset and a sniffColSize value.
 */
package jalraBex;

public abstract class OffsetListener {
	public abstract void onOffsetChanged(float newOffset, float sniffColSize);
}
