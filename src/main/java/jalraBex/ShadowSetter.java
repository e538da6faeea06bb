package jalraBex;

/**
 * Receiver of a finished shadow setting. Blur and offsets arrive as shorts.
 */
public interface ShadowSetter 
{
	/**
	 * Sets the shadow blur, offsets and color.
	 */
	public void setShadow(short blurAmount, short xCoord, short yCoord, int color);
}
