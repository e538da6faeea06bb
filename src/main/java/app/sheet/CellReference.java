/*
 * Stores one defined name with its sheet and a normalised formula. Both parsing constructors drop
 * a sheet prefix up to '!' and strip every '$'. When the formula contains '(', the text through
 * that '(' is kept and an '=' is put in front. Parse failures are swallowed, which leaves the
 * later fields null.
 */
package app.sheet;

public class CellReference {
    String name;
    int sheetIndex;
    String formula;
    String sheetName;

    public CellReference(String name) {
        this.name = name;
    }

    /**
     * For example, ='Data'!$A$1:$B$2 with a null sheetName gives sheetName Data and formula A1:B2,
     * and =SUM('Data'!$A$1:$A$3) gives =SUM(A1:A3). An empty formula throws at charAt(0), so
     * formula and sheetName stay null.
     */
    public CellReference(String name, int sheetIndex, String sheetName, String formula) {
        try {
            this.name = name;
            this.sheetIndex = sheetIndex;
            if (formula.charAt(0) == '=') {
                formula = formula.substring(1);
            }
            // Take the quoted sheet name from the formula when none was given.
            if (formula.indexOf(39) != -1 && sheetName == null) {
                int start = formula.indexOf(39) + 1;
                // The closing quote must exist: without it, indexOf returns -1, substring throws
                // and the catch ends parsing.
                sheetName = formula.substring(start, formula.indexOf(39, start));
            }
            int lastIndex;
            if (formula.indexOf("(") != -1) {
                int open = formula.indexOf("(") + 1;
                lastIndex = open;
                if (formula.indexOf("!", lastIndex) != -1) {
                    lastIndex = formula.indexOf("!", lastIndex) + 1;
                }
                this.formula = "=" + formula.substring(0, open) + formula.substring(lastIndex).replace("$", "");
            } else {
                lastIndex = formula.indexOf("!");
                if (lastIndex != -1) {
                    lastIndex++;
                } else {
                    lastIndex = 0;
                }
                this.formula = formula.substring(lastIndex).replace("$", "");
            }
            if (sheetName == null) {
                sheetName = "";
            }
            this.sheetName = sheetName;
        } catch (Throwable th) {
        }
    }

    /**
     * This constructor leaves a leading '=' in place and resolves sheetIndex through the workbook
     * behind ExcelEditorView.instance, which must be set. Without a quoted sheet name, the index
     * stays -1 and sheetName becomes empty.
     */
    public CellReference(String name, String formula) {
        try {
            this.name = name;
            this.sheetIndex = -1;
            if (formula.indexOf(39) != -1) {
                int start = formula.indexOf(39) + 1;
                this.sheetName = formula.substring(start, formula.indexOf(39, start));
            }
            if (this.sheetName != null) {
                this.sheetIndex = ExcelEditorView.instance.gridView.book.workbook.getSheetIndex(this.sheetName);
            } else {
                this.sheetName = "";
            }
            int lastIndex;
            if (formula.indexOf("(") != -1) {
                int open = formula.indexOf("(") + 1;
                lastIndex = open;
                if (formula.indexOf("!", lastIndex) != -1) {
                    lastIndex = formula.indexOf("!", lastIndex) + 1;
                }
                this.formula = "=" + formula.substring(0, open) + formula.substring(lastIndex).replace("$", "");
                return;
            }
            lastIndex = formula.indexOf("!");
            if (lastIndex != -1) {
                lastIndex++;
            } else {
                lastIndex = 0;
            }
            this.formula = formula.substring(lastIndex).replace("$", "");
        } catch (Throwable th) {
        }
    }

    /**
     * Builds a '$'-marked key, so A1:B2 becomes A$1:$B$2 and A1 becomes A$1. The scan ends when
     * charAt runs past the end and the catch swallows that, so the result is whatever was built so
     * far.
     */
    public String toReferenceKey() {
        String result = "";
        try {
            int i = 0;
            while (Character.isLetter(this.formula.charAt(i))) {
                result = String.valueOf(result) + this.formula.charAt(i);
                i++;
            }
            result = String.valueOf(result) + '$';
            while (Character.isDigit(this.formula.charAt(i))) {
                result = String.valueOf(result) + this.formula.charAt(i);
                i++;
            }
            i++;
            if (!Character.isLetter(this.formula.charAt(i))) {
                return result;
            }
            result = String.valueOf(result) + ":$";
            while (Character.isLetter(this.formula.charAt(i))) {
                result = String.valueOf(result) + this.formula.charAt(i);
                i++;
            }
            result = String.valueOf(result) + '$';
            while (Character.isDigit(this.formula.charAt(i))) {
                result = String.valueOf(result) + this.formula.charAt(i);
                i++;
            }
        } catch (Throwable th) {
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            return ((String) obj).equals(this.name);
        } catch (Throwable th) {
            return false;
        }
    }
}
