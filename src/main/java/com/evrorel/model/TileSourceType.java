/*
 * Four named tile-source kinds, with no fields or behaviour of their own.
 */
package com.evrorel.model;

public enum  TileSourceType {
    normal,
    google,
    amap,
    baidu
}
