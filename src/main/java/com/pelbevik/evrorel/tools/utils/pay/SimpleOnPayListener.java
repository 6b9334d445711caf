/*
 * No-op LolapayListener: subclasses override only the callbacks they need.
 */
package com.pelbevik.evrorel.tools.utils.pay;

import com.pelbevik.evrorel.tools.utils.alipay.PayResult;

/**
 * 支付回调的空实现，按需覆写
 */
public class SimpleOnPayListener implements PayUtils.LolapayListener {
    @Override
    public void alipayResult(PayResult payResult, String webUrl) {
    }

    @Override
    public void parseError() {
    }
}
