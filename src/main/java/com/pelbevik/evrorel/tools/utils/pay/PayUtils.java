/*
 * Starts client-side payments. wechatPay copies the fields of a WeChat order into a PayReq and
 * sends it through the WeChat open SDK, and it saves the order's return URL in SpUtils along the
 * way. parseLolapayAndPay only checks that the order string parses as a URI with a scheme, then
 * reports to a LolapayListener. The class holds no state; each call builds its own IWXAPI.
 */
package com.pelbevik.evrorel.tools.utils.pay;

import android.app.Activity;
import android.net.Uri;

import app.util.AppContext;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.OutingApplyOrderReturnByWechat;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtils {

    public static final byte PAYTYPE_LOOSE = 0;
    public static final byte PAYTYPE_ALI = 1;
    public static final byte PAYTYPE_WECHAT = 2;

    // 微信支付
    public static void wechatPay(OutingApplyOrderReturnByWechat orderInfo) {

        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(),
                "YOUR_WECHAT_APP_ID");
        // Registration uses the same app id as createWXAPI, before any request is sent.
        api.registerApp("YOUR_WECHAT_APP_ID");

        // This toast appears before the install check, so it is also shown when WeChat is missing.
        ToastManager.showText(AppContext.getContext().getString(R.string.pay_get_orders), false);

        // Requires WeChat to be installed and to report a positive supported API level; otherwise
        // no request is sent.
        if (api.isWXAppInstalled() && (api.getWXAppSupportAPI() > 0)) {
            // The return URL is saved under the "returnUrl" key before sendReq, so it is already
            // stored when WeChat hands control back.
            SpUtils.setString("returnUrl", orderInfo.returnUrl);
            PayReq req = new PayReq();
            req.appId = orderInfo.appid;
            req.partnerId = orderInfo.partnerid;
            req.prepayId = orderInfo.prepayid;
            req.nonceStr = orderInfo.noncestr;
            req.timeStamp = orderInfo.timestamp;
            // "Sign=WXPay" is the fixed package value that WeChat app payment expects.
            req.packageValue = "Sign=WXPay";
            req.sign = orderInfo.sign;
            api.sendReq(req);
        } else {
            ToastManager.showText(AppContext.getContext().getString(R.string.pay_please_install_wechat_app), false);
        }
    }

    /**
     * 解析 lolapay 订单串并支付。本构建不带支付宝 SDK，无法支付，结果报告为未支付；订单串无法解析时报告解析错误。
     */
    public static void parseLolapayAndPay(Activity activity, String orderInfo, LolapayListener listener) {
        Uri uri = orderInfo == null ? null : Uri.parse(orderInfo);
        // A null string and a string without a scheme (for example "abc") both go to parseError.
        if (uri == null || uri.getScheme() == null) {
            listener.parseError();
            return;
        }
        listener.alipayResult(null, null);
    }

    public interface LolapayListener {
        void alipayResult(PayResult payResult, String webUrl);

        void parseError();
    }

    public interface OnAliPayListener {
        void paySuccess(String tradeNo, String subject);

        void payFail(String subject);
    }
}
