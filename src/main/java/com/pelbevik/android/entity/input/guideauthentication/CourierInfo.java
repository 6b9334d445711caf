/*
 * Courier certification record holding a name, a certificate code, a picture and a review status.
 * A picture counts as chosen when it has a server id or a local path accepted by FileUtil, and
 * that test drives both change detection and the emptiness check. Status 1 means passed and 2
 * means failed. deepCopy and copyFrom duplicate the record, and modified compares two instances.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import android.text.TextUtils;

import app.util.StringFormatUtil;

import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.Serializable;

/**
 *         快递信息
 */
public class CourierInfo implements Serializable {
    public String certCode;// [鉴权注册] 证书号
    public long id;
    public String name;// [鉴权注册] 姓名

    public long picId;
    public byte status;// [鉴权注册] 审核状态
    public String picLocal;



    public boolean selectPic() {
        return picId > 0 || FileUtil.isFilePathAndExist(picLocal);
    }


    /**
     * Because && binds tighter than ||, the result is true when only one side has a picture, or
     * when both do and any of id, picId, status, name, certCode or picLocal differ. When neither
     * side has a picture, differing names or codes give false. With a null argument, the result is
     * simply this record's selectPic.
     */
    public boolean modified(CourierInfo courierInfo) {
        boolean selectPic = selectPic();
        if (courierInfo==null) {
            return selectPic;
        }
        return selectPic != courierInfo.selectPic() || selectPic && (this.id != courierInfo.id ||this.picId != courierInfo.picId || this.status != courierInfo.status
                || StringFormatUtil.isNotEqual(this.name, courierInfo.name)
                || StringFormatUtil.isNotEqual(this.certCode, courierInfo.certCode)
                || StringFormatUtil.isNotEqual(this.picLocal,courierInfo.picLocal));

    }
    public boolean authFailed() {
        return status == 2;
    }

    public boolean authPassed() {
        return status == 1;
    }

    /**
     * 向导身份认证提交不失败
     */
    public boolean guideCertNotFailed() {
        // A record that has never been saved (id 0) counts as failed here, even when its status is
        // 0.
        return this.id > 0 && !authFailed();
    }


    public CourierInfo() {
    }

    /**
     * 信息是否为空：没有姓名、证书号和图片
     */
    public boolean isInfoEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(certCode) && !selectPic();
    }

    public boolean contains(String key) {
        // key must be non-null whenever name or certCode is non-null, because String.contains
        // throws NullPointerException on a null argument.
        return (name != null && name.contains(key)) || (certCode != null && certCode.contains(key));
    }


    /**
     * id is never touched, so a reset keeps the record's identity. A null source clears the other
     * five fields to empty strings and zeros, not to nulls.
     */
    public void copyFrom(CourierInfo src) {
        if(src!=null){
            this.certCode = src.certCode;
            this.name = src.name;
            this.picId = src.picId;
            this.picLocal = src.picLocal;
            this.status = src.status;
        }else{
            this.certCode = "";
            this.name = "";
            this.picId = 0;
            this.picLocal = "";
            this.status = 0;
        }
    }

    /**
     * 深度拷贝
     * @return
     */
    public CourierInfo deepCopy() {
        CourierInfo info = new CourierInfo();
        info.certCode = this.certCode;
        info.id = this.id;
        info.name = this.name;
        info.picId = this.picId;
        info.picLocal = this.picLocal;
        info.status = this.status;
        return info;
    }

    @Override
    public String toString() {
        return "CourierInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", certCode='" + certCode + '\'' +
                ", picId=" + picId +
                ", status=" + status +
                ", picLocal='" + picLocal + '\'' +
                '}';
    }
}
