/*
 * Holds the full detail of one outing on top of the brief outing fields it inherits, and offers
 * helpers that compare, copy and edit that detail. copy takes every field from another instance
 * and routes the list fields through deepCopy. deepCopy round-trips each list through Java
 * serialization, so the lists and their elements are new objects, while single object fields stay
 * shared. The options list is the shared state of the apply flow: outOption reads it to fill an
 * OutingApplyInfo, refreshEmergencyInfo rewrites values in place, and emerNameOption and
 * emerPhoneOption read them back. equals, shiChanged and shiCompletion each check a different
 * subset of fields.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 活动详情数据
 */
public class OutingDetailInfo extends OutingBriefInfo implements Serializable {
    public String feature;//活动特色
    public String intro;//活动介绍
    public String feeIntro;//费用说明
    public String needKnown;//用户须知
    public int sponsorOutingNum;//发起活动数
    public int commentNum;//评论数
    public int zanNum;//赞数
    public boolean isZan;//本人是否赞过
    public ArrayList<OutingTrackInfo> outingTrackInfos;//关联轨迹列表
    public String outingLines;
    public ArrayList<OutingMemberInfo> outingMemberList;//已报名队员列表
    public ArrayList<OutingCommentInfo> commentInfos;//评论列表
    public ArrayList<OutingApplyOption> options = new ArrayList<>();//报名选项
    public ArrayList<OutingDateInfo> dateInfo;//出行日期
    public ArrayList<Impression> outingImpressions;//领队印象
    public String personInstruction;//到场须知
    public ArrayList<CommodityInfo> commodityInfos;//备品装配
    public SimpleUserInfo contactUser;//联系人
    public String contactPhone;
    public String contactAreaCode;
    public ArrayList<TravelArticleInfo> travelArticleInfo;//游记
    public long travelArticleCount; //游记数量
    public int isSpecial;
    public String specialText;
    public ExplosionVo explosionVo;
    public OutingFeeInfo feeInfo;//活动费用
    public AppraiseBaseInfo guideAppraiseBaseInfo;//领队评价基本信息
    public long zteamId;//营地ID
    public String quitOutingFee;//退出费用
    public float outingScore;
    public long favoriteId;
    public int minJoinNum;//最少招募人数
    public long issueTime;
    public String scenic;
    public ArrayList<Promotion> promotions;//优惠活动
    public long endApplyTime;//报名截止时间，0 为不限
    public int hasJoin;//当前用户是否已报名：1 是
    public int hasTrack;//活动是否有轨迹：1 是


    /**
     * Copies a list by writing it to an in-memory ObjectOutputStream and reading it back, so every
     * element and everything it references must be Serializable. Any failure is logged and yields
     * an empty list. A null input reads back as null and also becomes an empty list, so callers
     * never get null. The cast to ArrayList<T> is unchecked.
     */
    public static <T> ArrayList<T> deepCopy(ArrayList<T> list) {
        ArrayList<T> newList = null;
        ByteArrayOutputStream bout = null;
        ByteArrayInputStream bin = null;
        try {
            // 将对象写到流里
            bout = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bout);
            oos.writeObject(list);
            // 从流里读出来
            bin = new ByteArrayInputStream(bout.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bin);
            newList = (ArrayList<T>) ois.readObject();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        //异常时返回一个空的ArrayList
        return null == newList ? new ArrayList<T>(0) : newList;
    }

