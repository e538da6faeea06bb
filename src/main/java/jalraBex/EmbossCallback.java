/*
 * Receives the emboss dialog's result as six numbers, the fourth a float.
 */
package jalraBex;

public interface EmbossCallback {
	void apply(short s, short s2, short s3, float f, short s4, short s5);
}
