/*
 * Callback base receiving a request code, permission names and grant results.
 */
package com.pelbevik.evrorel.tools.utils.permission;

public abstract class Func2 {
    protected abstract void call(int requestCode, String[] permissions, int[] grantResults);
}
