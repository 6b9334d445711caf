/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelbevik.evrorel.tools.ui.widget;

public final class InterestTypeMap {
}
