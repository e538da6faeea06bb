/*
 * Abstract base whose subclasses perform a view change in transition().
 */
package valdeDex;

public abstract class ViewTransition {

	abstract void transition();

}
