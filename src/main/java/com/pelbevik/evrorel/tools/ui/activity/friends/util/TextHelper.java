package com.pelbevik.evrorel.tools.ui.activity.friends.util;

/**
 * Utility class providing helper methods to return text strings.
 */
public class TextHelper {

    private TextHelper() {
        // prevent instanciation
    }

    /**
     * Returns the String if non-null and non-blank, else an empty String.
     *
     * @param value the value to check
     * @return an empty String if the value is blank/empty/null, else the value
     */
    public static String nonBlankOrEmpty(String value) {
        return nonBlankOrEmpty(value, "");
    }

    /**
     * Returns the String if non-null and non-blank, else an empty String.
     *
     * @param value        the value to check
     * @param defaultValue not used
     * @return an empty String if <code>value</code> is blank/empty/null, else the value
     */
    public static String nonBlankOrEmpty(String value, String defaultValue) {
        // Whitespace-only input counts as blank, e.g. "  " gives "".
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        return value;
    }

}
