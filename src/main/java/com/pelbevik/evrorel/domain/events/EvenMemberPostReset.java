package com.pelbevik.evrorel.domain.events;

/**
 * 重置成员定位
 */

public class EvenMemberPostReset {
}
