/*
 * Holds a point of interest and moves it to and from a Netty ByteBuf, with bufferToObject and
 * objectToBuffer sharing one fixed field order that ends with the address and then the attachment
 * array. Strings and attachments pass through CommUtil with the caller's StringEncode, while
 * numbers use direct reads and writes. The type is kept as a decimal string but travels as one
 * byte through getType. getByteCount adds each attachment's own count to its total.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.Arrays;

public class InterestPoint implements Serializable {
    public long id;
    public String name = "";
    public String desc = "";
    public String telephone = "";
    public double longitude;
    public double latitude;
    public long time;
    public String type = "0";
    public InterestPoint_attch[] attchs;
    public String address = "";
    @Nullable
    public Float elevation;//海拔
    /**
     * Not part of the buffer format; only toString shows it.
     */
    public long creater;//创建者id
    public int type_value;// 类型值

    public InterestPoint() {
    }

    /**
     * Parses type as a signed decimal byte: "3" gives 3, while null, "abc" or an out-of-range
     * "300" log a stack trace and give 0.
     */
    public byte getType() {
        byte b = 0;
        try {
            b = Byte.valueOf(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.id = in.readLong();
        this.name = CommUtil.getStringField(in, encode);
        this.desc = CommUtil.getStringField(in, encode);
        this.telephone = CommUtil.getStringField(in, encode);
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.time = in.readLong();
        // A wire byte of -1 is stored as "-1".
        this.type = "" + in.readByte();
        this.elevation = in.readFloat();//海拔
        this.type_value = in.readInt();// 类型值
        this.address = CommUtil.getStringField(in, encode);
        // A failure while reading attachments is only logged, which leaves attchs as it was (null
        // on a new object).
        try {
            this.attchs = (InterestPoint_attch[]) CommUtil.getInputArrField(InterestPoint_attch.class, in, encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        out.writeLong(this.id);
        CommUtil.putArrTypeField(this.name, out, encode);
        CommUtil.putArrTypeField(this.desc, out, encode);
        CommUtil.putArrTypeField(this.telephone, out, encode);
        out.writeDouble(this.longitude);
        out.writeDouble(this.latitude);
        out.writeLong(this.time);
        CommUtil.writeBytes(out, getType());
        // A null elevation is written as 0, so a round trip turns null into 0.0.
        CommUtil.writeFloat(out, elevation == null ? 0 : elevation);
        CommUtil.writeInt(out, this.type_value);
        CommUtil.putArrTypeField(this.address, out, encode);
        CommUtil.putArrTypeField(this.attchs, out, encode);
    }

    public int getByteCount() {
        // Starts from a fixed base and adds the byte length of each non-null string, as given by
        // String.getBytes with the platform default charset.
        int count = 57;
        if ((this.name != null)) {
            count = count + name.getBytes().length;
        }
        if ((this.desc != null)) {
            count = count + desc.getBytes().length;
        }
        if ((this.telephone != null)) {
            count = count + telephone.getBytes().length;
        }
        if ((this.address != null)) {
            count = count + address.getBytes().length;
        }
        // Null elements are skipped.
        if (this.attchs != null) {
            for (InterestPoint_attch attch : attchs) {
                if (attch != null) {
                    count += attch.getByteCount();
                }
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return "InterestPoint{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", telephone='" + telephone + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", time=" + time +
                ", type=" + getType() +
                ", attchs=" + Arrays.toString(attchs) +
                ", address='" + address + '\'' +
                ", elevation=" + elevation +
                ", creater=" + creater +
                ", type_value=" + type_value +
                '}';
    }
}
