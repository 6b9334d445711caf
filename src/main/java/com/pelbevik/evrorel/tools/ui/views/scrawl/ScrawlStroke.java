/*
 * Value holder for one finished stroke: the Path that was drawn plus the color and width it was
 * drawn with, which ScrawlBoardView reapplies to its paint when replaying strokes.
 */
package com.pelbevik.evrorel.tools.ui.views.scrawl;

import android.graphics.Path;

public class ScrawlStroke {
    private Path path;
    private int color;
    private float strokeWidth;

    public ScrawlStroke(Path path, int color, float width) {
        this.path = path;
        this.color = color;
        strokeWidth = width;
    }

    public void setPath(Path newPath) {
        path = newPath;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Path getPath() {
        return path;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int newColor) {
        color = newColor;
    }
}
