/*
 * Static lists of upper-case spreadsheet function names grouped by category, each in alphabetical
 * order. Each call builds a new array, so a caller may change its copy without affecting later
 * calls.
 */
package app.sheet;

public class FormulaFunctionNames
{
    public static String[] lookupAndInfoFunctions()
    {
        return new String[]
                {
                        "COLUMN", "COLUMNS", "COUNT", "COUNTA", "COUNTBLANK", "COUNTIF",
                        "ERROR.TYPE", "HLOOKUP", "INDEX", "ISBLANK", "ISERR", "ISERROR",
                        "ISEVEN", "ISLOGICAL", "ISNA", "ISNONTEXT", "ISNUMBER", "ISODD",
                        "ISREF", "ISTEXT", "MATCH", "N", "NA", "ROW", "ROWS", "T", "TYPE", "VLOOKUP"
                };
    }

    /**
     * ABS is listed here and again in logicalFunctions, so joining the lists yields it twice.
     */
    public static String[] mathFunctions()
    {
        return new String[]
                {
                        "ABS", "CEILING", "EVEN", "EXP", "FACT", "FLOOR", "INT", "LOG", "LOG10",
                        "MAX", "MIN", "MOD", "ODD", "PI", "POWER", "PRODUCT", "RAND", "ROUND",
                        "ROUNDDOWN", "ROUNDUP", "SIGN", "SQRT", "SQRTPI", "SUM", "SUMIF", "SUMPRODUCT",
                        "TRUNC"
                };
    }

    public static String[] statisticalFunctions()
    {
        return new String[]
                {
                        "AVEDEV", "AVERAGE", "AVERAGEA", "LARGE", "MEDIAN", "MODE", "NORMDIST",
                        "SMALL", "STDEV", "STDEVA", "STDEVP", "STDEVPA", "VAR", "VARA", "VARP", "VARPA"
                };
    }

    /**
     * Besides trigonometric and hyperbolic names, this list also holds COMBIN, DEGREES, PERMUT and
     * RADIANS.
     */
    public static String[] trigFunctions()
    {
        return new String[]
                {
                        "ACOS", "ACOSH", "ASIN", "ASINH", "ATAN", "ATAN2", "ATANH", "COMBIN",
                        "COS", "COSH", "DEGREES", "PERMUT", "RADIANS", "SIN", "SINH", "TAN", "TANH"
                };
    }

    public static String[] textFunctions()
    {
        return new String[]
                {
                        "CHAR", "CLEAN", "CODE", "CONCATENATE", "DOLLAR", "EXACT", "FIND",
                        "LEFT", "LEN", "LOWER", "MID", "PROPER", "REPLACE", "REPT", "RIGHT",
                        "SEARCH", "SUBSTITUTE", "TRIM", "UPPER"
                };
    }

    /**
     * Starts with ABS, which mathFunctions also returns.
     */
    public static String[] logicalFunctions()
    {
        return new String[]
                {
                        "ABS", "AND", "FALSE", "IF", "IFERROR", "NOT", "OR", "TRUE"
                };
    }

    public static String[] dateFunctions()
    {
        return new String[]
                {
                        "DATE", "DATEVALUE", "DAY", "HOUR", "MINUTE", "MONTH", "NOW", "SECOND",
                        "TIME", "TIMEVALUE", "TODAY", "WEEKDAY", "WEEKNUM", "YEAR"
                };
    }

    /**
     * Only five names.
     */
    public static String[] financialFunctions()
    {
        return new String[]
                {
                        "FV", "NPER", "PMT", "PV", "RATE"
                };
    }

    public static String[] engineeringFunctions()
    {
        return new String[]
                {
                        "BIN2DEC", "BIN2HEX", "BIN2OCT", "DEC2BIN", "DEC2HEX", "DEC2OCT",
                        "HEX2BIN", "HEX2DEC", "HEX2OCT", "OCT2BIN", "OCT2DEC", "OCT2HEX"
                };
    }
}
