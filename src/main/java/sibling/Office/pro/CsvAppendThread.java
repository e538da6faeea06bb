/*
 * Background thread that reads a CSV file, checks that its header matches the open table's
 * headers, and appends its data rows to the owner's rows. Parsing fills rowsBackup and
 * headersBackup, and the merged table then replaces rows. Each outcome is reported by posting a
 * Runnable to uiHandler: AppendErrorToast when the file cannot be opened, AppendFailureNotifier on
 * any later failure, and AppendCompleteRunnable on success. The owner's existing rows are read but
 * not replaced until the merge is complete.
 */
package sibling.Office.pro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

class CsvAppendThread extends Thread {
    final PagedTable owner;
    private final File file;
    CsvAppendThread(PagedTable o, File f) {
        super();
        owner = o;
        file = f;
    }
    public void run() {
        ArrayList<String> lines = new ArrayList<String>();                                       
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            owner.uiHandler.post(new AppendErrorToast(this));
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
            owner.uiHandler.post(new AppendFailureNotifier(this));            
            return;
        }
        
        // An empty file has no header to compare, so it is reported like any other failure.
        if (lines.isEmpty()) {
            owner.uiHandler.post(new AppendFailureNotifier(this));
            return;
        }
        String first = lines.get(0);
        int k = 0;                         
        // The column count is the number of commas in the first line plus one, with commas inside
        // quotes included; for example, a,b,c gives 3.
        for (int i = 0; i < first.length(); i++) {
            if (first.charAt(i) == ',') {
                k++;
            }
        } k++; 

        owner.rowsBackup = new String[lines.size() - 1][k];
        owner.headersBackup = new String[k];
        int j = 0; int i = 0;
        // Every cell starts as an empty string so that the appends below build on "" rather than
        // null.
        for (i = 0; i < owner.rowsBackup.length; i++) {
            for (j = 0; j < k; j++) {
                owner.rowsBackup[i][j] = "";
            }
        }

        for (j = 0; j < k; j++) {
            owner.headersBackup[j] = "";
        } j = 0;               

        String single_line = lines.remove(0);
        // A quote opens a field that is copied character by character, quotes kept, up to the
        // closing quote, so commas inside it are not separators; for example, a,"b c" gives a and
        // "b c".
        for (i = 0; i < single_line.length(); i++) {
            if (single_line.charAt(i) == '\"') {
                owner.headersBackup[j] += single_line.charAt(i++);
                while (i < single_line.length() && single_line.charAt(i) != '\"') {
                    owner.headersBackup[j] += single_line.charAt(i++);
                }
                if (i < single_line.length()) {
                    owner.headersBackup[j] += single_line.charAt(i);
                }
            } else if (single_line.charAt(i) == ',') {
                j++;
            } else {
                owner.headersBackup[j] += single_line.charAt(i);
            }
        } j = 0;
        
        // the appended file must have the same header as the open table
        if (owner.headersBackup.length != owner.headers.length) {
            // A mismatch reports an error and ends the thread, before rows is changed.
            owner.uiHandler.post(new AppendFailureNotifier(this));
            return;
        }

        // Names must match position by position, ignoring case.
        for (i = 0; i < owner.headersBackup.length; i++) {
            if (!owner.headersBackup[i].equalsIgnoreCase(owner.headers[i])) {
                owner.uiHandler.post(new AppendFailureNotifier(this));
                return;
            }
        }
        

        // Rows follow the same quote rules but without the end-of-line guard, and k is reused as
        // the character index. An unclosed quote, or more fields than columns, throws
        // IndexOutOfBoundsException and is reported as a failure.
        for (i = 0; i < owner.rowsBackup.length; i++) {
            single_line = lines.remove(0);
            j = 0;
            try {
                for (k = 0; k < single_line.length(); k++) {
                    if (single_line.charAt(k) == '\"') {
                        owner.rowsBackup[i][j] += single_line.charAt(k++);
                        while (single_line.charAt(k) != '\"') {
                            owner.rowsBackup[i][j] += single_line.charAt(k++);
                        } 
                        owner.rowsBackup[i][j] += single_line.charAt(k);
                    } else if (single_line.charAt(k) == ',') {
                        j++;
                    } else {
                        owner.rowsBackup[i][j] += single_line.charAt(k);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                owner.uiHandler.post(new AppendFailureNotifier(this));
                return;
            }
        }
        
        lines.clear();        
        // The merged table keeps the existing column count; for example, 250 old rows and 40 new
        // rows give 290, with the new ones starting at index 250.
        String[][] full_table = 
            new String[owner.rowsBackup.length + 
            owner.rows.length][owner.rows[0].length];
        
        for (i = 0; i < owner.rows.length; i++) {
            for (j = 0; j < owner.rows[0].length; j++) {
                full_table[i][j] = owner.rows[i][j];
            }
        }        
        for (i = 0; i < owner.rowsBackup.length; i++) {
            for (j = 0; j < owner.rows[0].length; j++) {
                full_table[i + owner.rows.length][j] = owner.rowsBackup[i][j];
            }
        }        
        
        owner.rows = full_table;
        owner.rowsBackup = null;

        // View updates are left to AppendCompleteRunnable on the UI thread.
        owner.uiHandler.post(new AppendCompleteRunnable(this));
    }
}
