/*
 * Callback taking an action code and x/y deltas; returns whether it handled them.
 */
package valdeDex;

public interface NudgeHandler {

	public boolean onNudge(byte action, int deltaX, int deltaY);

}
