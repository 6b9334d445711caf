/*
 * A fieldless event whose type is its only content.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：同步网络轨迹文件到本地数据库后更新主页同步按钮的状态
 */
public class EventTrackNetworkDataUpdated {
    public EventTrackNetworkDataUpdated() {
    }
}
