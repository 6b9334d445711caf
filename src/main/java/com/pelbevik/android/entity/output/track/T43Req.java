/*
 * Decodes a batch of activity summaries: after the base class's part, the shared array reader is
 * given the element class and the stream encoding, and its result is cast to the summary array
 * type.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.input.GarminActivitySummary;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.17 批量保存佳明活动
 */
public class T43Req extends AbstractReq {
    /**6.6.1 佳明活动简单事件*/
    public GarminActivitySummary[] garminActivitySummarys;

    public T43Req() {
        super((byte) 0x54, (byte) 0x2b);
    }

    public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
        super.bufferToObject(buffer, stringEncode);

        // The cast relies on the reader returning an array of the element class it was given.
        this.garminActivitySummarys = (GarminActivitySummary[]) CommUtil.getInputArrField(GarminActivitySummary.class, buffer, stringEncode);
    }

}
