/*
 * Receives the result of the editor opened by PaintView.startEditor: a non-null PaintItem becomes
 * and activates the owner's scene and the editor is released; null only leaves editing mode.
 */
package jalraBex;

class BgLoadCallback extends ActionHandler {

	BgLoadCallback(PaintView paintView) {
		owner = paintView;
	}
	
	final PaintView owner;

	@Override
	public void handle(PaintItem template) {
		if (template==null) {
			PaintShape.multiSelect = false;
			owner.editorActive = false;
			return;
		}
		owner.scene = null;
		owner.scene = template;
		template.activate();
		PaintShape.multiSelect = false;
		owner.editorActive = false;
		owner.showScene = false;
		try {
			owner.editor.release();
		} catch (Throwable e) {}
		owner.editor = null;	
	}
}
