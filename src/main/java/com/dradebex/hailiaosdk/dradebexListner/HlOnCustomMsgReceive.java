package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.CardMessageDto;

/** Custom Beidou messages, as received. */
public interface HlOnCustomMsgReceive {
    void onBeidouMsgReceive(CardMessageDto cardMessageDto);
}
