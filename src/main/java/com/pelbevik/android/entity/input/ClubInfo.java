/*
 * Holds a merchant's profile and licence data. Each licence picture is kept both as a server id
 * and as a local file path. The select checks count a picture as provided when its id is positive
 * or its local path names an existing file. needCheckNickName decides whether the nickname must be
 * checked again, and the outingType helpers create or reset that list before callers fill it.
 */
package com.pelbevik.android.entity.input;

import app.util.StringFormatUtil;

import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class ClubInfo  implements Serializable {

    /**
     * Used only as a holder of int constants for the region a merchant is authorised in; -1 marks
     * unknown.
     */
    public @interface AuthRegion {
        int Inland        = 0;
        int Depart        = 1;
        int Immigration   = 2;
        int UnKnown       = -1;
    }

    public String address;
    /**
     * 商家屏蔽的国内区域id的列表
     */
    public HashSet<Integer> regions=new HashSet<>();

    /**
     * 单车队的成团价
     */
    public long income;

    /**
     *国内商家屏蔽多门类户外的类型
     */
    public ArrayList<Byte> outingType;




    public int satisfaction;
    public String busiLicenseCode;
    public long insuranceExpiryDate;
    public String contactInfo;
    public String busiTypes;

    public long busiLicensePicId;
    public String busiLicensePicLocal;
    public long busiLicenseExpiryDate;
    public long insurancePicId;
    public String insurancePicLocal;
    public String busiCertificateCode;
    public String mobileWaitCheck;

    public String nickNameCheckPassed;
    public long nickNameCheckPassedTime;

    public String companyName;
    public String nickname;


    public boolean needCheckNickName(){
       // True when the nickname differs from the last approved one, or when that approval is
       // 604,800,000 ms (seven days) old or older. The L suffix keeps the product in long
       // arithmetic. Because the test uses <=, an approval exactly seven days old already needs a
       // new check.
       return !StringFormatUtil.isEqual(nickname,nickNameCheckPassed)||nickNameCheckPassedTime<=System.currentTimeMillis()-7*24*60*60*1000L;
    }


    /**
     * 营运证字段
     */
    public String operatingCardCode;
    public long operatingCardPicFront;
    public String operatingCardPicFrontLocal;
    public long operatingCardPicHandler;
    public String operatingCardPicHandlerLocal;
    public long operatingCardPicBack;
    public String operatingCardPicBackLocal;

    public long travelLicensePicId;
    public String travelLicensePicLocal;

    public String operatingName;
    public String operatingMobile;
    public int isTermless;

    public boolean selectBusiLicensePic(){
        // A positive id means the picture is already uploaded; otherwise the local file must
        // exist.
        return  busiLicensePicId>0||FileUtil.isFilePathAndExist(busiLicensePicLocal);
    }
    public boolean selectInsurancePic(){
        return  insurancePicId>0||FileUtil.isFilePathAndExist(insurancePicLocal);
    }

    public boolean selectOperatingCardPic(){
        // All three operating-card pictures are required; if any one is missing, the check returns
        // false.
        boolean handle= operatingCardPicHandler>0||FileUtil.isFilePathAndExist(operatingCardPicHandlerLocal);
        boolean front= operatingCardPicFront>0||FileUtil.isFilePathAndExist(operatingCardPicFrontLocal);
        boolean back= operatingCardPicBack>0||FileUtil.isFilePathAndExist(operatingCardPicBackLocal);
        return  handle&&front&&back;
    }

    public boolean selectTravelLicensePic(){
        return  travelLicensePicId>0||FileUtil.isFilePathAndExist(travelLicensePicLocal);
    }

    /**
     * Never returns null and keeps any existing entries.
     */
    public ArrayList<Byte> createOutingTypeListIfNeed(){
        if(outingType==null)
            outingType=new ArrayList<>();
        return outingType;
    }

    /**
     * 为空时创建，否则清空
     */
    public ArrayList<Byte> createOutingTypeListIfNeedOrClear(){
        // Always returns an empty list. An existing instance is cleared rather than replaced, so
        // references held elsewhere see it empty too.
        if(outingType==null)
            outingType=new ArrayList<>();
        else
            outingType.clear();
        return outingType;
    }




}
