package com.pelbevik.evrorel.tools.ui.activity.friends.util;

/**
 * Utility class providing helper methods to return text strings.
 */
public class TextHelper {

    private TextHelper() {
        // prevent instanciation
    }

    /**
     * Returns the formatted String if non-null and non-blank, else an empty String.
     *
     * @param value the value to check
     * @return an empty String if the value is blank/empty/null, else the formatted value
     */
    public static String nonBlankOrEmpty(String value) {
        // Passes "" as the formatter's second argument.
        return nonBlankOrEmpty(value, "");
    }

    /**
     * Returns the formatted String if non-null and non-blank, else an empty String.
     *
     * @param value        the value to check
     * @param defaultValue the second argument passed on to the formatter
     * @return an empty String if <code>value</code> is blank/empty/null, else the formatted value
     */
    public static String nonBlankOrEmpty(String value, String defaultValue) {
        // Whitespace-only input counts as blank, e.g. "  " gives "". The formatter is not called
        // then, so defaultValue has no effect.
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        return String.format(value, defaultValue);
    }

}
