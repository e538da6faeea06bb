package sibling.Office.pro;

/**
 * @class InvalidateRunnable
 * Invalidate the main frame so that it is redrawn.
 */
class InvalidateRunnable implements Runnable
{
    // The parent listener
    private final AnimationEndListener owner;
    /**
     * Constructor
     * @param theParent The parent listener.
     */
    InvalidateRunnable(AnimationEndListener theParent)
    {
        owner = theParent;
    }
    /**
     * Handle the runnable.
     */
    @Override
    public void run()
    {
        // Reaches the frame through the owning listener's office and only schedules a redraw.
        owner.office.frame.invalidate();
    }
}