    /**
     * 复制
     *
     * @param otherDetailInfo
     */
    public void copy(OutingDetailInfo otherDetailInfo) {
        // A null source leaves this instance untouched. List fields copied below through deepCopy
        // come back as new, never-null lists, so a null list in the source becomes an empty one
        // here. endApplyTime, hasJoin and hasTrack are not assigned and keep this instance's
        // values.
        if (null == otherDetailInfo) {
            return;
        }
        this.outingId = otherDetailInfo.outingId;
        this.outingName = otherDetailInfo.outingName;
        this.initiatorInfo = otherDetailInfo.initiatorInfo;
        this.startAddress = otherDetailInfo.startAddress;
        this.startAddressId = otherDetailInfo.startAddressId;
        this.destination = otherDetailInfo.destination;
        this.destinationSites = otherDetailInfo.destinationSites;
        this.state = otherDetailInfo.state;
        this.type = otherDetailInfo.type;
        this.sourceType = otherDetailInfo.sourceType;
        this.startTime = otherDetailInfo.startTime;
        this.endTime = otherDetailInfo.endTime;
        this.coverUrl = otherDetailInfo.coverUrl;
        this.myRole = otherDetailInfo.myRole;
        this.maxJoinNum = otherDetailInfo.maxJoinNum;
        this.currentJoinNum = otherDetailInfo.currentJoinNum;
        this.signUpNum = otherDetailInfo.signUpNum;
        this.isOfficial = otherDetailInfo.isOfficial;
        this.outingTrackInfos = deepCopy(otherDetailInfo.outingTrackInfos);
        this.outingMemberList = deepCopy(otherDetailInfo.outingMemberList);
        this.issueTime = otherDetailInfo.issueTime;
        this.sites = deepCopy(otherDetailInfo.sites);
        this.cost = otherDetailInfo.cost;
        this.sponsorOutingNum = otherDetailInfo.sponsorOutingNum;
        this.commentNum = otherDetailInfo.commentNum;
        this.zanNum = otherDetailInfo.zanNum;
        this.isZan = otherDetailInfo.isZan;
        this.zteamId = otherDetailInfo.zteamId;
        this.outingLines = otherDetailInfo.outingLines;
        // feeInfo, guideAppraiseBaseInfo, and further down contactUser and explosionVo, are
        // assigned by reference, so both instances share those objects.
        this.feeInfo = otherDetailInfo.feeInfo;
        this.guideAppraiseBaseInfo = otherDetailInfo.guideAppraiseBaseInfo;
        this.options = deepCopy(otherDetailInfo.options);
        this.dateInfo = deepCopy(otherDetailInfo.dateInfo);
        this.outingImpressions = deepCopy(otherDetailInfo.outingImpressions);
        this.personInstruction = otherDetailInfo.personInstruction;
        this.destinationCityIds = deepCopy(otherDetailInfo.destinationCityIds);
        this.feature = otherDetailInfo.feature;
        this.intro = otherDetailInfo.intro;
        this.feeIntro = otherDetailInfo.feeIntro;
        this.needKnown = otherDetailInfo.needKnown;
        this.commentInfos = deepCopy(otherDetailInfo.commentInfos);
        this.commodityInfos = deepCopy(otherDetailInfo.commodityInfos);
        this.minJoinNum = otherDetailInfo.minJoinNum;
        this.contactAreaCode = otherDetailInfo.contactAreaCode;
        this.contactPhone = otherDetailInfo.contactPhone;
        this.contactUser = otherDetailInfo.contactUser;
        this.outingScore = otherDetailInfo.outingScore;
        this.favoriteId = otherDetailInfo.favoriteId;
        this.travelArticleInfo = deepCopy(otherDetailInfo.travelArticleInfo);
        this.travelArticleCount = otherDetailInfo.travelArticleCount;
        this.isSpecial = otherDetailInfo.isSpecial;
        this.quitOutingFee = otherDetailInfo.quitOutingFee;
        this.scenic = otherDetailInfo.scenic;
        // promotions is assigned by reference rather than through deepCopy, so both instances
        // share the same list and a null stays null.
        this.promotions = otherDetailInfo.promotions;
        this.specialText=otherDetailInfo.specialText;
        this.explosionVo=otherDetailInfo.explosionVo;
        this.outingTimeZone=otherDetailInfo.outingTimeZone;
        this.insuranceAutoBuy = otherDetailInfo.insuranceAutoBuy;
    }

    public String jsonString() {
        return JsonUtil.getJsonString(this);
    }

