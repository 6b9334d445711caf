/*
 * Direction of a message, outgoing or incoming, with Chinese labels. getFromString matches
 * constant names and throws on null input.
 */
package com.dradebex.hailiaosdk.constant;

public enum IOType {
    OUT("发出"),
    IN("收到")
    ;

    private String _str;

    IOType(String str) {
        _str = str;
    }

    public String str() {
        return _str;
    }

    public static IOType getFromString(String str){
        if( str.equals(OUT.toString()) ) return OUT;
        if( str.equals(IN.toString()) ) return IN;
        return null;
    }
}
