package jalraBex;

/**
 * A single action applied to the gradient scene it is handed (null on cancel).
 */
public abstract class ActionHandler {
	public abstract void handle(PaintItem template);
}
