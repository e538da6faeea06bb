/*
 * Posted once sheet 0 is in the grid. It restores the frozen panes and the page label, and closes
 * the loading dialog if one is showing.
 */
package app.sheet;

class LoadCleanupRunnable implements Runnable
{
    final FileLoaderThread loader;

    LoadCleanupRunnable(FileLoaderThread loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        loader.sheet.gridView.restoreFreeze();
        loader.sheet.updatePageLabel();
        try
        {
            if (loader.sheet.messageDialog != null)
                loader.sheet.messageDialog.dismiss();
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        // Cleared even if dismiss threw.
        loader.sheet.messageDialog = null;
        System.gc();
        System.gc();
    }
}
