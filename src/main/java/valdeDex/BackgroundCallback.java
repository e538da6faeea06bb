/*
 * Callback that receives the gradient chosen in the editor, or null when the cancel button is
 * tapped.
 */
package valdeDex;

public abstract class BackgroundCallback {

	public abstract void onGradientPicked(GradientBackground valIn);
}
