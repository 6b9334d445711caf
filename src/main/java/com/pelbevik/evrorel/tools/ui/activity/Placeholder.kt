/*
 * Declares an empty class with no members, state or behavior.
 */
package com.pelbevik.evrorel.tools.ui.activity

class Placeholder
