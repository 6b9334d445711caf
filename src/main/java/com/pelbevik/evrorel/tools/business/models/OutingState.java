/*
 * Models the states of an outing as byte codes 0 to 6 and turns a code into an enum constant, a
 * background resource or a display label. The two display helpers take the raw byte, not the enum.
 * Both treat code 0 specially, checking whether the outing is full.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.R;

public enum  OutingState {
    /**
     * Each constant's body defines value() to return its code; getOutingState switches on the same
     * numbers.
     */
    CONVENE {
        public byte value() {
            return 0;
        }
    },
    START {
        public byte value() {
            return 1;
        }
    },
    REPORT {
        public byte value() {
            return 2;
        }
    },
    @Deprecated
    STOP_APPLY {
        public byte value() {
            return 3;
        }
    },
    END {
        public byte value() {
            return 4;
        }
    },
    CANCEl {
        public byte value() {
            return 5;
        }
    }
    ,
    CLOSE {
        public  byte value() {
            return 6;
        }
    }
    ,;
    /**
     * Maps a code back to its constant. Any code outside 0 to 6, negative bytes included, gives
     * CONVENE.
     */
    public static OutingState getOutingState(byte value){
       OutingState outingTypeId = OutingState.CONVENE;
        switch (value) {
            case 0:
                outingTypeId = CONVENE;
                break;
            case 1:
                outingTypeId =START;
                break;
            case 2:
                outingTypeId =REPORT;
                break;
            case 3:
                outingTypeId =STOP_APPLY;
                break;
            case 4:
                outingTypeId =END;
                break;
            case 5:
                outingTypeId =CANCEl;
                break;
            case 6:
                outingTypeId =CLOSE;
                break;
        }
        return outingTypeId;
    }

    /**
     * 获取活动状态背景色
     * @param outingState 活动状态
     * @param isFull 是否已满员
     * @return 活动状态背景资源id
     */
    public static int getOutingStateBackground(byte outingState, boolean isFull){
        int resId = R.mipmap.bg_outing_state_yellow;
        switch (outingState) {
            case 0://convene:召集中
                resId =  isFull? R.mipmap.bg_outing_state_yellow: R.mipmap.bg_outing_state_green;
                break;
            case 1://start:活动已开始
                resId = R.mipmap.bg_outing_state_red;
                break;
            case 2://report:活动报备中
                resId = R.mipmap.bg_outing_state_yellow;
                break;
            case 3://stop_apply:已停止报名
                resId = R.mipmap.bg_outing_state_yellow;
                break;
            case 4://end:已结束
                resId = R.mipmap.bg_outing_state_gray;
                break;
            case 5://cancel:活动取消
                resId = R.mipmap.bg_outing_state_gray;
                break;
            case 6://close:已关闭
                resId = R.mipmap.bg_outing_state_gray;
                break;
            default:
                resId = R.mipmap.bg_outing_state_gray;
                break;
        }
        return  resId;
    }
    /**
     * 获取活动状态名称
     * @param outingState 活动状态
     * @param isFull 是否已满员
     * @return 活动状态名称
     */
    public static String getOutingStateName(byte outingState,boolean isFull){
        String name = "";
        switch (outingState) {
            case 0://convene:召集中
                name =isFull?"已满员":"召集中";
                break;
            case 1://start:活动已开始
                name = "已开始";
                break;
            case 2://report:活动报备中
                name = "报备中";
                break;
            case 3://stop_apply:已停止报名
                name = "已停止";
                break;
            case 4://end:已结束
                name = "已结束";
                break;
            case 5://cancel:活动取消
                name = "已取消";
                break;
            case 6://close:已关闭
                name = "已关闭";
                break;
        }
        return  name;
    }

}
