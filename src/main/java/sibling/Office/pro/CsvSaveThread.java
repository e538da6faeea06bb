/*
 * Background thread that writes the owner's headers and rows back to openFile as comma-separated
 * lines, then clears pendingSave and posts SaveCompleteRunnable, or posts SaveErrorRunnable on any
 * Throwable. The column count comes from headerViews.length rather than from the arrays
 * themselves.
 */
package sibling.Office.pro;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

class CsvSaveThread extends Thread {
    final PagedTable owner;
    
    CsvSaveThread(PagedTable o) {
        super();
        owner = o;
    }
    
    public void run() {
        try {
            // A null openFile is turned into a Throwable so that it takes the same error path as
            // an I/O failure.
            if (owner.openFile == null) {
                throw new Throwable();
            } else {
                // make sure the file carries the .csv extension
                if (!owner.openFile.getName().contains(".csv")) {
                    owner.openFile = new File(owner.openFile.getParent(), owner.openFile.getName() + ".csv");
                }
            }       
            BufferedWriter writer = new BufferedWriter(new FileWriter(owner.openFile));
            String string_to_write = "";
            for (int i = 0; i < owner.headerViews.length; i++) {
                string_to_write += owner.headers[i];
                if (i + 1 < owner.headerViews.length) {
                    string_to_write += ",";
                }
            }
            string_to_write += "\n";
            
            writer.write(string_to_write);
            writer.flush();
            
            string_to_write = "";
            int i = 0;
            // Each row is written and flushed on its own, so the string never holds more than one
            // line.
            for (i = 0; i < owner.rows.length; i++) {
                for (int j = 0; j < owner.headerViews.length; j++) {
                    string_to_write += owner.rows[i][j];
                    if (j + 1 < owner.headerViews.length) {
                        string_to_write += ",";
                    }
                }

                string_to_write += "\n";
                writer.write(string_to_write);
                writer.flush();
      
                string_to_write = "";
            }
            writer.close();
            
            owner.pendingSave = false;
            
            owner.uiHandler.post(new SaveCompleteRunnable(this));
        } catch (Throwable t) {
            t.printStackTrace();       
            owner.uiHandler.post(new SaveErrorRunnable(this));
        }
    }
}
