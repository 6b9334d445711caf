/*
 * Sixteen countries, each carrying a display name, a code string such as "0086" and a
 * one-character id. The ids run from "0" to "9" and then "A" to "F" in declaration order. Read as
 * a hex digit, each id equals the constant's ordinal and the int that getFromIdValue takes. Three
 * lookups map a constant name, a code string or an int id back to a constant, and each returns
 * null when nothing matches.
 */
package com.dradebex.hailiaosdk.constant;

public enum CountryCodeType {
    CODE_CHINA ("中国", "0086","0"),
    CODE_NORTHKOREA ("朝鲜", "00850","1"),
    CODE_PHILIPPINES ("菲律宾", "0063","2"),
    CODE_KOREA ("韩国", "0082","3"),
    CODE_KYRGYZSTAN ("吉尔吉斯坦","00996","4"),
    CODE_KAMPUCHEA ("柬埔寨","00855","5"),
    CODE_LAOS ("老挝","00856","6"),
    CODE_NEPAL ("尼泊尔","00977","7"),
    CODE_BURMA ("缅甸","0095","8"),
    CODE_MONGOLIA ("蒙古","00976","9"),
    CODE_BANGLADESH ("孟加拉","00880","A"),
    CODE_MALAYSIA ("马来西亚","0060","B"),
    CODE_THAILAND ("泰国","0066","C"),
    CODE_VIETNAM ("越南","0084","D"),
    CODE_JAPAN ("日本","0081","E"),
    CODE_INDIA ("印度\t","0091","F");
 
    /**
     * Display name, returned by nameValue(); none of the lookups here read it.
     */
    private String _nameValue;
    /**
     * Code string. All sixteen are distinct, so getFromCodeValue can match at most one constant,
     * whatever the order of its checks.
     */
    private String _codeValue;
    /**
     * Single hex-digit id. For example, CODE_BANGLADESH has "A", which corresponds to 10 in
     * getFromIdValue.
     */
    private String _idValue;
    
    /**
     * Stores the three strings as given, so each constant's values are fixed where it is declared.
     */
    private CountryCodeType(String nameValue, String codeValue,String idValue) {
        _nameValue = nameValue;
        _codeValue = codeValue;
        _idValue = idValue;
    }

    public String nameValue() {
        return _nameValue;
    }
    public String codeValue() {
        return _codeValue;
    }
    public String idValue() {
        return _idValue;
    }
    
