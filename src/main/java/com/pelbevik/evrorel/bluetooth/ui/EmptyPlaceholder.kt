/*
 * Declares an empty class with no members, state or behavior.
 */
package com.pelbevik.evrorel.bluetooth.ui

class EmptyPlaceholder {

}
