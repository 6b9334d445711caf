/*
 * One hot search entry, which decides what text to search and which link, if any, to open.
 */
package com.pelbevik.android.entity.input;

import android.text.TextUtils;

import java.io.Serializable;

public class HotSearchInfo implements Serializable{
    public String name;
    public int type;
    public String keyWord;
    public String url;
    
    
    
    /**
     * Searches by keyWord when it is non-empty, otherwise falls back to name.
     */
    public String key() {
    	if (!TextUtils.isEmpty(keyWord)) {
			return keyWord;
		}
		return name;
	}
    
    public String webUrl() {
		// Only type 1 entries with a non-empty url open a web page; every other case returns null.
		if (type == 1&&!TextUtils.isEmpty(url)) {
			return url;
		}
		return null;
	}
    
    

    public HotSearchInfo() {
	}
    public HotSearchInfo(String name) {
		this.name = name;
		this.keyWord=name;
	}
}
