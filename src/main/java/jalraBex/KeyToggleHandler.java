/*
 * Nudge handler for the path brush tool: outside batch mode, direction 1 is consumed with no
 * effect and direction 9 toggles the style flag, swapping the handle icon to match.
 */
package jalraBex;

class KeyToggleHandler implements valdeDex.NudgeHandler {

    final PathBrushTool owner;

    KeyToggleHandler(PathBrushTool owner) {this.owner = owner;}

    @Override
    public boolean onNudge(byte direction, int dispX, int dispY) {

        boolean handled = false;

        if (!PathBrushTool.batchMode) {

            if (direction == 1) {
                handled = true;
            }

            else if (direction == 9) {
                // toggle the style state
                if (PathBrushTool.styleActive) {
                    PathBrushTool.handleIcon1 = PathBrushTool.styleOffBitmap;
                    PathBrushTool.styleActive = false;
                } else {
                    PathBrushTool.handleIcon1 = PathBrushTool.styleOnBitmap;
                    PathBrushTool.styleActive = true;
                    // Only turning the style on sets suppressRelease; turning it off leaves that
                    // flag as it was.
                    PathBrushTool.suppressRelease = true;
                }
                handled = true;
            }
        }

        // False for any other direction and for every direction in batch mode.
        return handled;
    }
}
