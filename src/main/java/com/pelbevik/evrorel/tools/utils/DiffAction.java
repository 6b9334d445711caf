/*
 * Declares an empty class with no fields or methods.
 */
package com.pelbevik.evrorel.tools.utils;

public class DiffAction {
}
