/*
 * Reads the trimmed text of a named child of a dom4j element and converts it to int, double, long,
 * float or String. When the child is missing, the caller's default is returned. The numeric
 * readers also keep the default when the text fails to parse, printing the stack trace instead of
 * throwing.
 */
package com.pelbevik.evrorel.tools.utils;

import org.dom4j.Element;

public class Dom4jUtil {

    public static int parseInterger(Element rootElement, String name, int defValue) {
        int result = defValue;
        // dom4j returns the first child with this name, or null if there is none.
        Element element = rootElement.element(name);
        if (element != null) {
            try {
                // Text " 42 " is trimmed to "42" and parsed. Empty text or "4.2" throws, leaving
                // defValue in place.
                result = Integer.parseInt(element.getTextTrim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static double parseDouble(Element rootElement, String name, double defValue) {
        double result = defValue;
        Element element = rootElement.element(name);
        if (element != null) {
            try {
                // Accepts forms such as "1e3" or "NaN"; a parse failure keeps defValue.
                result = Double.valueOf(element.getTextTrim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static long parseLong(Element rootElement, String name, long defValue) {
        long result = defValue;
        Element element = rootElement.element(name);
        if (element != null) {
            try {
                result = Long.parseLong(element.getTextTrim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static float parseFloat(Element rootElement, String name, float defValue) {
        float result = defValue;
        Element element = rootElement.element(name);
        if (element != null) {
            try {
                result = Float.valueOf(element.getTextTrim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String parseString(Element rootElement, String name, String defValue) {
        String result = defValue;
        Element element = rootElement.element(name);
        if (element != null) {
            // A child that exists but is empty yields "" rather than defValue.
            result = element.getTextTrim();
        }
        return result;
    }
}
