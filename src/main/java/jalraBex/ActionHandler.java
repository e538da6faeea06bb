package jalraBex;

/**
 * A single action applied to the ColorUtil it is handed.
 */
public abstract class ActionHandler {
	public abstract void handle(ColorUtil colorUtil);
}
