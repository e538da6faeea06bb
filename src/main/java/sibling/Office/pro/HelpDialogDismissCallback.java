package sibling.Office.pro;

class HelpDialogDismissCallback implements sibling.Office.dialog.FlagListener {
    final HelpButtonTouchListener owner;

    HelpDialogDismissCallback(HelpButtonTouchListener buttonTouchListener) {
        this.owner = buttonTouchListener;
    }

    /**
     * Runs whatever the toggle value is. It reapplies help state and always clears the editor's
     * helpFlag.
     */
    @Override
    public void onToggled(boolean toggle) {
        owner.owner.applyHelpState();
        owner.owner.helpFlag = false;
    }
}
