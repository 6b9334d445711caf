/*
 * Carries a leader's appeal against an appraisal: the appraisal id, a reason and the uploaded
 * picture ids, serialized in that order.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 领队申诉消息
 */
public class LeaderAppealInfo implements IInput, IOutput, Serializable {
    /** 评论ID **/
    public long appraiseId;
    /** 申诉理由 **/
    public String reason;
    /** 申诉图片ID列表 **/
    public ArrayList<Long> uploadPics;

    public LeaderAppealInfo() {
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.appraiseId = in.readLong();
        this.reason = CommUtil.getStringField(in, encode);
        long[] picIds = CommUtil.getIdArrField(in);
        // The list is created only when at least one id arrives, so an empty array leaves
        // uploadPics null on a fresh object; decoding a second time appends to the existing list.
        for (long picId : picIds) {
            if (uploadPics == null) {
                uploadPics = new ArrayList<>();
            }
            uploadPics.add(picId);
        }
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        // 评论ID
        CommUtil.writeLong(out, appraiseId);
        // 申诉理由
        CommUtil.putArrTypeField(reason, out, encode);
        // 申诉图片ID列表
        long[] outPics = null;
        // Converts the boxed list to a long array; a null list sends a null array to CommUtil.
        if (uploadPics != null) {
            int length = uploadPics.size();
            outPics = new long[length];
            for (int i = 0; i < length; i++) {
                outPics[i] = uploadPics.get(i);
            }
        }
        CommUtil.putArrTypeField(outPics, out);
    }
}
