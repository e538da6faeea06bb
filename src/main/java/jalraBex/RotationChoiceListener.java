/*
 * Applies the rotation picked from a text menu to the owning shape; a null choice only clears the
 * owner's popup menu reference.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;

class RotationChoiceListener extends TextHandler {

    final PaintShape owner;

    RotationChoiceListener(PaintShape owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onText(String text) {

        if (text == null) {owner.popupMenu = null;}
        else {
            // set rotation from the chosen item
            if (text.equals("0 Degrees")) {
                owner.rotation = 0.0f;
                owner.hasRotation = false;
            }
            else if (text.equals("90 Degrees")) {
                owner.rotation = 90.0f;
                owner.hasRotation = true;
            }
            else if (text.equals("180 Degrees")) {
                owner.rotation = 180.0f;
                owner.hasRotation = true;
            }
            else if (text.equals("270 Degrees")) {
                owner.rotation = 270.0f;
                owner.hasRotation = true;
            }

            owner.refresh();
        }
    }
}
