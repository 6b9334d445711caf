/*
 * Authentication state of a guide or leader, with predicates that combine status and stateExt into
 * yes/no checks, plus a fixed binary encoding over a Netty ByteBuf. That encoding writes and reads
 * only status, score, level and type, in that order; the other fields are untouched by it. The
 * @JsonIgnore predicates are kept out of the JSON form. status starts at -2 until a value is
 * assigned.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * Description:向导的详细信息
 */
public class GuideAuthentication implements Serializable, IInput, IOutput {
    public int appraiseNum;// [无需传输] 领队或者市认证的快递负责人被人评价的总数，用此来计算无条件获得或者系统更改
    //个人的认证类型等级
    public int level;// [无需传输] 向导或者领队的不同等级，每个通道不一致。快递小兵只有get类型为返回等级，不获取
    public float score;// [鉴权注册] 领队或者市认证的快递负责人被人评价的总分，用此来计算无条件获得或者系统更改
    //个人的认证类型
    public int status = -2;// [鉴权注册] 向导或者领队的认证状态，注册时不传 通用-2-未登录 0－未提交资料或没有被人评价无等级 1－快递负责人 2－认证中 3－已认证
    public int stateExt;//[鉴权注册] 鉴权中身份有效具体状态:0-初始,1-审核中,3-不通过, 4通过
    //个人的认证类型
    public int type;// [鉴权注册] 0无权，1：认证领队 2：认证派发点
    public int satisfaction;//[无需传输]  领队或者市认证的快递负责人评价平均分，服务满意度 * 10

    public int qualityGuaranteeDepositFlag;//[无需传输]  保证金缴纳标志：0-未缴纳  1-已缴纳


    /**
     * 领队鉴权认证失败或未认证
     * @return
     */
    @JsonIgnore
    public boolean isCanGotoLearClubMode(){
        // Needs either stateExt above 1 or status of at least 3, and rejects stateExt 4 combined
        // with status 0 or 1. For example, stateExt 3 with status 0 gives true, stateExt 4 with
        // status 0 gives false, and status 3 with stateExt 0 gives true.
        return (stateExt > 1 || (status >= 3 )) && (status != 1 && status != 0 || stateExt != 4);
    }

    /**
     * 参加/发布组队认证资料认证状态
     */
    @JsonIgnore
    public boolean isAuthInfoAuthed() {
        return status==3;
    }

    /**
     * 参加/发布组队认证资料认证状态
     */
    @JsonIgnore
    public boolean isAuthInfoChecking() {
       // True for stateExt 2 on its own, or for status 2 together with stateExt 1.
       return stateExt==2 || (status==2 && stateExt==1);
    }

    /**
     * 是否鉴权小兵
     * @return
     */
    @JsonIgnore
    public boolean shiAuthedClub() {
        return type == 2 && isAuthInfoAuthed();
    }


    /**
     * 是否鉴权领队
     * @return
     */
    @JsonIgnore
    public boolean shiAuthedLeader() {
        return type == 1 && isAuthInfoAuthed();
    }

    /**
     * 正在鉴权领队中
     * @return
     */
    @JsonIgnore
    public boolean authing(){
        // Any positive stateExt other than 4 counts, so both 1 and 3 return true.
        return stateExt>0 && stateExt!=4;
    }

    /**
     * 编码
     */
    @Override
    public void objectToBuffer(ByteBuf out, StringEncode stringEncode) {
        // Writes 13 bytes: status (4), score (4), level (4), then type narrowed to one byte.
        // bufferToObject must read them back in exactly this order.
        out.writeInt(this.status);
        out.writeFloat(this.score);
        out.writeInt(this.level);
        out.writeByte((byte) this.type);
    }

    /**
     * 解码
     */
    @Override
    public void bufferToObject(ByteBuf in, StringEncode stringEncode) {
        this.status = in.readInt();
        this.score = in.readFloat();
        this.level = in.readInt();
        // readByte is signed, so type round-trips only within -128 to 127; the defined values 0 to
        // 2 fit.
        this.type = in.readByte();
    }

    @Override
    public String toString() {
        return "GuideAuthentication{" +
                "status=" + status +
                ", score=" + score +
                ", scheduleScore=" + scheduleScore +
                ", serviceScore=" + serviceScore +
                ", level=" + level +
                ", appraiseNum=" + appraiseNum +
                ", type=" + type +
                ", satisfaction=" + satisfaction +
                ", stateExt=" + stateExt +
                ", qualityGuaranteeDepositFlag=" + qualityGuaranteeDepositFlag +
                '}';
    }

    public float scheduleScore;//[无需传输]  领队或者市认证的快递负责人时间守约平均分
    public float serviceScore;//[无需传输]  领队或者市认证的快递负责人服务质量平均分
}
