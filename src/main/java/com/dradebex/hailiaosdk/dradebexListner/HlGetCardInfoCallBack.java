package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.CardInfoDto;

/** The Beidou card of the handset. */
public interface HlGetCardInfoCallBack {
    void onSuccess(CardInfoDto cardInfo);

    void onFailed(String message);
}
