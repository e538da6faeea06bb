/*
 * Background thread that, while holding board.syncLock (the lock draw also takes), clears the
 * workbook evaluator's cached formula results, rewrites each formula cell's text and recomputes
 * each validations entry's data. It then requests a redraw with postInvalidate, which may be
 * called off the UI thread.
 */
package app.sheet;

class RefreshThread extends Thread {
        final SheetView board;

        RefreshThread(final SheetView board) {
            this.board = board;
        }

		@Override
		public void run() {
            synchronized (this.board.syncLock) {
                this.board.book.formulaEvaluator.clearAllCachedResultValues();
                try {
                    for (final ShapeStyle cell : this.board.formulaCells) {
                        // A failing cell is skipped silently so the remaining cells still refresh.
                        try {
                            this.board.setCellText(cell.label, cell.strokeColor, cell.height, cell.width);
                        } catch (Throwable t) {}
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    if (this.board.validations != null) {
                        for (final ChartRenderer renderer : this.board.validations) {
                            renderer.recomputeData();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                this.board.postInvalidate();
            }
        }
    }
