package sibling.Office.dialog;

/**
 * Receives the colors chosen in a ConfirmDialog.
 */
public interface ColorChooserListener
{
    /**
     * Also called with (-11, -11) when the dialog closes.
     *
     * @param foreColor the chosen foreground color
     * @param backColor the chosen background color
     */
    public void onColorsChosen(int foreColor, int backColor);
}
