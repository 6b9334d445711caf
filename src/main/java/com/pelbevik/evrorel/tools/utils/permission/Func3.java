/*
 * Callback base that receives a single permission name as argument.
 */
package com.pelbevik.evrorel.tools.utils.permission;

public abstract class Func3 {
    protected abstract void call(String permission);
}
