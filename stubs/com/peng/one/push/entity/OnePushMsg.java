// Stand-in for the OnePush library (com.peng.one.push.entity.OnePushMsg): a pushed notification or message.
package com.peng.one.push.entity;

import java.util.Map;

public class OnePushMsg {
    /**
     * Never set here: every getter returns null, unlike the library's.
     */
    private String title;
    private String content;
    private String msg;
    private String extraMsg;
    private Map<String, String> keyValue;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }
}
