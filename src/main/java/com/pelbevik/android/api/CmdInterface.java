/*
 * Common type that CommandFactory returns; callers run each command through handle(), which may
 * throw.
 */
package com.pelbevik.android.api;

public interface CmdInterface {
    public void handle() throws Exception;

}
