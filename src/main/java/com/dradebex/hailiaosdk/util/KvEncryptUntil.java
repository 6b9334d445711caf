/*
 * Rewrites a string one character at a time through a fixed substitution table. Digit and
 * uppercase entries come in swapped pairs, so enCryptHexString and deCryptHexString can share one
 * loop, and running one after the other gives back the input. Lowercase a to f map like their
 * uppercase forms.
 */
package com.dradebex.hailiaosdk.util;

import java.util.HashMap;
import java.util.Map;

public class KvEncryptUntil {

    private static final Map<String, String> kvMap = new HashMap<String, String>(){
        {
            put("1","B");
            put("B","1");

            put("2","C");
            put("C","2");

            put("3","0");
            put("0","3");

            put("4","E");
            put("E","4");

            put("5","D");
            put("D","5");

            put("6","9");
            put("9","6");

            put("7","F");
            put("F","7");

            put("8","A");
            put("A","8");

            put("a","8");
            put("b","1");
            put("c","2");
            put("d","5");
            put("e","4");
            put("f","7");
        }};

    public static String deCryptHexString(String str){
        String ret = "";
        // Each one-character substring is looked up and appended, so "1B" becomes "B1".
        for(int i = 0;i < str.getBytes().length;i++) {
            ret += kvMap.get(str.substring(i, i + 1));
        }
        return ret;
    }

    public static String enCryptHexString(String str){
        String ret = "";
        for(int i = 0;i < str.getBytes().length;i++) {
            ret += kvMap.get(str.substring(i, i + 1));
        }
        return ret;
    }
}
