/*
 * Lists the four map corners where a button can be placed.
 */
package com.pelbevik.evrorel.map.model;

public enum MapButtonPosition {
    LeftTop,
    RightTop,
    RightBottom,
    LeftBottom
}
