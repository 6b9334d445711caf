package com.pelbevik.evrorel.tools.utils.permission;

import java.util.List;

/**
 * <p>Authorization result callback.</p>
 *
 */
public interface OnPermission {

    /**
     * Authorized successfully.
     * @param permissions Permission group successfully obtained.
     * @param all Is it fully authorized.
     */
    void hasPermission(List<String> permissions, boolean all);

    /**
     * Authorization failed.
     * @param permissions Authorization failure permission group.
     * @param never Whether to reject no more prompts, true, confirm never prompts, false at least some prompts.
     */
    void noPermission(List<String> permissions, boolean never);

}
