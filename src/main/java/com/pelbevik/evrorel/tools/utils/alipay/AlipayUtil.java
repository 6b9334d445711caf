/*
 * Builds a signed payment request. getPayInfo has getOrderInfo join the order fields as
 * key="value" pairs separated by &, signs that exact string with sign, then appends the
 * URL-encoded signature and the sign type. The signed text is the start of the returned string, so
 * any change to field order or quoting in getOrderInfo changes what is signed.
 */
package com.pelbevik.evrorel.tools.utils.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息：拼接订单参数并用商户私钥签名，得到交给 PayTask 的 payInfo。
 */
public class AlipayUtil {

    /**
     * 生成支付宝订单 payInfo（订单信息 + sign + sign_type）
     */
    public static String getPayInfo(String outTradeNo, String subject, String body, double totalFee,
                                    String privateKey, String partner, String sellerEmail,
                                    String notifyUrl, String returnUrl) {
        String orderInfo = getOrderInfo(outTradeNo, subject, body, totalFee, partner, sellerEmail, notifyUrl, returnUrl);
        String sign = sign(orderInfo, privateKey);
        try {
            // Base64 text can contain +, / and =, so the signature is URL-encoded. If encoding
            // throws, the raw signature is used instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If signing failed, the request carries sign="".
        return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
    }

    /** 拼接订单参数 */
    private static String getOrderInfo(String outTradeNo, String subject, String body, double totalFee,
                                       String partner, String sellerEmail, String notifyUrl, String returnUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(partner).append("\"");
        sb.append("&seller_id=\"").append(sellerEmail).append("\"");
        sb.append("&out_trade_no=\"").append(outTradeNo).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        // The fee uses the double's string form. For example, 12.5 gives "12.5" and 10 gives
        // "10.0".
        sb.append("&total_fee=\"").append(totalFee).append("\"");
        sb.append("&notify_url=\"").append(notifyUrl).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        sb.append("&return_url=\"").append(returnUrl).append("\"");
        return sb.toString();
    }

    /** 用商户私钥（PKCS8、Base64）对订单信息做 RSA 签名；私钥不可用时返回空串 */
    private static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            // After Base64 decoding, the key must be an RSA key in PKCS#8 form.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, so no line breaks enter the request.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
