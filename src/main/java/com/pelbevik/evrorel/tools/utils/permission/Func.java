/*
 * Callback base with one no-argument hook that subclasses implement.
 */
package com.pelbevik.evrorel.tools.utils.permission;

public abstract class Func {
    protected abstract void call();
}
