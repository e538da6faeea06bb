/*
 * Background thread that loads a CSV file into the owner's rowsBackup and headersBackup, which
 * LoadCompleteRunnable then installs with setData on the UI thread. It posts
 * DismissLoadErrorRunnable if the file cannot be opened, or DismissReadErrorRunnable if reading
 * fails or the file is empty. Parsing uses the same comma and quote rules as CsvAppendThread, with
 * the first line taken as the header.
 */
package sibling.Office.pro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

class CsvLoadThread extends Thread {
    final PagedTable owner;
    private final File file;
    CsvLoadThread(PagedTable o, File f) {
        super();
        owner = o;
        file = f;
    }
    public void run() {
        ArrayList<String> lines = new ArrayList<String>();                               
        // openFile is set before the open attempt, so it names this file even if loading fails,
        // and a later CsvSaveThread writes to it.
        owner.openFile = file;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (Throwable t) {
            owner.uiHandler.post(new DismissLoadErrorRunnable(this));
            return;
        }
        
        try {
            while (true) {
                String next = reader.readLine();
                if (next != null) {
                    lines.add(new String(next));
                } else {
                    break;
                }
            }  reader.close();                      
        } catch (Throwable t) {
            owner.uiHandler.post(new DismissReadErrorRunnable(this));
            return;
        }
        
        // column count is taken from the commas of the first line
        if (lines.isEmpty()) {
            owner.uiHandler.post(new DismissReadErrorRunnable(this));
            return;
        }
        String first = lines.get(0);
        int k = 0;                         
        for (int i = 0; i < first.length(); i++) {
            if (first.charAt(i) == ',') {
                k++;
            }
        } k++; 
        // The header line is not a data row; for example, 5 lines with 2 commas in the first give
        // a table of 4 rows by 3 columns.
        String[][] rows = new String[lines.size() - 1][k];
        owner.rowsBackup = rows;
        String[] header = new String[k];
        owner.headersBackup = header;
        int j = 0; int i = 0;
        // Cells start empty so that the += appends below build each field from "".
        for (i = 0; i < rows.length; i++) {
            for (j = 0; j < k; j++) {
                rows[i][j] = "";
            }
        }
        for (j = 0; j < k; j++) {
            header[j] = "";
        } j = 0;               
        String single_line = lines.remove(0);
        for (i = 0; i < single_line.length(); i++) {
            if (single_line.charAt(i) == '\"') {
                header[j] += single_line.charAt(i++);
                while (i < single_line.length() && single_line.charAt(i) != '\"') {
                    header[j] += single_line.charAt(i++);
                }
                if (i < single_line.length()) {
                    header[j] += single_line.charAt(i);
                }
            } else if (single_line.charAt(i) == ',') {
                j++;
            } else {
                header[j] += single_line.charAt(i);
            }
        } j = 0;
        // A row that throws while parsing posts ParseErrorRunnable, and the loop continues with
        // the next row, keeping whatever the failed row had collected.
        for (i = 0; i < rows.length; i++) {
            single_line = lines.remove(0);
            j = 0;
            try {
            for (k = 0; k < single_line.length(); k++) {
                if (single_line.charAt(k) == '\"') {
                    rows[i][j] += single_line.charAt(k++);
                    while (single_line.charAt(k) != '\"') {
                        rows[i][j] += single_line.charAt(k++);
                    }
                    rows[i][j] += single_line.charAt(k);
                } else if (single_line.charAt(k) == ',') {
                    j++;
                } else {
                    rows[i][j] += single_line.charAt(k);
                }
            }
            } catch (Throwable t) {
                owner.uiHandler.post(new ParseErrorRunnable(this));
            }
        } lines.clear();
        
        // A freshly loaded table has nothing pending to save.
        owner.pendingSave = false;

        owner.uiHandler.post(new LoadCompleteRunnable(this));
    }
}
