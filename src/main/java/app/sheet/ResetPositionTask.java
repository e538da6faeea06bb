/*
 * Runnable that makes cell 0,0 current and passes it, labelled via columnLabel and rowLabel, to
 * board.listener.applyCell. It then resets the scroll position.
 */
package app.sheet;

class ResetPositionTask implements Runnable
    {
        final SheetView        board;
        
        ResetPositionTask(final SheetView board) {
            this.board = board;
        }
        
        @Override
        public void run()
        {
            // Select the top-left cell, then reset the scroll position.
            this.board.listener.applyCell(this.board.cells[0][0], String.valueOf(this.board.columnLabel(this.board.curCol = 0)) + this.board.rowLabel(this.board.curRow = 0));
            this.board.resetScroll();
        }
    }
