/*
 * Holds a row's label plus the enabled and selected flags that MovableListAdapter reads.
 */
package com.pelbevik.evrorel.tools.ui.widget

open class ListItem(var text: String? = null, var enabled: Boolean = true, var selected: Boolean = false)
