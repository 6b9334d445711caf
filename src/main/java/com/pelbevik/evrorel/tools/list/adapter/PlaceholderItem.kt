/*
 * Declares an empty class with no properties or methods.
 */
package com.pelbevik.evrorel.tools.list.adapter

class PlaceholderItem