    /**
     * Each check compares against the constant name from the default enum toString, such as
     * "CODE_JAPAN", not against nameValue(). Passing a display name therefore yields null.
     */
    public static CountryCodeType getFromNameValue(String nameval) {
    	if(nameval == null) {
    		return null;
    	}


        // These checks do not follow declaration order (Japan comes before Thailand), which has no
        // effect because constant names are unique.
        if(nameval.equals(CountryCodeType.CODE_CHINA.toString())) {
        	return CountryCodeType.CODE_CHINA;
        }
        if(nameval.equals(CountryCodeType.CODE_NORTHKOREA.toString())) {
        	return CountryCodeType.CODE_NORTHKOREA;
        }        
        if(nameval.equals(CountryCodeType.CODE_PHILIPPINES.toString())) {
        	return CountryCodeType.CODE_PHILIPPINES;
        }
        if(nameval.equals(CountryCodeType.CODE_KOREA.toString())) {
        	return CountryCodeType.CODE_KOREA;
        }	
        if(nameval.equals(CountryCodeType.CODE_KYRGYZSTAN.toString())) {
        	return CountryCodeType.CODE_KYRGYZSTAN;
        }
        if(nameval.equals(CountryCodeType.CODE_KAMPUCHEA.toString())) {
        	return CountryCodeType.CODE_KAMPUCHEA;
        }  
        if(nameval.equals(CountryCodeType.CODE_LAOS.toString())) {
        	return CountryCodeType.CODE_LAOS;
        }        
        if(nameval.equals(CountryCodeType.CODE_NEPAL.toString())) {
        	return CountryCodeType.CODE_NEPAL;
        }
        if(nameval.equals(CountryCodeType.CODE_BURMA.toString())) {
        	return CountryCodeType.CODE_BURMA;
        }
        if(nameval.equals(CountryCodeType.CODE_MONGOLIA.toString())) {
        	return CountryCodeType.CODE_MONGOLIA;
        }   
        if(nameval.equals(CountryCodeType.CODE_BANGLADESH.toString())) {
        	return CountryCodeType.CODE_BANGLADESH;
        }
        if(nameval.equals(CountryCodeType.CODE_MALAYSIA.toString())) {
        	return CountryCodeType.CODE_MALAYSIA;
        }
        if(nameval.equals(CountryCodeType.CODE_JAPAN.toString())) {
        	return CountryCodeType.CODE_JAPAN;
        }
        if(nameval.equals(CountryCodeType.CODE_THAILAND.toString())) {
        	return CountryCodeType.CODE_THAILAND;
        }
        if(nameval.equals(CountryCodeType.CODE_VIETNAM.toString())) {
        	return CountryCodeType.CODE_VIETNAM;
        } 
        if(nameval.equals(CountryCodeType.CODE_INDIA.toString())) {
        	return CountryCodeType.CODE_INDIA;
        } 

    	// Reached for any string that is not exactly one of the sixteen constant names. Matching
    	// is case-sensitive, so "code_china" gives null.
    	return null;
    }
    
    
    /**
     * There is no null guard, so a null codeval throws NullPointerException on the first equals
     * call. Matching is exact: "0086" gives CODE_CHINA, but "86" or "+86" give null.
     */
    public static CountryCodeType getFromCodeValue(String codeval) {
        if(codeval.equals(CountryCodeType.CODE_CHINA.codeValue())) {
        	return CountryCodeType.CODE_CHINA;
        }
        if(codeval.equals(CountryCodeType.CODE_NORTHKOREA.codeValue())) {
        	return CountryCodeType.CODE_NORTHKOREA;
        }        
        if(codeval.equals(CountryCodeType.CODE_PHILIPPINES.codeValue())) {
        	return CountryCodeType.CODE_PHILIPPINES;
        }
        if(codeval.equals(CountryCodeType.CODE_KOREA.codeValue())) {
        	return CountryCodeType.CODE_KOREA;
        }	
        if(codeval.equals(CountryCodeType.CODE_KYRGYZSTAN.codeValue())) {
        	return CountryCodeType.CODE_KYRGYZSTAN;
        }
        if(codeval.equals(CountryCodeType.CODE_KAMPUCHEA.codeValue())) {
        	return CountryCodeType.CODE_KAMPUCHEA;
        }  
        if(codeval.equals(CountryCodeType.CODE_LAOS.codeValue())) {
        	return CountryCodeType.CODE_LAOS;
        }        
        if(codeval.equals(CountryCodeType.CODE_NEPAL.codeValue())) {
        	return CountryCodeType.CODE_NEPAL;
        }
        if(codeval.equals(CountryCodeType.CODE_BURMA.codeValue())) {
        	return CountryCodeType.CODE_BURMA;
        }
        // Bangladesh is checked before Mongolia here, the reverse of declaration order; the codes
        // are distinct, so the result is unaffected.
        if(codeval.equals(CountryCodeType.CODE_BANGLADESH.codeValue())) {
        	return CountryCodeType.CODE_BANGLADESH;
        }
        if(codeval.equals(CountryCodeType.CODE_MONGOLIA.codeValue())) {
        	return CountryCodeType.CODE_MONGOLIA;
        }   
 
        if(codeval.equals(CountryCodeType.CODE_MALAYSIA.codeValue())) {
        	return CountryCodeType.CODE_MALAYSIA;
        }
        if(codeval.equals(CountryCodeType.CODE_JAPAN.codeValue())) {
        	return CountryCodeType.CODE_JAPAN;
        }
        if(codeval.equals(CountryCodeType.CODE_THAILAND.codeValue())) {
        	return CountryCodeType.CODE_THAILAND;
        }
        if(codeval.equals(CountryCodeType.CODE_VIETNAM.codeValue())) {
        	return CountryCodeType.CODE_VIETNAM;
        }  
        if(codeval.equals(CountryCodeType.CODE_INDIA.codeValue())) {
        	return CountryCodeType.CODE_INDIA;
        }
 
        return null;
    }   
    
    /**
     * Takes the id as an int rather than the stored string. The values 0 to 9 match ids "0" to
     * "9", and 10 to 15 match "A" to "F"; for example, 15 gives CODE_INDIA.
     */
    public static CountryCodeType getFromIdValue(int val) {
        if(val == 0) {
        	return CountryCodeType.CODE_CHINA;
        }
        if(val == 1) {
        	return CountryCodeType.CODE_NORTHKOREA;
        }        
        if(val == 2) {
        	return CountryCodeType.CODE_PHILIPPINES;
        }
        if(val == 3) {
        	return CountryCodeType.CODE_KOREA;
        }	
        if(val == 4) {
        	return CountryCodeType.CODE_KYRGYZSTAN;
        }
        if(val == 5) {
        	return CountryCodeType.CODE_KAMPUCHEA;
        }  
        if(val == 6) {
        	return CountryCodeType.CODE_LAOS;
        }        
        if(val == 7) {
        	return CountryCodeType.CODE_NEPAL;
        }
        if(val == 8) {
        	return CountryCodeType.CODE_BURMA;
        }
        if(val == 9) {
        	return CountryCodeType.CODE_MONGOLIA;
        }
        if(val == 10) {
        	return CountryCodeType.CODE_BANGLADESH;
        }      
        if(val == 11) {
        	return CountryCodeType.CODE_MALAYSIA;
        }
        if(val == 12) {
        	return CountryCodeType.CODE_THAILAND;
        }
        if(val == 13) {
        	return CountryCodeType.CODE_VIETNAM;
        }
        if(val == 14) {
        	return CountryCodeType.CODE_JAPAN;
        }  
        if(val == 15) {
        	return CountryCodeType.CODE_INDIA;
        } 
        // Any value outside 0 to 15, negatives included, falls through to null.
        return null;
    }    
    
}
