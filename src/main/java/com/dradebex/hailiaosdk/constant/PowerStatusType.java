/*
 * Power states keyed by status code. Both 255 and 3 mean an abnormal power system, held in
 * separate constants that share one label.
 */
package com.dradebex.hailiaosdk.constant;

public enum PowerStatusType {
    DISCHARGE(2,"系统放电"),
    NORMAL(0,"正常"),
    CHARGING(1,"电源充电"),
    ERROR(255,"电源系统异常"),
    ERROR2(3,"电源系统异常")
    ;

    private int _value;
    private String _str;

    PowerStatusType(int value, String str) {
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
     * Matches the names DISCHARGE, NORMAL, CHARGING and ERROR. Any other string, or null, returns
     * null.
     */
    public static PowerStatusType getFromString(String str){
        if(str == null) return null;
        if( str.equals(DISCHARGE.toString()) ) return DISCHARGE;
        if( str.equals(NORMAL.toString()) ) return NORMAL;
        if( str.equals(CHARGING.toString()) ) return CHARGING;
        if( str.equals(ERROR.toString()) ) return ERROR;
        return null;
    }

    /**
     * Unboxes the argument and checks codes 2, 0, 1, 255 and 3 in that order. For example, 3 gives
     * ERROR2 and 4 gives null.
     */
    public static PowerStatusType getFromVal(Integer value){
        if(value == null) return null;
        if( value==DISCHARGE.value() ) return DISCHARGE;
        if( value==NORMAL.value() ) return NORMAL;
        if( value==CHARGING.value() ) return CHARGING;
        if( value==ERROR.value() ) return ERROR;
        if( value==ERROR2.value() ) return ERROR2;
        return null;
    }
}
