/*
 * Four card levels, each pairing a number from 1 to 4 with a display label. The lookups return
 * null for null or unmatched input.
 */
package com.dradebex.hailiaosdk.constant;

public enum CardType {
    LEVEL_1 (1, "一级卡"),
    LEVEL_2 ( 2,"二级卡"),
    LEVEL_3 (3, "三级卡"),
    LEVEL_4 (4, "四级卡");
 
    private int _value;
    private String _str;

    private CardType(int v, String str) {
        _value = v;
        _str = str;
    }

    public int value() {
        return _value;
    }
    
    public String str() {
    	return _str;
    }
    
    
    /**
     * Compares against the constant name returned by the default enum toString, so "LEVEL_2"
     * matches but the label "二级卡" does not.
     */
    public static CardType getFromString(String val) {
    	if(val == null) {
    		return null;
    	}
    	
    	if(val.equals(CardType.LEVEL_1.toString())) {
    		return CardType.LEVEL_1;
    	}
    	
    	if(val.equals(CardType.LEVEL_2.toString())) {
    		return CardType.LEVEL_2;
    	}
    	if(val.equals(CardType.LEVEL_3.toString())) {
    		return CardType.LEVEL_3;
    	}
    	if(val.equals(CardType.LEVEL_4.toString())) {
    		return CardType.LEVEL_4;
    	}    	
    	
    	return null;
    }

    
    /**
     * The Integer is unboxed for each comparison, so 3 gives LEVEL_3 while 0 or 5 give null.
     */
    public static CardType getFromVal(Integer val) {
    	if(val == null) {
    		return null;
    	}
    	
    	if(val == CardType.LEVEL_1.value()) {
    		return CardType.LEVEL_1;
    	}
    	
    	if(val == CardType.LEVEL_2.value()) {
    		return CardType.LEVEL_2;
    	}
    	if(val == CardType.LEVEL_3.value()) {
    		return CardType.LEVEL_3;
    	}
    	if(val == CardType.LEVEL_4.value()) {
    		return CardType.LEVEL_4;
    	}    	
    	
    	return null;
    }   
    
}
