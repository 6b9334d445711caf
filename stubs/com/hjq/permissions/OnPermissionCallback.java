// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** [permissions] were granted; [all] tells whether every one asked for was. */
    void onGranted(List<String> permissions, boolean all);

    /** [permissions] were refused; [never] tells whether the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
