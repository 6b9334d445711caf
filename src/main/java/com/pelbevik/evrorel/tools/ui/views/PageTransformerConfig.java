/*
 * Holds int constants for view types, plus NONE (-1) and ANIMATION_NONE (-2), and three empty
 * annotation types named ViewType, AnimationType and Orientation that declare no members or
 * retention.
 */
package com.pelbevik.evrorel.tools.ui.views;

public class PageTransformerConfig
{
    public static final int VIEW_TYPE_99 = 99;
    public static final int VIEW_TYPE_98 = 98;
    public static final int NONE = -1;
    public static final int VIEW_TYPE_97 = 97;
    public static final int ANIMATION_NONE = -2;
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;
    public static final int VIEW_TYPE_21 = 21;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;

    public @interface ViewType{
    }

    public @interface AnimationType{
    }

    public @interface Orientation{
    }
}
