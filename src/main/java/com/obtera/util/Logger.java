package com.obtera.util;

/**
 * The library's log. A subclass says where messages go; the last one constructed is the one
 * used, and with none constructed nothing is logged.
 */
public abstract class Logger {

    private static Logger current;

    protected Logger() {
        current = this;
    }

    public abstract void writeDebug(String message);

    public abstract void writeError(String message);

    public abstract void writeInfo(String message);

    public static boolean isLogDebug() {
        return current != null;
    }

    public static void logDebug(String message) {
        if (current != null) {
            current.writeDebug(message);
        }
    }
}
