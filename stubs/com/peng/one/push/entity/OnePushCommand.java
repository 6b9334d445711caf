// Stand-in for the OnePush library (com.peng.one.push.entity.OnePushCommand): result of a push command (e.g. 2021 = register).
package com.peng.one.push.entity;

public class OnePushCommand {
    /**
     * Never set here, so getters return 0 or null, unlike the library's.
     */
    private int type;
    private int resultCode;
    private String token;
    private String extraMsg;
    private String error;

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "OnePushCommand{type=" + type + ", resultCode=" + resultCode + ", token=" + token
                + ", extraMsg=" + extraMsg + ", error=" + error + "}";
    }
}
