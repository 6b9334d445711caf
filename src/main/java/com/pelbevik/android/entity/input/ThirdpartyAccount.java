/*
 * Result of checking a third-party login account, built from an HttpResult by transfer. It records
 * whether the account exists, the user id and account type the server reports, and, only when the
 * requested type is 1 and the check result is 1, counts of the user's tracks, points, teams and
 * friends plus a nickname.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;

import java.io.Serializable;

public class ThirdpartyAccount implements Serializable {

    public Byte isExist; // 是否存在  -1：用户名为空  0：用户名不存在  1：成功  2：失败
    public String username;
    @Nullable
    public Long userId;
    @Nullable
    public Byte accountType;//	账号类型 0:未绑定 1:手机    4：微信   5：QQ     6：新浪微博
    public int trackCount;
    public int ipointCount;
    public int teamCount;
    public int friendCount;
    public String nickName;

    public ThirdpartyAccount(Byte isExist, String username, @Nullable Long userId, @Nullable Byte accountType, int trackCount, int ipointCount, int teamCount, int friendCount, String nickName) {
        this.isExist = isExist;
        this.username = username;
        this.userId = userId;
        this.accountType = accountType;
        this.trackCount = trackCount;
        this.ipointCount = ipointCount;
        this.teamCount = teamCount;
        this.friendCount = friendCount;
        this.nickName = nickName;
    }

    /**
     * Returns null when the request failed, when checkResult is missing or -1 (the default used
     * here), or when username is empty.
     */
    public static ThirdpartyAccount transfer(HttpResult result ,byte accountType){
        if (!result.isSuccess()) {
            return null;
        }
        Byte reslut = result.getByteValue("checkResult", (byte) -1);
        String username = result.getValue("username");
        if (reslut == -1 || TextUtils.isEmpty(username)) {
            return null;
        }
        // userId and accountType default to 0 when absent; the accountType stored in the result is
        // the server's value, not the argument.
        Long userid = result.getLongValue("userId",0L);
        Byte diffType = result.getByteValue("accountType",(byte)0);
        int trackCount;
        int ipointCount;
        int teamCount;
        int friendCount;
        String nickName;
        // Counts and nickName are read only for argument 1 with check result 1; for example
        // argument 4 with result 1 yields zero counts and an empty nickName.
        if(accountType == 1 && reslut == 1){//手机绑定并且是同一个帐号
            trackCount = result.getIntValue("trackCount", 0);
            ipointCount = result.getIntValue("ipointCount", 0);
            teamCount = result.getIntValue("teamCount", 0);
            friendCount = result.getIntValue("friendCount", 0);
            nickName = result.getValue("nickName");
        } else {
            trackCount = 0;
            ipointCount = 0;
            teamCount = 0;
            friendCount = 0;
            nickName = "";
        }

        return new ThirdpartyAccount(reslut,username,userid,diffType,trackCount,ipointCount,teamCount,friendCount,nickName);
    }

    @Override
    public String toString() {
        return "ThirdpartyAccount{" +
                "isExist=" + isExist +
                ", username='" + username + '\'' +
                ", userId=" + userId +
                ", accountType=" + accountType +
                ", trackCount=" + trackCount +
                ", ipointCount=" + ipointCount +
                ", teamCount=" + teamCount +
                ", friendCount=" + friendCount +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
