/*
 * Reads the three keys from the raw map once, in the constructor. A null map or a missing key
 * leaves the matching getter returning null.
 */
package com.pelbevik.evrorel.tools.utils.alipay;

import java.util.Map;

/**
 * 支付宝支付结果（resultStatus、result、memo）
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
