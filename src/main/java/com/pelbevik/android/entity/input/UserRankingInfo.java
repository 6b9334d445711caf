/*
 * One leaderboard row pairing a user with a rank and score. getId keys the row by user id, and
 * getRank turns the rank into either a medal drawable id or display text.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.R;

public class UserRankingInfo implements DataId {
    public SimpleUserInfo simpleUserInfo;
    public UserSettingInfo userSettingInfo;
    public int rank;
    public long score;


    @Override
    public String getId() {
        // Requires simpleUserInfo to be set; the id becomes its decimal string.
        return simpleUserInfo.userId+"";
    }

    /** 前三名返回奖牌图片资源，其余返回名次文字 */
    public Object getRank() {
        // Ranks 1 to 3 return Integer drawable ids and ranks 4 to 999 return the number as text.
        // Zero, negative ranks and 1000 or more all give "999+", so callers must check the
        // returned type.
        if(rank==1){
            return R.drawable.ic_gold_medal;
        }else if(rank==2){
            return R.drawable.ic_sliver_medal;
        }else if(rank==3){
            return R.drawable.ic_bronze_medal;
        }else if(rank>0 && rank<1000){
            return String.valueOf(rank);
        }
        return "999+";
    }
}
