package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.CardZdxxDto;

/** The handset's state (terminal information). */
public interface HlGetMachineInfoCallBack {
    void onSuccess(CardZdxxDto machineInfo);

    void onFailed(String message);
}
