/*
 * Int location-mode constants: TypeNone = 0 for none, TypeGps = 1.
 */
package com.pelbevik.evrorel.tools.config;

public @interface LocateType {
    /** 不定位 */
    int TypeNone = 0;
    /** 卫星定位 */
    int TypeGps = 1;
}
