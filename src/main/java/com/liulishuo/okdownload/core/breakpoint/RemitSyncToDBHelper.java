package com.liulishuo.okdownload.core.breakpoint;

import androidx.annotation.NonNull;

/**
 * Wraps one Oooo000_2 store and forwards per-id calls to it; each id-based method calls the
 * store's OooO0O0(id) first, before posting anything.
 */
@SuppressWarnings("WeakerAccess") class RemitSyncToDBHelper {
    private final Oooo000_2 OooO00o;

    // delay in milliseconds used when posting a delayed sync
    long OooO0O0;

    RemitSyncToDBHelper(@NonNull Oooo000_2.OooO00o_2 callback) {
        this(new Oooo000_2(callback));
    }

    void OooO00o(final int id) {
        OooO00o.OooO0O0(id);
        OooO00o.postRemoveInfo(id);
    }

    /**
     * postRemoveFreeId runs on every path, including the early return and any exception from
     * postSync.
     */
    void OooO0O0(final int id) {
        OooO00o.OooO0O0(id);
        try {
            if (OooO00o.OooO00o(id)) return;
            OooO00o.postSync(id);
        } finally {
            OooO00o.postRemoveFreeId(id);
        }
    }

    boolean OooO0OO(final int id) {
        return !OooO00o.OooO00o(id);
    }

    void OooO0Oo(final int id) {
        OooO00o.OooO0O0(id);
        OooO00o.postSyncInfoDelay(id, OooO0O0);
    }

    void OooO0o0() {
        OooO00o.OooO0Oo();
    }

    RemitSyncToDBHelper(@NonNull Oooo000_2 store) {
        this.OooO00o = store;
        // Defaults to 1500 ms for delayed syncs.
        this.OooO0O0 = 1500L;
    }
}
