/*
 * Extended guide profile: leader style, experience and introduction, a nested CourierInfo, the
 * leader certificate picture and its status, and two multi-select lists of region ids and activity
 * type ids. courierInfo and both lists stay null until the createXIfNeed methods run. deepCopy
 * gives an independent copy with new lists and a copied CourierInfo. modified compares two
 * instances, ignoring list order and checking the leader picture fields only when a leader picture
 * is chosen.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import app.util.StringFormatUtil;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 *
 *         用户扩展信息
 */
public class GuideExtInfo implements Serializable {

    /** 0 未审核 */
    private static final byte CERT_STATUS_UNREVIEWED = 0;
    /** 1 审核通过 */
    private static final byte CERT_STATUS_REVIEWED = 1;
    /** 2 审核失败 */
    private static final byte CERT_STATUS_REVIEWED_FAIL = 2;





    public String guideStyle; //[鉴权注册]
    // 领队带队风格
    public String guideExperience; //[鉴权注册]
    // 领队户外经历
    public CourierInfo courierInfo; //[鉴权注册]
    // 小兵信息
    public int courierCount;
    // 认领的快递数量
    public byte leader_cert_status; // [鉴权注册]
    // 领队认证状态
    public long picture_leader; //[鉴权注册]
    // 领队认证证书

    // 以下为多选的数据
    public ArrayList<Integer> good_region;
    // 领队擅长的相关地区ID列表
    public ArrayList<Byte> good_type;// 领队擅长的活动类型ID列表


    /** 后台返回数据后，本地辅助字段 start */
    public String picLeaderLocal;// 领队认证证书
    /** end */

    public String personInstruction;//领队个人简介

    @Override
    public String toString() {
        return "GuideExtInfo{" +
                "guideStyle='" + guideStyle + '\'' +
                ", guideExperience='" + guideExperience + '\'' +
                ", personInstruction='" + personInstruction + '\'' +
                ", courierInfo=" + courierInfo +
                ", courierCount=" + courierCount +
                ", leader_cert_status=" + leader_cert_status +
                ", picture_leader=" + picture_leader +
                ", good_region=" + good_region +
                ", good_type=" + good_type +
                ", picLeaderLocal='" + picLeaderLocal + '\'' +
                '}';
    }

    /**
     * courierInfo, good_region and good_type get fresh objects, so edits to the copy leave this
     * instance alone; fields that are null stay null. The list elements are immutable Integer and
     * Byte values, so sharing them is harmless.
     */
    public GuideExtInfo deepCopy() {
        GuideExtInfo info = new GuideExtInfo();
        info.courierCount = this.courierCount;
        if (courierInfo!=null) {
            info.courierInfo = courierInfo.deepCopy();
        }
        if (good_region!=null) {
            info.good_region = new ArrayList<>();
            info.good_region.addAll(good_region);
        }
        if (good_type!=null) {
            info.good_type = new ArrayList<>();
            info.good_type.addAll(good_type);
        }
        info.guideStyle = this.guideStyle;
        info.leader_cert_status = this.leader_cert_status;
        info.guideExperience = this.guideExperience;
        info.personInstruction = this.personInstruction;
        info.picLeaderLocal = this.picLeaderLocal;
        info.picture_leader = this.picture_leader;
        return info;
    }

    /**
     * An existing courierInfo is left untouched; only a null one is replaced.
     */
    public void createCourierInfoIfNeed() {
        if(this.courierInfo==null){
            this.courierInfo = new CourierInfo();
        }
    }



    public ArrayList<Integer> createGoodRegionListIfNeed() {
        if (this.good_region == null) {
            this.good_region = new ArrayList<>();
        }
        return this.good_region;
    }

    public ArrayList<Byte> createGoodTypeListIfNeed() {
        if (this.good_type == null) {
            this.good_type = new ArrayList<>();
        }
        return this.good_type;
    }

    /**
     * Clears the same list instance in place, so any caller still holding the earlier reference
     * sees it emptied too.
     */
    public ArrayList<Byte> createGoodTypeListIfNeedOrClear() {
        createGoodTypeListIfNeed();
        this.good_type.clear();
        return this.good_type;
    }

    public boolean guideCertNotFailed() {
        return this.courierInfo!=null && this.courierInfo.guideCertNotFailed();
    }

    public boolean leaderCertSuccess() {
        // Status 1 is the reviewed value; 0 (unreviewed) and 2 (failed) both return false.
        return this.leader_cert_status == CERT_STATUS_REVIEWED;
    }

    public boolean leaderCertNotFailed() {
        // Without a chosen leader picture this is false, even when the status is 0.
        return selectLeader() && this.leader_cert_status != CERT_STATUS_REVIEWED_FAIL;
    }

    public boolean guideCertSuccess(){
        return this.courierInfo!=null && this.courierInfo.authPassed();
    }

    public static <E> boolean equalsIgnorIndex(Collection<E> collection1, Collection<E> collection2) {
        // Null counts as size 0, so null and an empty collection compare equal.
        int size1 = collection1==null ? 0 : collection1.size();
        int size2 = collection2==null ? 0 : collection2.size();
        if (size1==0 || size2==0) {
            return size1==size2;
        }
        // Equal size plus mutual containsAll ignores order, so [3, 5] equals [5, 3]. Because only
        // size and membership are checked, [1, 1, 2] and [1, 2, 2] also compare equal.
        return size1 == size2 && collection1.containsAll(collection2) && collection2.containsAll(collection1);
    }

    public static <E> boolean isEmpty(Collection<E> collection) {
        return collection==null || collection.isEmpty();
    }

    public static <E> int size(Collection<E> collection) {
        if (collection==null) {
            return 0;
        }
        return collection.size();
    }

    public boolean modified(GuideExtInfo guideExtInfo) {
        boolean selectLeader = selectLeader();
        // A null argument always counts as modified. courierInfo is compared through
        // CourierInfo.modified; when this side has no courierInfo, the result depends only on
        // whether the other side has one with a chosen picture.
        return guideExtInfo == null
                || this.courierCount != guideExtInfo.courierCount
                || (this.courierInfo!=null?this.courierInfo.modified(guideExtInfo.courierInfo):(guideExtInfo.courierInfo!=null && guideExtInfo.courierInfo.selectPic()))
                || !equalsIgnorIndex(this.good_region,guideExtInfo.good_region)
                || !equalsIgnorIndex(this.good_type,guideExtInfo.good_type)
                || StringFormatUtil.isNotEqual(this.guideStyle, guideExtInfo.guideStyle)
                || this.leader_cert_status != guideExtInfo.leader_cert_status
                || StringFormatUtil.isNotEqual(this.guideExperience,guideExtInfo.guideExperience)
                || StringFormatUtil.isNotEqual(this.personInstruction,guideExtInfo.personInstruction)
                || selectLeader != guideExtInfo.selectLeader()
                || (selectLeader && (this.picture_leader != guideExtInfo.picture_leader || StringFormatUtil.isNotEqual(this.picLeaderLocal, guideExtInfo.picLeaderLocal)))
                ;
    }
    public boolean selectLeader() {
        // The leader certificate counts as chosen with a server id above zero or a local path that
        // FileUtil.isFilePathAndExist accepts.
        return picture_leader > 0 || FileUtil.isFilePathAndExist(picLeaderLocal);
    }

    public boolean selectGuidePic() {
        // Requires a non-empty certCode in addition to a chosen courier picture.
        return courierInfo!=null && courierInfo.selectPic() && !TextUtils.isEmpty(courierInfo.certCode);
    }
}
