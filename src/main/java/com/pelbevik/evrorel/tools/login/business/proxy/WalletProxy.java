/*
 * Sends wallet requests: wallet info, cards, binding a card, withdraw records, a withdraw, and
 * looking up a card by account. Each method starts from the common params, adds any fields it
 * needs and posts to a wallet/ path, with that same path string as the request tag. An
 * HttpTransferCallback picks the needed value out of the HttpResult for the wrapped callback. Most
 * of these give null on a failed result. The withdraw-record query still gives a PageData, and the
 * card lookup also drops cards with missing fields. The class keeps no state.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CardInfo;
import com.pelbevik.android.entity.input.MoneyRecord;
import com.pelbevik.android.entity.input.WalletInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.MyCards;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedList;
import java.util.List;

public class WalletProxy {

    /**
     * 拿到所有的钱包基本信息
     */
    public static void queryMyWallet(HttpCallback<WalletInfo> callback) {
        OkHttpUtil.postParamsToEvrorel("wallet/myWallet", "wallet/myWallet", HttpParamsUtil.getCommonParams(), true, new HttpTransferCallback<WalletInfo>(callback) {
            @Override
            public WalletInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Only the info value of the reply is parsed into a WalletInfo.
                    return JsonUtil.readClass(result.getValue("info"),WalletInfo.class);
                }
                return null;
            }
        });
    }

    /**
     *  拿到所有类型的卡
     */
    public static void queryMyCards(int type, HttpCallback<MyCards> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The type is put in as an int, not turned into text as the friend requests do.
        params.put("type",type);
        OkHttpUtil.postParamsToEvrorel("wallet/myCards", "wallet/myCards", params, true, new HttpTransferCallback<MyCards>(callback) {
            @Override
            public MyCards transfer(HttpResult result) {
                if (result.isSuccess()) {
                    List<CardInfo> cards = JsonUtil.readList(result.getValue("cards"),CardInfo.class);
                    // A missing defaultCardId falls back to the 0 passed as the default, so a
                    // reply without it still builds MyCards, with 0 as the id.
                    long defaultCardId = result.getLongValue("defaultCardId",0L);
                    return new MyCards(cards,defaultCardId);
                }
                return null;
            }
        });
    }

    /**
     * 绑定新卡
     */
    public static void bindCard(CardInfo input,HttpCallback<Long> callback) {
        // A plain bind is bindCardOfType with type 0.
        bindCardOfType(input, 0, callback);
    }
    public static void bindCardOfType(CardInfo input,int type,HttpCallback<Long> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The whole CardInfo is turned into one JSON string under the key info, unlike PageInfo
        // inputs, whose fields are spread into separate params.
        params.put("info",JsonUtil.getJsonString(input));
        params.put("type",type);
        OkHttpUtil.postParamsToEvrorel("wallet/bindCard", "wallet/bindCard", params, true, new HttpTransferCallback<Long>(callback) {
            @Override
            public Long transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The new card's id comes back under cardId, with 0 if the reply lacks it.
                    return result.getLongValue("cardId", 0L);
                }
                return null;
            }
        });
    }

    /**
     * 查询提现记录
     */
    public static void queryWithdrawRecords(PageInfo input, HttpCallback<PageData<MoneyRecord>> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(input, params);
        OkHttpUtil.postParamsToEvrorel("wallet/queryWithRecord", "wallet/queryWithRecord", params, true, new HttpTransferCallback<PageData<MoneyRecord>>(callback) {
            @Override
            public PageData<MoneyRecord> transfer(HttpResult result) {
                // The list starts empty so the PageData never wraps null. A failed result or a
                // null parse leaves it empty, and only a non-null parsed list replaces it.
                List<MoneyRecord> records = new LinkedList<>();
                if (result.isSuccess()) {
                    List<MoneyRecord> tmp = JsonUtil.readList(result.getValue("records"),MoneyRecord.class);
                    if (tmp != null) {
                        records = tmp;
                    }
                }
                return new PageData<>(records);
            }
        });
    }

    /**
     * 提现
     */
    public static void applyWithdraw(long cardId,float amountYUAN,int type, HttpCallback<Long> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("cardId",cardId);
        // The amount goes out as the float amountYUAN, with no conversion here.
        params.put("amount",amountYUAN);
        params.put("type",type);
        OkHttpUtil.postParamsToEvrorel("wallet/withdrawApply", "wallet/withdrawApply", params, true, new HttpTransferCallback<Long>(callback) {
            @Override
            public Long transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The callback gets the arriveTime value from the reply, not an id, with 0 if
                    // it is absent.
                    return result.getLongValue("arriveTime", 0L);
                }
                return null;
            }
        });
    }

    /**
     * 通過银行卡账号拿到卡信息
     */
    public static void queryCardInfo(String bankAccount, HttpCallback<CardInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("account",bankAccount);
        OkHttpUtil.postParamsToEvrorel("wallet/queryCardInfoAccurate", "wallet/queryCardInfoAccurate", params, true, new HttpTransferCallback<CardInfo>(callback) {
            @Override
            public CardInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    CardInfo cardInfo = JsonUtil.readClass(result.getValue("info"),CardInfo.class);
                    // A card is kept only if bankName, cardType and city are all non-empty, since
                    // TextUtils.isEmpty is true for null or "". For example, a card with a bank
                    // name and a card type but a null city is dropped, and the callback gets null.
                    if(cardInfo !=null && (TextUtils.isEmpty(cardInfo.bankName) || TextUtils.isEmpty(cardInfo.cardType) || TextUtils.isEmpty(cardInfo.city))){
                        cardInfo = null;
                    }
                    return cardInfo;
                }
                return null;
            }
        });
    }
}
