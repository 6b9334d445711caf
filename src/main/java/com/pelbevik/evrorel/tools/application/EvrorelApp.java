package com.pelbevik.evrorel.tools.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class EvrorelApp extends TinkerApplication {

    public EvrorelApp() {
        // The real application class is named by a string, so renaming EvrorelApplication means
        // updating it here.
        super(7, "com.pelbevik.evrorel.tools.application.EvrorelApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
