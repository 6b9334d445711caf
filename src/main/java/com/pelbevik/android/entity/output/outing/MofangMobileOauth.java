/*
 * Carries a token and a flag saying whether mobile authentication is used. Both are fixed by the
 * constructor.
 */
package com.pelbevik.android.entity.output.outing;

/**
 * 用于魔方鉴权
 *
 */
public class MofangMobileOauth {
    private boolean isMobileOauth;
    private String openapi_token;  // 魔方token
    /**
     * Stays null until setMobileNum is called.
     */
    private String mobileNum;

    public MofangMobileOauth(String openapi_token, boolean isMobileOauth) {
        this.openapi_token = openapi_token;
        this.isMobileOauth = isMobileOauth;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getOpenapiToken() {
        return openapi_token;
    }

    public boolean isMobileOauth() {
        return isMobileOauth;
    }
}
