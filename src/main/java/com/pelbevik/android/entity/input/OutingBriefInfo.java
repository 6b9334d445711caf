/*
 * Holds the summary of an outing as Jackson maps it, and derives display and permission flags from
 * its raw codes. The derived getters are marked @JsonIgnore so Jackson does not treat them as
 * properties. Most checks read the byte state code: canJoin, isEnded, startOrFinished and
 * canceledOrClosed build on each other. canEdit, canQuit, canReimbursement and
 * needShowInsuranceState then combine those results with myRole or the insurance state.
 * Source-type questions are passed to the sourceType object. days() and getWorkArticleArrayList
 * write back into fields, so calling them changes the object.
 */
package com.pelbevik.android.entity.input;

import app.util.GeoUtils;
import app.util.StringFormatUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.extensions.FuntionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutingBriefInfo implements Serializable, DataId {
    /**
     * 活动ID
     */
    public long outingId;
    /**
     * 活动名称
     */
    public String outingName;
    /**
     * 发起人信息
     */
    public OutingMemberBriefInfo initiatorInfo;
    /**
     * 出发地
     */
    public String startAddress;
    /**
     * 出发地id
     */
    public String startAddressId;
    /**
     * 目的地
     */
    public String destination;
    /**
     * 活动状态：
     * 0-报名中;
     * 1-已成行；
     * 2-已报满；
     * 4-已结束；
     * 5-被取消；
     * 6-主动关闭；
     */
    public byte state;
    /**
     * 活动类型
     * 10-农家乐
     * 11-吃喝玩乐
     * 12-徒步
     * 13-骑行
     * 14-自驾
     * 15-露营
     * 16-采摘
     * 17-摄影
     * 18-漂流
     * 19-登山
     * 20-滑雪
     * 21-摩旅
     * 22-休闲娱乐
     * 23-沙滩
     * 24-岛屿
     * 25-展览
     * 26-夜晚休闲
     * 27-温泉
     * 31-踏青
     * 32-滨水
     */
    public ArrayList<Integer> type;
    /**
     * 费用类型 分享出行：分摊费用； 商业出行：发队长之外普通队员应该交的费用； 2合咕：AA；2路车:费用
     */
    public String cost;
    public float originalCost;
    /**
     * 活动来源type
     */
    @Nullable
    public OutingSourceType sourceType = OutingSourceType.EVROREL_GATHING;
    /**
     * 起始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 活动封面照
     */
    public String coverUrl;
    /**
     * 自己的角色：
     * 0- 未关联
     * 1- 检查员
     * 2- 待定队员
     * 3- 普通队员
     * 4- 取消
     * 5- 队长
     * 6- 发起人
     */
    public byte myRole;
    /**
     * 最多几人
     */
    public int maxJoinNum;
    /**
     * 已经参与人数
     */
    public int currentJoinNum;
    /**
     * 线下已报名人数
     */
    public int offLineSignUpNum;
    /**
     * 在线实际参与人数：在线参与+待定参与
     */
    public int involvedOnlinePersonNum;
    /**
     * 已报名人数
     */
    public int signUpNum;
    /**
     * 是否官方活动
     */
    public boolean isOfficial;
    /**
     * 是否是否有保险 1-无保险 2-有意外险、保险由主办方购买 0-不确定、跟 charge——Rule 字段有关系，
     * 为 3时，主办方提供了保险选项，保险由出行者决定，
     * 即小与7 且大于0 都不会返回给出行者，由业务根据此处做逻辑、
     * charge——Rule 字段可空
     */
    public byte isInsurance;
    /**
     * 发布时间
     */
    public long issueTime;
    /**
     * 是否截至
     */
    public long stopInsuranceTime;
    /**
     * 保险购买 方式 购买方式 0-通过业务购买 1-自有渠道 2-其他
     */
    public int insuranceMode;
    public int insuranceAutoBuy;
    public int insuranceAutoBuyByMember;
    /**
     * 是否点评过
     */
    public boolean isAppraise;
    /**
     * 点评内容基本信息
     */
    public AppraiseBaseInfo outingAppraiseBaseInfo;
    /**
     * 轨迹文章状态：0-不显示 1-可写游记 2-已有游记
     */
    public int workArticleState;
    /**
     * 游记数量
     */
    public int workArticleNum;
    /**
     * 游记列表，可能有多个
     */
    public ArrayList<WorkArticleInfo> workArticleList;
    /**
     * 轨迹文章二维码
     */
    public String workArticleWriteUrl;
    /**
     * 活动推广程度：
     * 0 - 普通状态
     * 1 - 热销待冲
     * 2 - 爆满
     * 3 - 推本地
     */
    public int topType;

    /**
     * 活动保险信息
     */
    public OutingInsuranceInfo outingInsuranceInfo;
    /**
     * 出行天数
     */
    public int days;

    /**
     * 浏览数
     */
    public int browseNum;
    /**
     * 是否卡点 0-否 1-是
     */
    public int isMoreTime;
    /**
     * 是否认领 0-否 1-是
     */
    public int isClaim;
    /**
     * 是否火爆 0-否 1-是
     */
    public int isFarious;
    /**
     * 佣金比例
     */
    public float commission;
    /**
     * 发队长的id
     */
    public long leaderUserId;
    /**
     * 具体选择日期属性
     */
    public @Nullable ArrayList<OutingDateSimpleInfo> outingDateSimpleInfos;
    /**
     * 适合人群
     */
    public ArrayList<String> suitablePeple;

    public int recommendedState;

    public ArrayList<GatherSite> sites = new ArrayList<>();
    public Promotion promotion;
    public float minPrice;
    public int checkState;
    public String refuseReason;
    public float maxPrice;
    public long remainingTime;
    public String promotionalTips;
    public int isCountdown;
    public  ArrayList<DestinationSites> destinationSites;

    public  ArrayList<Long> destinationCityIds;

    public  int isCluste;

    public int activityFee;//活动费用（分）

    @Override
    @JsonIgnore
    public String getId() {
        return "" + outingId;
    }

    public  String strStartTime="",strEndTime="";


    public String outingTimeZone="";
    public int hasTrack;

    /**
     * Reports a change whenever identityEquals fails on the two site lists, so a new list holding
     * equal but newly created GatherSite objects also counts as changed.
     */
    public boolean shiMeetingSiteChanged(@NonNull OutingDetailInfo data){
       return !identityEquals(sites,data.sites);
    }

    /**
     * Compares by reference, not by equals: the same list object, including both being null,
     * matches at once. Otherwise the sizes from FuntionsKt.size must match and every index must
     * hold the identical instance.
     */
    public static<T> boolean identityEquals(List<? extends T> t1s,List<? extends T> t2s){
        if(t1s==t2s){
            return true;
        }
        final int size = FuntionsKt.size(t1s);
        if(size!=FuntionsKt.size(t2s)){
            return false;
        }
        for (int i = 0; i < size; i++) {
            if(t1s.get(i)!=t2s.get(i)){
                return false;
            }
        }
        return true;
    }

    public String shareConnent() {
        return "玩户外，就上两步路";
    }

    /**
     * Uses the stored count when it is at least 1; otherwise it derives the count from the
     * millisecond range, rounds up and caches the result in the field. E.g. a 36-hour outing gives
     * 1.5 days, stored as 2. Equal start and end times give 0, which is recomputed on every call.
     */
    public int days() {
        if (days < 1) {
            days = (int) Math.ceil(((double) endTime - (double) startTime) / (1000.0*3600.0*24.0));
        }
        return days;
    }

    /**
     * Prefers the initiator's userId parsed to a long; when there is no initiator or the parse
     * yields 0, it falls back to leaderUserId.
     */
    @JsonIgnore
    public long getLeaderUserIdCom() {
        long userId = 0L;
        if (initiatorInfo != null) {
            userId = StringFormatUtil.stringToLong(initiatorInfo.userId);
        }
        return userId == 0L ? leaderUserId : userId;
    }

    /**
     * 在游记列表最前面加入一条游记
     */
    @JsonIgnore
    public ArrayList<WorkArticleInfo> getWorkArticleArrayList(long articleId, String articleTitle, String articleUrl) {
        if (workArticleList == null) {
            workArticleList = new ArrayList<>();
        }
        workArticleList.add(0, new WorkArticleInfo(articleId, articleTitle, articleUrl));
        return workArticleList;
    }


    /**
     * 是否免费保险
     */
    public boolean freeInsurance() {
        return isInsurance == 2;
    }

    /**
     * Resolves coverUrl through HttpUrlUtil with a fixed resource type; the overload below lets
     * the caller choose the type.
     */
    public String outingCoverUrl() {
        return HttpUrlUtil.getUrlFromIdOrUrl(coverUrl, (byte) 121);
    }

    public String outingCoverUrl(byte resourceType) {
        return HttpUrlUtil.getUrlFromIdOrUrl(coverUrl, resourceType);
    }

    /**
     * canEdit and canQuit share one rule: the outing must not have set out or ended (state 1 or 4)
     * and must not be cancelled or closed (state 5 or 6). So state 0, state 2 and codes outside
     * these lists pass.
     */
    public boolean canEdit() {
        return !startOrFinished() && !canceledOrClosed();
    }

    public boolean canQuit() {
        return !startOrFinished() && !canceledOrClosed();
    }

    public boolean startOrFinished() {
        if (state == 1 || isEnded()) {
            return true;
        }
        return false;
    }

    public boolean canceledOrClosed() {
        return state == 5 || state == 6;
    }

    /**
     * Open for joining while sign-up runs (0) and even when full (2); every other state code
     * returns false.
     */
    public boolean canJoin() {
        if (state == 0 || state == 2) {
            return true;
        }
        return false;
    }

    /**
     * Compares the counts with no check on the limit, so a maxJoinNum of 0 makes every outing
     * full.
     */
    public boolean isFull() {
        return currentJoinNum >= maxJoinNum;
    }


    public boolean isFarious() {
        return isFarious == 1;
    }



    /**
     * Picks the join-count color in priority order: exactly full first, then the hot flag,
     * otherwise the default. A count above maxJoinNum does not match the first branch.
     */
    @JsonIgnore
    public int getJoinNumColor() {
        if (currentJoinNum == maxJoinNum) {
            return 0xFFFC311E;
        } else if (isFarious == 1) {
            return 0xFF13C60E;
        } else {
            return 0xFF898989;
        }
    }



    public boolean isEnded() {
        if (state == 4) {
            return true;
        }
        return false;
    }

    /**
     * Matches the cost text exactly against the two non-commercial labels; null or any other text,
     * including a price, returns false.
     */
    public boolean feiShangYe() {
        if ("AA".equals(cost) || "免费".equals(cost)) {
            return true;
        }
        return false;
    }

    /**
     * Only a leader (5) or an initiator (6) of an ended outing (state 4) qualifies.
     */
    public boolean canReimbursement() {
        return (myRole == 5 || myRole == 6) && isEnded();
    }


    @JsonIgnore
    public boolean isRecommend(){
        return recommendedState==3;
    }

    /**
     * 是否显示活动保险信息
     */
    public boolean needShowInsuranceState() {
        if (outingInsuranceInfo == null || myRole < 1) { // 未关联以上角色，不再显示保险信息
            return false;
        }

        switch (outingInsuranceInfo.state) {
            case 0:
            case 1:
            case 7:
                return canJoin();
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            case 6:
                return canceledOrClosed();
            default:
                return false;
        }

    }

    /**
     * Walks the initiator, settings and authentication chain and returns 0 if any link is null.
     */
    public int satisfaction() {
        if (initiatorInfo != null && initiatorInfo.userSettingInfo != null && initiatorInfo.userSettingInfo.authentication != null) {
            return initiatorInfo.userSettingInfo.authentication.satisfaction;
        } else {
            return 0;
        }
    }

    /**
     * Uses the id of the first date entry only; a null or empty list gives 0.
     */
    public long outingDateId() {
        long id = 0;
        if (outingDateSimpleInfos != null && outingDateSimpleInfos.size() > 0) {
            id = outingDateSimpleInfos.get(0).getId();
        }
        return id;
    }

    /**
     * 是否可写游记
     */
    @JsonIgnore
    public boolean canWriteWorkArticle() {
        return workArticleState == 1;
    }

    @JsonIgnore
    public boolean isBusiOuting() {
        return sourceType != null && sourceType.isBusinessOuting();
    }

    @JsonIgnore
    public boolean isCanAppraise() {
        return !isAppraise && isBusiOuting();
    }

    @JsonIgnore
    public boolean isBusinessOuting() {
        return sourceType != null && sourceType.isBusinessOuting();
    }

    /**
     * 是否合咕行程
     */
    @JsonIgnore
    public boolean is2Bulu() {
        return sourceType.is2Bulu();
    }

    @JsonIgnore
    public boolean isGathing() {
        return sourceType.isGathing();
    }

    @JsonIgnore
    public boolean isEndedAndCanAppraise() {
        return !isAppraise && isEnded();
    }

    @JsonIgnore
    public  boolean isFree(){
        return sourceType.isFree();
    }


    @JsonIgnore
    public boolean isLeaderBusiness() {
        return sourceType.isLeaderBusiness();
    }

    @JsonIgnore
    public  boolean isClubBusiness(){
        return sourceType.isClubBusiness();
    }

    @JsonIgnore
    public boolean isMoFang() {
        return sourceType.isMoFang();
    }

    /**
     * Compares every site's cityId with the first one and stops at the first difference; fewer
     * than two sites gives false. E.g. city ids 5, 5, 7 return true, while 5, 5 return false.
     */
    @JsonIgnore
    public boolean isMultiplePlacesDeparture() {
        boolean flasg=false;
        if (sites != null && sites.size() > 1) {
            int cityId= this.sites.get(0).cityId;
            for (int i = 1; i < sites.size(); i++) {
                if( cityId!=sites.get(i).cityId){
                    flasg=true;
                    break;
                }
            }
        }
        return flasg;
    }

    /**
     * 是否确定成行
     */
    @JsonIgnore
    public boolean isMustBeSetOut(){
        return isCluste==1;
    }

    /**
     * 是否尤其会面地点
     */
    public boolean youMeetingSite() {
        if (sites == null || sites.size() <= 0) {
            return false;
        }
        for (GatherSite site : sites) {
            if (site.time > 0L&&!TextUtils.isEmpty(site.name) && GeoUtils.isValidCoordinate(site.lat, site.lon)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Falls back to an empty string when there is no initiator.
     */
    public String leaderNickName() {
        return initiatorInfo != null ? initiatorInfo.outingAuthor() : "";
    }

    public OutingSourceType sourceType() {
        return sourceType;
    }
    /**
     * Returns the text before the first comma, e.g. "A,B" gives "A"; a null or empty destination
     * gives "".
     */
    public String getFirstDestination(){
        return TextUtils.isEmpty(destination) ? "" : destination.split(",").length > 0 ? destination.split(",")[0] : destination;
    }


    /**
     * Lists most fields for logging; sites, promotion, outingTimeZone and several other fields are
     * left out.
     */
    @Override
    public String toString() {
        return "OutingBriefInfo{" +
                "outingId=" + outingId +
                ", outingName='" + outingName + '\'' +
                ", initiatorInfo=" + initiatorInfo +
                ", startAddress='" + startAddress + '\'' +
                ", startAddressId='" + startAddressId + '\'' +
                ", destination='" + destination + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", cost='" + cost + '\'' +
                ", sourceType=" + sourceType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", coverUrl='" + coverUrl + '\'' +
                ", myRole=" + myRole +
                ", maxJoinNum=" + maxJoinNum +
                ", currentJoinNum=" + currentJoinNum +
                ", signUpNum=" + signUpNum +
                ", isOfficial=" + isOfficial +
                ", isInsurance=" + isInsurance +
                ", issueTime=" + issueTime +
                ", insuranceMode=" + insuranceMode +
                ", isAppraise=" + isAppraise +
                ", outingAppraiseBaseInfo=" + outingAppraiseBaseInfo +
                ", workArticleState=" + workArticleState +
                ", workArticleNum=" + workArticleNum +
                ", workArticleList=" + workArticleList +
                ", workArticleWriteUrl='" + workArticleWriteUrl + '\'' +
                ", stopInsuranceTime=" + stopInsuranceTime +
                ", topType=" + topType +
                ", outingInsuranceInfo=" + outingInsuranceInfo +
                ", days=" + days +
                ", browseNum=" + browseNum +
                ", isMoreTime=" + isMoreTime +
                ", isClaim=" + isClaim +
                ", isFarious=" + isFarious +
                ", commission=" + commission +
                ", leaderUserId=" + leaderUserId +
                ", outingDateSimpleInfos=" + outingDateSimpleInfos +
                ", suitablePeple=" + suitablePeple +
                ", minPrice=" + minPrice +
                ", checkState=" + checkState +
                ", refuseReason='" + refuseReason + '\'' +
                ", maxPrice=" + maxPrice +
                '}';
    }
}
