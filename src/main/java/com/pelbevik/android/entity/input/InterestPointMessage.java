/*
 * A message whose body is a single InterestPoint, encoded and decoded by handing the work to that
 * point's buffer methods.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class InterestPointMessage extends BaseMessage {
    public InterestPoint interestPoint;

    public InterestPointMessage(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    @Override
    public void bodyToBuffer(ByteBuf out, StringEncode encode) {
        // With no point set, a default one is encoded: empty strings, type "0" and zero numbers.
        if (interestPoint == null) {
            interestPoint = new InterestPoint();
        }
        this.interestPoint.objectToBuffer(out, encode);
    }

    @Override
    public void bufferToBody(ByteBuf in, StringEncode encode) {
        // Decoding fills a new point, or overwrites the fields of one passed to the constructor.
        if (interestPoint == null) {
            interestPoint = new InterestPoint();
        }
        this.interestPoint.bufferToObject(in, encode);
    }

    public InterestPointMessage(MessageHeader messageHeader,InterestPoint interestPoint) {
        this.messageHeader = messageHeader;
        this.interestPoint = interestPoint;
    }
}
