package com.pelbevik.evrorel.aar.shp;

public final class R {
    private R() {
    }
}
