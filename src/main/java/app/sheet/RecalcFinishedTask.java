/*
 * Posted by RecalcThread through view.post, so it runs on the UI thread. It redraws the grid,
 * refreshes the page label and clears view.isSaving so toolbar actions work again.
 */
package app.sheet;

class RecalcFinishedTask implements Runnable
{
    final RecalcThread task;

    RecalcFinishedTask(RecalcThread thread)
    {
        task = thread;
    }

    @Override
    public void run()
    {
        task.view.gridView.invalidate();
        task.view.updatePageLabel();
        task.view.isSaving = false;
        System.gc();
    }
}
