/*
 * Parses a single reference such as "A10" or a range such as "A10:B20" into start and end column
 * and row indices, and tests whether another single reference lies inside. Column letters become
 * indices through the shared RefShifter. contains also leaves a row offset on that parser as a
 * side effect.
 */
package app.sheet;

class CellRange {
    final RefShifter parser;
    short startColumn, startRow, endColumn, endRow;

    public CellRange(RefShifter parser, String range) {
        this.parser = parser;
        //such as A10 or A10:B20
        int i = 0;
        // The column is every leading non-digit: for "B20" the loop stops at 1, giving column "B"
        // and row 20. A reference with no digits leaves an empty row string and parseShort throws
        // NumberFormatException.
        while (i < range.length() && !Character.isDigit(range.charAt(i)))
            i++;
        startColumn = parser.columnIndex(range.substring(0, i));
        int semicolonIndex = range.indexOf(":");
        startRow = Short.parseShort(range.substring(i, semicolonIndex != -1 ? semicolonIndex : range.length()));
        if (semicolonIndex != -1) {
            i = semicolonIndex + 1;
            while (i < range.length() && !Character.isDigit(range.charAt(i)))
                i++;
            endColumn = parser.columnIndex(range.substring(range.indexOf(":") + 1, i));
            endRow = Short.parseShort(range.substring(i));
        } else {
            // A single reference becomes a one-cell range whose end equals its start.
            endColumn = startColumn;
            endRow = startRow;
        }
    }

    public boolean contains(String ref) {
        //suppose ref is A10 form
        int i = 0;
        while (i < ref.length() && !Character.isDigit(ref.charAt(i)))
            i++;
        short column = parser.columnIndex(ref.substring(0, i));
        short row = Short.parseShort(ref.substring(i));

        // The offset is stored before the bounds test, so it is set even for references outside
        // the range. For range A10:B20 and ref A12 it is 2.
        parser.offset = (short) (row - startRow);
        return startColumn <= column && column <= endColumn && startRow <= row && row <= endRow;
    }
}
