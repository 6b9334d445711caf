/*
 * Carries a member's user id and a type byte meant to hold MEMBER_TRACK_SHOW (0) or
 * MEMBER_TRACK_REFRESH (1), telling subscribers which action applies.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 显示单个成员轨迹
 */

public class EvenShowMemberTrack {
    public static byte MEMBER_TRACK_SHOW = 0x0;
    public static byte MEMBER_TRACK_REFRESH = 0x1;

    public long userId;
    public byte type;
    public EvenShowMemberTrack(long userId, byte type) {
        this.userId = userId;
        this.type = type;
    }
}
