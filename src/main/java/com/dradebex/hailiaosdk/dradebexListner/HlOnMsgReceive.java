package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.entity.UserMessage;

/** Chat messages and Tobulu logic messages from the service. */
public interface HlOnMsgReceive {
    void onMsgReceived(UserMessage userMessage);

    void onTobuluLogicReceived(TobuluLogicDto tobuluLogicDto);
}
