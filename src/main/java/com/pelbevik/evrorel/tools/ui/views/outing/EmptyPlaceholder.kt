/*
 * Declares an empty internal class with no members or behavior.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

internal class EmptyPlaceholder
