/*
 * Guide registration profile: identity card data with three card photos, contact details, nickname
 * and avatar, plus a nested GuideExtInfo. Each photo is tracked twice, as a server id and as a
 * local path, and counts as chosen when either one is set. Accessors for the guide and leader
 * pictures reach into extInfo; where they write, they first call createExtInfoIfNeed so that both
 * extInfo and its courierInfo exist. deepCopy gives an independent copy, and modified compares two
 * instances field by field.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import app.util.StringFormatUtil;

import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class GuideInfo implements Serializable {

    public long birthday;// [鉴权注册] birthday 出生时间 不做本地校验，只做格式校验  1980-01-01 00:00:00.000
    public String cardcode;// [鉴权注册] cardcode 证件号码
    public byte cardtype = 1;// [鉴权注册] cardType 证件类型  1-身份证 2-军官证 3-护照 9-其他
    public String cityname;// [鉴权注册] cityname 城市中文名
    public String email;// [鉴权注册]
    public GuideExtInfo extInfo;// [鉴权注册]

    public byte gender; // [鉴权注册] gender 性别 1-男生 2-女生
    public int guideTimes; //[无需传输] 带过户外活动的次数
    public String mobile; // nickname sex guideTimes headPicPath [鉴权注册] 手机号
    /**
     * modified does not compare this field, so changing it alone does not count as a modification.
     */
    public String mobileWaitCheck; // 已填写但还未验证的手机号
    public String name; // nickname [鉴权注册] 姓名
    public String nickname; // nickname [注册][重命名]
    /**
     * needCheckNickName reads this together with nickNameCheckPassedTime; modified compares
     * neither field.
     */
    public String nickNameCheckPassed; // 已审核成功的昵称
    public long nickNameCheckPassedTime; // 去昵称被审核成功的时间
    public String picBackLocal;
    public String picFrontLocal;
    public String picHandlerLocal;

    public long picture_back; //cardtype cardcode name [鉴权注册] 证件、地址、手持照（证件反面照）ID
    public long picture_front; //cardtype cardcode name [鉴权注册] 证件、地址、手持照（证件正面照）ID
    public long picture_handler; //cardtype cardcode name [鉴权注册] 证件、地址、手持照（手持证件上半身照，露脸）ID
    public String qq; //qq [鉴权注册] qq
    public long picId; //nickname qq headPicPath [注册][重命名]
    public String avatarIdLocal;


    /**
     * Always ensures courierInfo as well. The picGuideLocal and picture_guide accessors rely on
     * this when they dereference extInfo.courierInfo.
     */
    public void createExtInfoIfNeed(){
        if(this.extInfo==null){
            this.extInfo = new GuideExtInfo();
        }
        this.extInfo.createCourierInfoIfNeed();
    }


    public ArrayList<Integer> createGoodRegionListIfNeed() {
        createExtInfoIfNeed();
        return this.extInfo.createGoodRegionListIfNeed();
    }

    public ArrayList<Byte> createGoodTypeListIfNeed() {
        createExtInfoIfNeed();
        return this.extInfo.createGoodTypeListIfNeed();
    }

    /**
     * Clears the existing type list in place through GuideExtInfo, so earlier references to that
     * list see it cleared.
     */
    public ArrayList<Byte> createGoodTypeListIfNeedOrClear() {
        createExtInfoIfNeed();
        return this.extInfo.createGoodTypeListIfNeedOrClear();
    }

    /**
     * 604800000 ms is 7 × 24 × 3600 × 1000, seven days. A nickname that differs from the last
     * approved one, or an approval time at or before now minus that span, requires a new check, so
     * an approval time of 0 always requires one.
     */
    public boolean needCheckNickName() {
        // 昵称变化或审核通过已超过7天
        return !StringFormatUtil.isEqual(this.nickname, this.nickNameCheckPassed)
                || this.nickNameCheckPassedTime<=(System.currentTimeMillis() - 604800000L);
    }

    /**
     * A null source counts as modified, and so does an extInfo present on only one side. The three
     * card photos (id and local path) are compared only when all three are chosen on this side and
     * the chosen state matches on both.
     */
    public boolean modified(GuideInfo srcGuideInfo) {
        boolean selectAllIdCardPics = selectAllIdCardPics();
        return srcGuideInfo == null
                || this.birthday != srcGuideInfo.birthday
                || StringFormatUtil.isNotEqual(this.cardcode, srcGuideInfo.cardcode)
                || this.cardtype != srcGuideInfo.cardtype
                || StringFormatUtil.isNotEqual(this.cityname, srcGuideInfo.cityname)
                || StringFormatUtil.isNotEqual(this.email, srcGuideInfo.email)
                || (this.extInfo!=null?this.extInfo.modified(srcGuideInfo.extInfo):srcGuideInfo.extInfo!=null)
                || this.gender != srcGuideInfo.gender
                || guideTimes != srcGuideInfo.guideTimes
                || StringFormatUtil.isNotEqual(this.mobile, srcGuideInfo.mobile)
                || StringFormatUtil.isNotEqual(this.name, srcGuideInfo.name)
                || StringFormatUtil.isNotEqual(this.nickname, srcGuideInfo.nickname)
                || selectAllIdCardPics!=srcGuideInfo.selectAllIdCardPics()
                || (selectAllIdCardPics && (this.picture_front != srcGuideInfo.picture_front || StringFormatUtil.isNotEqual(picFrontLocal, srcGuideInfo.picFrontLocal)
                || this.picture_back != srcGuideInfo.picture_back || StringFormatUtil.isNotEqual(picBackLocal, srcGuideInfo.picBackLocal)
                || this.picture_handler != srcGuideInfo.picture_handler || StringFormatUtil.isNotEqual(picHandlerLocal, srcGuideInfo.picHandlerLocal)))
                || StringFormatUtil.isNotEqual(this.qq, srcGuideInfo.qq)
                || StringFormatUtil.isNotEqual(this.avatarIdLocal, srcGuideInfo.avatarIdLocal)
                || this.picId != srcGuideInfo.picId;
    }

    public boolean selectAvatar() {
        return picId>0 || FileUtil.isFilePathAndExist(avatarIdLocal);
    }

    public boolean selectAllIdCardPics(){
        // Each photo counts with a server id above zero or a local path accepted by
        // FileUtil.isFilePathAndExist. All three are needed, so two out of three gives false.
        boolean b1 = picture_front>0 || FileUtil.isFilePathAndExist(picFrontLocal);
        boolean b2 = picture_back>0 || FileUtil.isFilePathAndExist(picBackLocal);
        boolean b3 = picture_handler>0 || FileUtil.isFilePathAndExist(picHandlerLocal);
        return b1 && b2 && b3;
    }

    /**
     * Unlike picLeaderLocal(), this getter creates extInfo and courierInfo when they are missing,
     * so reading it changes the object.
     */
    public String picGuideLocal() {
        createExtInfoIfNeed();
        return this.extInfo.courierInfo.picLocal;
    }

    public void picGuideLocal(String picLocal) {
        createExtInfoIfNeed();
        extInfo.courierInfo.picLocal = picLocal;
    }

    public boolean selectGuidePic() {
        return this.extInfo!=null && this.extInfo.selectGuidePic();
    }


    public boolean selectLeaderPic() {
        return this.extInfo!=null && this.extInfo.selectLeader();
    }

    public String picLeaderLocal() {
        // Returns "" without creating extInfo; picture_leader() likewise returns 0.
        return extInfo==null?"":this.extInfo.picLeaderLocal;
    }

    public void picLeaderLocal(String picLeaderLocal) {
        createExtInfoIfNeed();
        extInfo.picLeaderLocal = picLeaderLocal;
    }

    public long picture_leader() {
        return extInfo==null?0:this.extInfo.picture_leader;
    }

    public void picture_leader(long picture_leader) {
        createExtInfoIfNeed();
        extInfo.picture_leader = picture_leader;
    }

    /**
     * Also creates extInfo and courierInfo as a side effect of reading.
     */
    public long picture_guide() {
        createExtInfoIfNeed();
        return this.extInfo.courierInfo.picId;
    }

    public void picture_guide(long picture_guide) {
        createExtInfoIfNeed();
        extInfo.courierInfo.picId = picture_guide;
    }

    @NotNull
    public GuideInfo deepCopy() {
        // Every field is copied, including the ones that modified ignores. extInfo is deep-copied
        // when present and stays null otherwise.
        GuideInfo info = new GuideInfo();
        info.birthday = this.birthday;
        info.cardcode = this.cardcode;
        info.cardtype = this.cardtype;
        info.cityname = this.cityname;
        info.email = this.email;
        if(this.extInfo!=null){
            info.extInfo = this.extInfo.deepCopy();
        }
        info.gender = this.gender;
        info.guideTimes = this.guideTimes;
        info.mobile = this.mobile;
        info.mobileWaitCheck = this.mobileWaitCheck;
        info.name = this.name;
        info.nickname = this.nickname;
        info.nickNameCheckPassed = this.nickNameCheckPassed;
        info.nickNameCheckPassedTime = this.nickNameCheckPassedTime;
        info.picBackLocal = this.picBackLocal;
        info.picFrontLocal = this.picFrontLocal;
        info.picHandlerLocal = this.picHandlerLocal;
        info.picture_back = this.picture_back;
        info.picture_front = this.picture_front;
        info.picture_handler = this.picture_handler;
        info.qq = this.qq;
        info.picId = this.picId;
        info.avatarIdLocal = this.avatarIdLocal;
        return info;
    }
}
