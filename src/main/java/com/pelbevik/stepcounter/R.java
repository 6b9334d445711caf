package com.pelbevik.stepcounter;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_locate_notification = 2131231346;
    }
}