    /**
     * Prefers this outing's own contactPhone, written as area code, dash, number when an area code
     * is set: code "12" and phone "3456" give "12-3456". Without contactPhone it falls back to the
     * contact user's phone, and it returns null when neither is set.
     */
    @Nullable
    public String getContactPhoneNum() {
        if (!TextUtils.isEmpty(contactPhone)) {
            //发起者不一定填了区号,需要查看是否填写了区号
            if (!TextUtils.isEmpty(contactAreaCode)) {
                return contactAreaCode + "-" + contactPhone;
            }
            return contactPhone;
        }

        if (null != contactUser && !TextUtils.isEmpty(contactUser.phone)) {
            return contactUser.phone;
        }
        return null;
    }

    /**
     * 活动信息是否相同
     * @param outingDetail  需要比较的活动消息
     * @return true 表示活动信息没变，false表示活动信息不一样
     */
    public boolean equals(OutingDetailInfo outingDetail) {
        // Compares only cover, name, start and end time, start address and its id, destination,
        // type, maximum members, options, sites, tracks and route text, returning at the first
        // difference. It overloads rather than overrides equals(Object), so collections and
        // Objects.equals do not call it. A null argument throws NullPointerException.
        if (!Objects.equals(this.coverUrl, outingDetail.coverUrl)) {
            return false;
        }
        if (!Objects.equals(this.outingName, outingDetail.outingName)) {
            return false;
        }
        if (this.startTime!=outingDetail.startTime) {
            return false;
        }
        if(this.endTime!=outingDetail.endTime){
            return false;
        }
        if(!Objects.equals(this.startAddress, outingDetail.startAddress)){
            return false;
        }
        if(!Objects.equals(this.startAddressId, outingDetail.startAddressId)){
            return false;
        }
        if(!Objects.equals(this.destination, outingDetail.destination)){
            return false;
        }
        if(!Objects.equals(this.type, outingDetail.type)){
            return false;
        }
        if(this.maxJoinNum!=outingDetail.maxJoinNum){
            return false;
        }
        if(!Objects.equals(this.options,outingDetail.options)){
            return false;
        }
        if(!Objects.equals(this.sites,outingDetail.sites)){
            return false;
        }
        // List comparison goes through each element's equals; OutingTrackInfo compares field by
        // field, so two track lists with equal contents in the same order match.
        if(!Objects.equals(this.outingTrackInfos,outingDetail.outingTrackInfos)){
            return false;
        }

        if(!Objects.equals(this.outingLines, outingDetail.outingLines)){
            return false;
        }
        return true;
    }

    /**
     * 根据报名选项填充报名信息
     */
    public void outOption(@NonNull OutingApplyInfo outedInfo, String userName) {
        // Without options nothing is filled and outedInfo.options stays as it was. Otherwise each
        // option with a non-blank trimmed value is matched by its key. The name and phone keys
        // fill outedInfo only when it has no value yet, while the emergency contact name,
        // emergency phone and outdoor experience keys always overwrite. Options with other keys
        // are only carried over in the array set at the end.
        if (null == options) {
            return;
        }
        for (OutingApplyOption option : options) {
            String value = null;
            try {
                // A null value throws here and is logged, leaving value null so the option is
                // skipped below.
                value = option.value.trim();
            } catch (Exception e) {
                LogUtil.e(e);
            }

            if (TextUtils.isEmpty(value))
                continue;
            switch (option.key) {
                case "姓名":
                    if (TextUtils.isEmpty(outedInfo.name))
                        outedInfo.name = value;
                    break;
                case "手机":
                    if (TextUtils.isEmpty(outedInfo.contactPhone))
                        outedInfo.contactPhone = value;
                    break;
                case "紧急联系人":
                    outedInfo.emergencyContactName = value;
                    break;
                case "紧急联系电话":
                    outedInfo.emergencyContactPhone = value;
                    break;
                case "户外经验":
                    outedInfo.outingMessage = value;
                    break;
                default:
                    break;
            }
        }
        // The array is new, but the option objects in it are the same instances as in
        // this.options.
        outedInfo.options = this.options.toArray(new OutingApplyOption[this.options.size()]);
    }

