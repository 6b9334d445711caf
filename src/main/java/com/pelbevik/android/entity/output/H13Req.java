/*
 * Decodes request 'H' 13: issuing id and activity id as two longs, the activity name as a string
 * field, then the flag byte last.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class H13Req extends AbstractReq {
    public long issuingId;  // 发布ID
    public long activityId;  // 活动ID
    public String activityName;  // 活动名称
    public byte flag; // 0 取消参加 1 参加 2 报名成功

    public H13Req() {
        super((byte) 'H', (byte) 13);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        issuingId = buffer.readLong();
        activityId = buffer.readLong();
        activityName = CommUtil.getStringField(buffer,encode);
        // The flag follows the variable-length name, so the name must be read in full first.
        flag = buffer.readByte();
    }
}
