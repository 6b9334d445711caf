/*
 * Holds an activity sign-up: applicant, contact, insurance and emergency details, plus the
 * selected options. bufferToObject and objectToBuffer share one field order that ends with the
 * option array. Many fields, such as birthday, certificate data and area code, never appear in the
 * buffer. replaceNonNull merges values from another instance and collects that instance's options
 * into tempOptions as key-value pairs.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 活动报名信息
 */
public class OutingApplyInfo implements IInput, IOutput, Serializable {
    /** 报名人姓名       **/
    public String name;
    /** 手机号码       **/
    public String contactPhone;
    /** 加入时间       **/
    public long joinTime;

    /**
     * Not read or written by the buffer methods.
     */
    public int insuranceOrderState;

    /** 保险类型      **/
    public String insuranceType;
    /** 保险单号       **/
    public String insuranceNum;
    /** 保险公司       **/
    public String insuranceCompany;
    /** 联系人姓名（紧急联系人）       **/
    public String emergencyContactName;
    /** 联系人电话（紧急联系人）       **/
    public String emergencyContactPhone;
    /** 出行信息       **/
    public String outingMessage;
    /** 活动场次ID       **/
    public long outingDateId;
    /**保险状态*/
    public byte insuranceState;
    /**报名集合点ID*/
    public long gatherSiteId;
    public String gatherSite;
    public long gatherTime;// 集合时间（所选集合地点的时间，不在报文中）
    /**
     * Keyed by option key; filled by replaceNonNull, not by decoding.
     */
    public HashMap<String,String> tempOptions;
    /**生日*/
    public long birthday;
    /**户外技能描述*/
    public String specialDescription;

    /**
     * The last field in the buffer format, after the gather site id.
     */
    public OutingApplyOption[] options;
    /**性别*/
    public byte sex;
    /**证件类型*/
    public byte certType;
    /**证件号码*/
    public String certCode;
    /** 区号       **/
    public String contactAreaCode;

    public OutingApplyInfo() {
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.name = CommUtil.getStringField(in, encode);//报名人姓名
        this.contactPhone = CommUtil.getStringField(in, encode);//联系方式
        this.joinTime = in.readLong();//加入时间
        this.insuranceType = CommUtil.getStringField(in, encode);
        this.insuranceNum = CommUtil.getStringField(in, encode);
        this.insuranceCompany = CommUtil.getStringField(in, encode);
        this.emergencyContactName = CommUtil.getStringField(in, encode);
        this.emergencyContactPhone = CommUtil.getStringField(in, encode);
        this.outingMessage = CommUtil.getStringField(in, encode);
        this.insuranceState =in.readByte();
        this.gatherSiteId =in.readLong();
        this.options = (OutingApplyOption[]) CommUtil.getInputArrField(OutingApplyOption.class, in, encode);
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        CommUtil.putArrTypeField(this.name, out, encode);
        CommUtil.putArrTypeField(this.contactPhone, out, encode);
        CommUtil.writeLong(out, this.joinTime);
        CommUtil.putArrTypeField(this.insuranceType, out, encode);
        CommUtil.putArrTypeField(this.insuranceNum, out, encode);
        CommUtil.putArrTypeField(this.insuranceCompany, out, encode);
        CommUtil.putArrTypeField(this.emergencyContactName, out, encode);
        CommUtil.putArrTypeField(this.emergencyContactPhone, out, encode);
        CommUtil.putArrTypeField(this.outingMessage, out, encode);
        CommUtil.writeBytes(out,this.insuranceState);
        CommUtil.writeLong(out,this.gatherSiteId);
        CommUtil.putArrTypeField(this.options, out, encode);
    }


    /**
     * Overwrites only what the other instance supplies: gatherSiteId if positive, and name and
     * contactPhone if non-empty. For example, another instance with gatherSiteId 0 and name "x"
     * keeps this id but takes the name.
     */
    public void replaceNonNull(@NonNull OutingApplyInfo applyInfo){
        if(applyInfo.gatherSiteId>0){
            this.gatherSiteId = applyInfo.gatherSiteId;
        }
        if(!TextUtils.isEmpty(applyInfo.name)){
            this.name = applyInfo.name;
        }
        if(!TextUtils.isEmpty(applyInfo.contactPhone)){
            this.contactPhone = applyInfo.contactPhone;
        }
        // tempOptions is created even when the other instance has no options, so it is never null
        // afterwards.
        if(tempOptions==null){
            tempOptions = new HashMap<>();
        }
        if(applyInfo.options!=null){
            // Options are merged by key, so a later duplicate key overwrites an earlier value;
            // this.options itself is left unchanged.
            for (OutingApplyOption option : applyInfo.options) {
                tempOptions.put(option.key,option.value);
            }
        }
    }
}
