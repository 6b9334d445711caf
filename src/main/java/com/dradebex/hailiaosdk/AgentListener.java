/*
 * Callback contract with one method per event the SDK reports from the Beidou handset and the
 * messaging service: link changes, card, version and terminal details, login and registration
 * receipts, messages and their receipts, locations, trails and satellites, SOS and upload results,
 * and device settings. The interface has no default methods, so an implementation must provide
 * every one of them, even for events it ignores.
 */
package com.dradebex.hailiaosdk;

import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;

/** Screens of the SDK that hear what the handset and the service report (DradebexHandler.agentListeners). */
public interface AgentListener {
    void onAppUpdate();

    void onBeidouConnectSuccess();

    void onBeidouDisconnectSuccess();

    void onReceiveBeidouCardInfo(CardInfoDto cardInfoDto);

    void onReceiveBeidouFkxx(CardFkxxDto cardFkxxDto);

    void onReceiveBeidouSjxx(String numStr);

    void onReceiveBeidouUserId(String userId);

    void onReceiveBeidouVersion(String versionStr);

    void onReceiveBeidouZdxx(CardZdxxDto cardZdxxDto);

    void onReceiveChangeLocationFreqResult(int waitSec);

    void onReceiveChangeNameResult(String markForMe);

    void onReceiveChangeSOSResult(boolean success);

    void onReceiveLoginreceipt(LoginReceiptDto loginReceiptDto);

    void onReceivePostSuggestionResutl(boolean success, String tip);

    /**
     * Registration reuses LoginReceiptDto for its receipt.
     */
    void onReceiveRegisterreceipt(LoginReceiptDto registerReceiptDto);

    void onReceiveUserMessage(UserMessage msg);

    /**
     * Unlike onReceiveUserMessage, this takes the receipt for a message, carried as the same
     * UserMessage type.
     */
    void onReceiveUserMessageReceipt(UserMessage userMessage);

    void onTemperateAndPressureReceived(String data);

    void onAnjianModeReceived(String results);

    void onBeidouCatalogReceived(TrailCatalogDto dto);

    void onBeidouLocationReceived2(boolean isReceived);

    void onBeidouLocationUpLoadParamsReceived(String type, String num, boolean isOpenLaxis);

    void onBeidouSetTrailParamsReceived(boolean success);

    void onBeidouStartEmSosReceived(boolean success);

    void onBeidouStartUpLoadLocationResult(boolean success);

    void onBeidouStopEmSosReceived(boolean success);

    void onBeidouStopUpLoadLocationResult(boolean success);

    void onBeidouTrailQuantityReceived(TrailCacheDto dto);

    void onGpsSatelliteInfoReceived(GpsSatelliteDto msg);

    void onH3LevelUpFeedBack(boolean isQualified);

    void onH3UseridAndServerNumberReceived(String userId, String serverNumber);

    void onReceiveUnreadUserMessage(UserMessage userMessage);

    /**
     * Nine booleans in a fixed order; the compiler cannot catch two swapped arguments, so callers
     * and implementations must keep this order.
     */
    void onSoundSwitchReceived(boolean smsSound, boolean tel, boolean sos, boolean error, boolean press, boolean doSosAlways, boolean noTouchAnswer, boolean saveTel, boolean lowElec);

    void onSoundVolumeReceived(String volume);

    void onTrailReceived(CardLocationDto trailRecordDto);

    void onVibrationReceived(boolean isOpen);

    /**
     * One method serves every YDI switch; ydiType says which one and isOpen its new state.
     */
    void onYDIReceived(YDIType ydiType, boolean isOpen);
}
