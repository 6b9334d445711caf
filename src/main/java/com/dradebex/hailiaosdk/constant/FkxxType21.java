/*
 * Feedback values for the 21 card version, keyed by strings rather than numbers. getFromVal reads
 * a raw hex response and picks one constant from three fields in a fixed order of priority.
 */
package com.dradebex.hailiaosdk.constant;

import com.dradebex.hailiaosdk.util.BdCommonMethod;

/**
 * 北斗卡21版本 反馈信息定义（解析用户机返回数据）
 */
public enum FkxxType21 {
    SUCCESS("Y","发送成功"),
    FAIL("N","发送失败"),

    SENDRETAIN("3","发射被抑制"),
    LOWPOWER("2","电量不足导致抑制"),
    ZDRETAIN("1","用户机系统被抑制"),
    RETAINPASS("0","抑制解除"),

    FREQ("0000","发送频度未到")
    ;

    private String _value;
    private String _str;

    FkxxType21(String value, String str) {
        _value = value;
        _str = str;
    }

    public String str() {
        return _str;
    }

    public String value() {
        return _value;
    }


    public static FkxxType21 getFromString(String str){
        if(str == null) return null;
        if( str.equals(SUCCESS.toString()) ) return SUCCESS;
        if( str.equals(FAIL.toString()) ) return FAIL;
        if( str.equals(LOWPOWER.toString()) ) return LOWPOWER;
        if( str.equals(SENDRETAIN.toString()) ) return SENDRETAIN;
        if( str.equals(FREQ.toString()) ) return FREQ;
        if( str.equals(ZDRETAIN.toString()) ) return ZDRETAIN;
        if( str.equals(RETAINPASS.toString()) ) return RETAINPASS;
        return null;
    }


    /**
     * Requires a non-null string of at least 42 characters, or substring throws. Each slice goes
     * through BdCommonMethod.castHexStringToHanziString before comparison. A suppression type of
     * "1", "2" or "3" wins first. Failing that, any frequency other than "0000" gives FREQ. Only
     * then does the handling field choose SUCCESS or FAIL, and anything else gives null. Example:
     * suppression "0", frequency "0000" and handling "Y" falls through to SUCCESS.
     */
    public static FkxxType21 getFromVal(String value){
        //23和24字符是处理情况,31和32字符是抑制类型,35到42字符是频度
        String cfType = BdCommonMethod.castHexStringToHanziString(value.substring(30, 32));
        String cfQk = BdCommonMethod.castHexStringToHanziString(value.substring(22, 24));
        String freq = BdCommonMethod.castHexStringToHanziString(value.substring(34, 42));

        //判断抑制类型
        switch (cfType){
            case "2":
                return LOWPOWER;
            case "1":
                return ZDRETAIN;
            case "3":
                return SENDRETAIN;
            default:break;
        }

        //频度字段不为"0000"时表示频度未到
        if(!freq.equals(FREQ.value())) return FREQ;
        //判断处理方式,是发送成功还是发送失败
        if(cfQk.equals(SUCCESS.value())) return SUCCESS;
        if(cfQk.equals(FAIL.value())) return FAIL;

        return null;
    }

}
