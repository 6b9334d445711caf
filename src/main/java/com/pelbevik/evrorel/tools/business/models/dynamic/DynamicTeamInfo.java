/*
 * Serializable holder for a team attached to a dynamic, with id, name, icon file id, creation time
 * and member count; DynamicDraft keeps it as JSON.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import java.io.Serializable;

public class DynamicTeamInfo implements Serializable {
    /**
     * 团队id
     */
    public long teamId;
    /** 名称 */
    public String name;

    /** 图标（封面）文件id */
    public long picId;

    /** 创建日期 */
    public long createTime;
    /** 成员数量 */
    public int memberNum;
    public DynamicTeamInfo() {
    }

    public DynamicTeamInfo(long teamId, String name, long picId, long createTime, int memberNum) {
        this.teamId = teamId;
        this.name = name;
        this.picId = picId;
        this.createTime = createTime;
        this.memberNum = memberNum;
    }
}
