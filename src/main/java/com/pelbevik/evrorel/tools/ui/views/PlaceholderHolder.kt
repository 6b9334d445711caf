/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.pelbevik.evrorel.tools.ui.views

class PlaceholderHolder
