package com.obtera.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * A configuration read from a properties-like text file: one "NAME = value" a line, '#' starts
 * a comment. Each NAME sets the public field of that name (int, long, float, double, boolean or
 * String); names without a field are skipped, and fields not named keep their defaults.
 */
public abstract class Configuration {

    public void load(String file) {
        load(file, "UTF-8");
    }

    /**
     * file is a path or a file:// address. A file that can't be read leaves the defaults.
     */
    public void load(String file, String encoding) {
        if (file == null) {
            return;
        }
        if (file.startsWith("file://")) {
            file = file.substring("file://".length());
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file)), encoding));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.length() == 0 || line.charAt(0) == '#' || eq <= 0) {
                    continue;
                }
                set(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            if (Logger.isLogDebug()) Logger.logDebug("Cannot read configuration " + file + ": " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void set(String name, String value) {
        try {
            Field field = getClass().getField(name);
            Class type = field.getType();
            if (type == int.class) {
                field.setInt(this, Integer.parseInt(value));
            } else if (type == long.class) {
                field.setLong(this, Long.parseLong(value));
            } else if (type == float.class) {
                field.setFloat(this, Float.parseFloat(value));
            } else if (type == double.class) {
                field.setDouble(this, Double.parseDouble(value));
            } else if (type == boolean.class) {
                field.setBoolean(this, Boolean.valueOf(value).booleanValue());
            } else if (type == String.class) {
                field.set(this, unescape(value));
            }
        } catch (NoSuchFieldException e) {
            // not a setting of this configuration
        } catch (Exception e) {
            if (Logger.isLogDebug()) Logger.logDebug("Bad value for " + name + ": " + value);
        }
    }

    /**
     * String values may be quoted and may hold \t, \n, \r, \" and \\.
     */
    private static String unescape(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
