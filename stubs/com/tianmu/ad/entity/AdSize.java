// Stand-in for the Tianmu ad SDK (com.tianmu.ad.entity.AdSize): requested size of an express ad in pixels.
package com.tianmu.ad.entity;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
