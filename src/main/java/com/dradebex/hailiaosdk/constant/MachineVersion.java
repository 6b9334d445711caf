/*
 * Device models with display labels. getFromString finds a model by its constant name, such as
 * "L600", not by its label. A null argument throws NullPointerException, and unknown names return
 * null.
 */
package com.dradebex.hailiaosdk.constant;

/**
 * 机器版本
 */
public enum MachineVersion {
    HLH1("h1"),
    HLH2("h2"),
    HLH3("h3"),
    L600("手持机"),
    W97("首欣手持机")
    ;

    private String _str;

    MachineVersion(String str) {
        _str = str;
    }

    public String str() {
        return _str;
    }

    public static MachineVersion getFromString(String str){
        if( str.equals(HLH1.toString()) ) return HLH1;
        if( str.equals(HLH2.toString()) ) return HLH2;
        if( str.equals(HLH3.toString()) ) return HLH3;
        if( str.equals(L600.toString()) ) return L600;
        if( str.equals(W97.toString()) ) return W97;
        return null;
    }
}
