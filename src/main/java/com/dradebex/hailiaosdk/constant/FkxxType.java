/*
 * Maps numeric feedback codes 0 to 8 to Beidou card send results, and each constant carries its
 * code and a Chinese description. The two lookups find a constant either from its name or from its
 * code, and both return null for null or unmatched input.
 */
package com.dradebex.hailiaosdk.constant;

/**
 * 北斗卡反馈信息
 */
public enum FkxxType {
    SUCCESS(0,"发送成功"),
    FAIL(1,"发送失败"),
    SIGNLOCK(2,"信号未锁定"),
    SENDRETAIN(3,"发射被抑制"),
    FREQ(4,"发送频度未到"),
    FAIL_SECURITY(5,"加解密错误"),
    CRC(6,"CRC错误"),
    ZDRETAIN(7,"用户机被抑制"),
    RETAINPASS(8,"抑制解除")
    ;

    private int _value;
    private String _str;

    FkxxType(int value, String str) {
        _value = value;
        _str = str;
    }

    public String str() {
        return _str;
    }

    public int value() {
        return _value;
    }

    /**
     * Compares against toString(), which here is the constant name such as "FREQ" and not the
     * Chinese text from str(). The match is case-sensitive.
     */
    public static FkxxType getFromString(String str){
        if(str == null) return null;
        if( str.equals(SUCCESS.toString()) ) return SUCCESS;
        if( str.equals(FAIL.toString()) ) return FAIL;
        if( str.equals(SIGNLOCK.toString()) ) return SIGNLOCK;
        if( str.equals(SENDRETAIN.toString()) ) return SENDRETAIN;
        if( str.equals(FREQ.toString()) ) return FREQ;
        if( str.equals(FAIL_SECURITY.toString()) ) return FAIL_SECURITY;
        if( str.equals(CRC.toString()) ) return CRC;
        if( str.equals(ZDRETAIN.toString()) ) return ZDRETAIN;
        if( str.equals(RETAINPASS.toString()) ) return RETAINPASS;
        return null;
    }

    /**
     * The Integer is unboxed for each comparison, so 4 yields FREQ and 9 yields null.
     */
    public static FkxxType getFromVal(Integer value){
        if(value == null) return null;
        if( value==SUCCESS.value() ) return SUCCESS;
        if( value==FAIL.value() ) return FAIL;
        if( value==SIGNLOCK.value() ) return SIGNLOCK;
        if( value==SENDRETAIN.value() ) return SENDRETAIN;
        if( value==FREQ.value() ) return FREQ;
        if( value==FAIL_SECURITY.value() ) return FAIL_SECURITY;
        if( value==CRC.value() ) return CRC;
        if( value==ZDRETAIN.value() ) return ZDRETAIN;
        if( value==RETAINPASS.value() ) return RETAINPASS;
        return null;
    }

}
