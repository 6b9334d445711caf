package com.pelbevik.evrorel.tools.list.multitype

/**
 * A list adapter of several item types, some of which rotate by themselves (flippers, banners):
 * the page stops them while it is paused and starts them again on resume.
 */
abstract class MultiTypeListAdapter {
    abstract fun setFlipping(flipping: Boolean)
}
