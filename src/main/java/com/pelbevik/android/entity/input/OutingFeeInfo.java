package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 费用说明
 */

public class OutingFeeInfo implements Serializable {
    public String feeDetail;
    /*
        "updateUser": {//更新人
            "userId"
            "userName"
            "gender"
            "phone"
            "avatarUrl"
         }
         "updateTime"//更新时间
     */
    public SimpleUserInfo updateUser;
    /**
     * Boxed Long, so it stays null when no update time is set.
     */
    public Long updateTime;
}