    /**
     * 刷新紧急联系人信息
     *
     * @param emergencyName
     * @param emergencyPhone
     */
    public int refreshEmergencyInfo(String emergencyName, String emergencyPhone) {
        // Writes the given emergency name and phone into the matching options in place and returns
        // how many values actually changed. A null argument leaves that key alone. Every option
        // with the key is updated, not only the first. For example, a new name with an unchanged
        // phone returns 1, and a null or empty options list returns 0.
        int count = 0;
        if (null != options && !options.isEmpty()) {
            for (OutingApplyOption item : options) {
                if (null != emergencyName && "紧急联系人".equals(item.key)) {
                    if (!emergencyName.equals(item.value)) {
                        item.value = emergencyName;
                        count++;
                    }
                    continue;
                }

                if (null != emergencyPhone && "紧急联系电话".equals(item.key)) {
                    if (!emergencyPhone.equals(item.value)) {
                        item.value = emergencyPhone;
                        count++;
                    }
                    continue;
                }
            }
        }
        return count;
    }

    /**
     * 紧急联系人
     */
    public String emerNameOption() {
        // Returns the trimmed value of the first option keyed as emergency contact, or null when
        // there are no options or none matches. The matched value must not be null, since trim is
        // called on it directly.
        if (null != this.options) {
            for (OutingApplyOption option : this.options) {
                if ("紧急联系人".equals(option.key))
                    return option.value.trim();
            }
        }
        return null;
    }

    /**
     * 紧急电话
     */
    public String emerPhoneOption() {
        // Same lookup as emerNameOption, for the emergency phone key.
        if (null != this.options) {
            for (OutingApplyOption option : this.options) {
                if ("紧急联系电话".equals(option.key))
                    return option.value.trim();
            }
        }
        return null;
    }

    /**
     * 活动时间，集合点，人数，报名选项信息是否改变
     */
    public boolean shiChanged(@NonNull OutingDetailInfo outingDetailInfo) {
        // True when start time, end time or maximum members differ, or when the meeting sites or
        // options changed. The checks stop at the first one that is true, so the two helper calls
        // run only when the plain fields match.
        return startTime != outingDetailInfo.startTime ||
                endTime != outingDetailInfo.endTime ||
                maxJoinNum != outingDetailInfo.maxJoinNum ||
                shiMeetingSiteChanged(outingDetailInfo) ||
                shiOptionsChanged(outingDetailInfo);
    }

    /**
     * 活动对象有改变吗
     */
    public boolean shiOptionsChanged(@NonNull OutingDetailInfo outingDetailInfo) {
        return !OutingBriefInfo.identityEquals(this.options, outingDetailInfo.options);
    }

    //判端活动发布信息是否完整
    public boolean shiCompletion() {
        // Requires at least one gathering site with every site reporting isComplete, positive
        // start and end times, and a non-empty name, start address and destination. A null or
        // empty site list makes the result false whatever the other fields hold.
        boolean arrCompletion = true;
        if (sites != null && sites.size() > 0) {
            for (GatherSite site : sites) {
                // The non-short-circuit &= calls isComplete on every site, even after one has
                // returned false.
                arrCompletion &= site.isComplete();
            }
        } else {
            arrCompletion = false;
        }
        boolean timeCompletion = this.startTime > 0 && this.endTime > 0;
        boolean eventNameCompletion = !TextUtils.isEmpty(this.outingName);
        boolean eventAddressCompletion = !TextUtils.isEmpty(this.startAddress);
        boolean eventDesCompletion = !TextUtils.isEmpty(this.destination);
        boolean isParamsFull = arrCompletion && timeCompletion && eventNameCompletion && eventAddressCompletion && eventDesCompletion;
        return isParamsFull;

    }

    /**
     * 是否有优惠活动
     */
    @JsonIgnore
    public boolean hasCutOffInfo() {
        // True only for a non-null, non-empty promotions list.
        return null != promotions && !promotions.isEmpty();
    }
}
