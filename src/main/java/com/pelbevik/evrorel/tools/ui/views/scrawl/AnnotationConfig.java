/*
 * Holds PaintType, an IntDef annotation whose ten int constants, 0x1 through 0xa, are the only
 * values lint accepts wherever the annotation is applied.
 */
package com.pelbevik.evrorel.tools.ui.views.scrawl;

import androidx.annotation.IntDef;

/**
 * 标注
 */
public class AnnotationConfig {


    /**
     * 画笔
     */
    @IntDef(value = {PaintType.Paint_Scrawl1,
            PaintType.Paint_Scrawl2,
            PaintType.Paint_Scrawl3,
            PaintType.Paint_Scrawl4,
            PaintType.Paint_Scrawl5,
            PaintType.Paint_Scrawl6,
            PaintType.Paint_Scrawl7,
            PaintType.Paint_Scrawl8,
            PaintType.Paint_Scrawl9,
            PaintType.Paint_Scrawl10,

    })
    public @interface PaintType {
        // No @Retention is declared, so Java's default class retention applies.
        int Paint_Scrawl1 = 0x1;
        int Paint_Scrawl2 = 0x2;
        int Paint_Scrawl3 = 0x3;
        int Paint_Scrawl4 = 0x4;
        int Paint_Scrawl5 = 0x5;
        int Paint_Scrawl6 = 0x6;
        int Paint_Scrawl7 = 0x7;
        int Paint_Scrawl8 = 0x8;
        int Paint_Scrawl9 = 0x9;
        int Paint_Scrawl10 = 0xa;

    }
}
