/*
 * Writes a user's id, nickname and position into a ByteBuffer, and parseFromBuffer reads them back
 * in the same order: an 8-byte id, the nickname via TeamPositionHelper, then the Pos fields.
 */
package com.pelbevik.evrorel.bluetooth.model;

import com.pelbevik.evrorel.bluetooth.TeamPositionHelper;

import java.nio.ByteBuffer;

public class UserPosData {

    public long        userId;
    public String      nickName;
    public Pos pos;

    public UserPosData(long userId, String nickName, Pos pos) {
        this.userId = userId;
        this.nickName = nickName;
        this.pos = pos;
    }

    public void addToByteBuffer(ByteBuffer byteBuffer) {
        byteBuffer.putLong(userId);
        byteBuffer.put( TeamPositionHelper.stringToBytes(nickName));
        pos.addToByteBuffer(byteBuffer);
    }

    public static UserPosData parseFromBuffer(ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so the reads happen in exactly the
        // order addToByteBuffer wrote them.
        return new UserPosData(byteBuffer.getLong(), TeamPositionHelper.readString(byteBuffer), new Pos(byteBuffer));
    }

}
