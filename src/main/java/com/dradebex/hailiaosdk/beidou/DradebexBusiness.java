/*
 * Turns location fixes and unread-message requests into CardMessageDto objects and hands them to
 * DradebexHandler for sending over the Beidou link. Location and SOS reports are each built as one
 * hex string: a fixed prefix, then, for each fix, its location bytes followed by coordinate,
 * speed, bearing and altitude fields. When an unread-message request is sent successfully, a
 * background countdown posts a GetOfflineEvent through EventBus once per second, carrying the
 * remaining seconds and the public offline-message counters. getOfflineWaitSec doubles as the busy
 * flag: while it is nonzero, further countdown starts are ignored.
 */
package com.dradebex.hailiaosdk.beidou;

import android.location.Location;
import android.os.AsyncTask;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.entity.CacheRecentMsgId;
import com.dradebex.hailiaosdk.entity.LostMessage;
import com.dradebex.hailiaosdk.event.GetOfflineEvent;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.DradebexMethod;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务层，管理器与获取器的业务逻辑实现类
 */

public class DradebexBusiness {
    private static DradebexBusiness dradebexBusiness;
    /**
     * Counters reported in every GetOfflineEvent and reset to 0 each time a countdown starts. They
     * are public, so values written to them elsewhere during a countdown appear in the next event
     * posted.
     */
    public int offlineMsgGettedCount = 0;
    public int offlineMsgTotal = 0;
    /**
     * Passed into each GetOfflineEvent and reset to false when a countdown starts.
     */
    boolean complete = false;
    /**
     * Seconds left in the current countdown. A value of 0 means idle, and startGetOfflineMsgTimer
     * refuses to start while it is nonzero.
     */
    public int getOfflineWaitSec = 0;

    /**
     * Builds an upload message addressed to toCardNumber from at most the first four fixes; any
     * further entries in locations are ignored. locationBytes must hold an entry for each fix
     * used: the first entry keeps all but its first 2 characters, and later entries keep all but
     * their first 8. The trail id follows the fixed prefix, and the content ends with 00.
     */
    private CardMessageDto castUploadLocationToCardMessageDto(List<Location> locations, List<String> locationBytes, int trailId, String toCardNumber) {
        CardMessageDto dto = new CardMessageDto();
        Long latitude;
        Long longitude;
        Long speed;
        Long track;
        String altitude;
        String content = "00005A";
        content += BdCommonMethod.castDcmStringToHexString((trailId + ""), 2);
        for (int i = 0; i < locations.size(); i++) {
            if (i < 4) {
                if (i == 0) {
                    //内容：北斗卡号+定位信息
                    content += locationBytes.get(i).substring(2);
                } else {
                    //内容：北斗卡号+定位信息
                    content += locationBytes.get(i).substring(8);

                }
                //经纬度转换
                longitude = Math.round(locations.get(i).getLatitude() * 1e7);
                // Coordinates are scaled by 1e7 and rounded, so 121.4737 becomes 1214737000. The
                // value stored in latitude comes from getLongitude, and it is written first, ahead
                // of longitude.
                latitude = Math.round(locations.get(i).getLongitude() * 1e7);
                // Speed is kept in tenths: 3.26 becomes 32.6, which Math.round turns into 33.
                speed = Math.round((double) locations.get(i).getSpeed() * 10);//速度单位0.1
                track = Math.round((double) locations.get(i).getBearing() * 1);//航向单位1
                // For a negative altitude, the magnitude is encoded and then its first hex
                // character is replaced with F to mark the sign. For example, -12.4 rounds to 12
                // before it is encoded.
                if (locations.get(i).getAltitude() < 0) {
                    altitude = Long.valueOf(Math.round(locations.get(i).getAltitude() * -1)).toString();
                    altitude = BdCommonMethod.castDcmStringToHexString(altitude, 2);
                    String str = altitude.substring(0, 1);
                    altitude = altitude.replaceFirst(str, "F");
                } else {
                    altitude = Long.valueOf(Math.round(locations.get(i).getAltitude() * 1)).toString();//海拔单位1米
                    altitude = BdCommonMethod.castDcmStringToHexString(altitude, 2);
                }
                // Field order for each fix is latitude and longitude with width 4, then speed and
                // bearing with width 2, then altitude.
                content += BdCommonMethod.castDcmStringToHexString(latitude.toString(), 4);
                content += BdCommonMethod.castDcmStringToHexString(longitude.toString(), 4);
                content += BdCommonMethod.castDcmStringToHexString(speed.toString(), 2);
                content += BdCommonMethod.castDcmStringToHexString(track.toString(), 2);
                content += altitude;
            }
        }
        dto.setToCardNumber(toCardNumber);
        // The sender is fixed at 0 and the message id at 0. The creation time is the moment the
        // message is built.
        dto.setFromCardNumber("0");
        Calendar cl = Calendar.getInstance();
        dto.setCreatedTime(cl);
        dto.setMsgId(0);
        dto.setContent(content + "00");
        return dto;
    }
    /**
     * Uses the same per-fix layout as castUploadLocationToCardMessageDto, but with a different
     * fixed prefix, no trail id, no trailing 00 and no limit on the number of fixes. The recipient
     * is a fixed card number.
     */
    private CardMessageDto castUploadSOSToCardMessageDto(List<Location> locations, List<String> locationBytes) {
        CardMessageDto dto = new CardMessageDto();
        Long latitude;
        Long longitude;
        Long speed;
        Long track;
        String altitude;
        String content = "0000EE";
        for (int i = 0; i < locations.size(); i++) {
            if (i == 0) {
                //内容：北斗卡号+定位信息
                content += locationBytes.get(i).substring(2);
            } else {
                //内容：北斗卡号+定位信息
                content += locationBytes.get(i).substring(8);

            }
            //经纬度转换
            longitude = Math.round(locations.get(i).getLatitude() * 1e7);
            latitude = Math.round(locations.get(i).getLongitude() * 1e7);
            speed = Math.round((double) locations.get(i).getSpeed() * 10);//速度单位0.1
            track = Math.round((double) locations.get(i).getBearing() * 1);//航向单位1
            if (locations.get(i).getAltitude() < 0) {
                altitude = Long.valueOf(Math.round(locations.get(i).getAltitude() * -1)).toString();
                altitude = BdCommonMethod.castDcmStringToHexString(altitude, 2);
                String str = altitude.substring(0, 1);
                altitude = altitude.replaceFirst(str, "F");
            } else {
                altitude = Long.valueOf(Math.round(locations.get(i).getAltitude() * 1)).toString();//海拔单位1米
                altitude = BdCommonMethod.castDcmStringToHexString(altitude, 2);
            }
            content += BdCommonMethod.castDcmStringToHexString(latitude.toString(), 4);
            content += BdCommonMethod.castDcmStringToHexString(longitude.toString(), 4);
            content += BdCommonMethod.castDcmStringToHexString(speed.toString(), 2);
            content += BdCommonMethod.castDcmStringToHexString(track.toString(), 2);
            content += altitude;

        }
        dto.setToCardNumber("237457");
        dto.setFromCardNumber("0");
        Calendar cl = Calendar.getInstance();
        dto.setCreatedTime(cl);
        dto.setMsgId(0);
        dto.setContent(content);
        return dto;
    }

    /**
     * Lazily creates the shared instance on the first call and returns it afterwards.
     */
    public static DradebexBusiness getInstance() {
        if (dradebexBusiness == null) {
            dradebexBusiness = new DradebexBusiness();
        }
        return dradebexBusiness;
    }

    /**
     * 启动GetOffline的定时器
     */
    private void startGetOfflineMsgTimer() {
        // A countdown is already running. The request that led here has already been sent; only
        // the timer is skipped.
        if (getOfflineWaitSec != 0) {
            //非空闲状态，不能执行
            return;
        }
        // Counters start fresh for the new round, before the first event is built from them.
        offlineMsgGettedCount = 0;
        offlineMsgTotal = 0;
        complete = false;
        // The countdown lasts sendFreq + 1 seconds. With sendFreq 60 it emits events for 61 down
        // to 1, one per second, then a final event at 0: 62 events in about 61 s. It is set here,
        // before the task starts, so a second request made meanwhile sees it and is skipped.
        getOfflineWaitSec = MainApp.getInstance().sendFreq + 1;
        // Runs on the thread pool executor so the countdown does not queue behind other AsyncTasks
        // on the default serial executor.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                while (true) {
                    // A new event is built on every tick from the current field values, before the
                    // decrement, so the first event shows the full count.
                    GetOfflineEvent event = new GetOfflineEvent(getOfflineWaitSec, offlineMsgGettedCount, offlineMsgTotal, complete);
                    // Zero is reached after the last decrement. The final event is posted and the
                    // loop ends, which leaves the timer idle again.
                    if(getOfflineWaitSec == 0){
                        EventBus.getDefault().post(event);
                        break;
                    }

                    EventBus.getDefault().post(event);
                    getOfflineWaitSec--;
                    // An interrupted sleep is only logged, and the loop keeps counting down.
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The result is never read, because onPostExecute only calls the superclass.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes through HandsetBusiness and always returns true, since sendHEXMsg gives back no
     * result.
     */
    boolean sendCardMessage(CardMessageDto cardMessageDto) {
        HandsetBusiness.getInstance().sendHEXMsg(cardMessageDto);
        return true;
    }

    /**
     * Asks for unread messages and starts the offline countdown only if DradebexHandler reports
     * that the send succeeded. The two overloads below do the same, one with a recent-message id
     * cache and one with a list of lost messages.
     */
    public void sendGetUnReadMessage(){
        CardMessageDto cardMessageDto = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto();
        if(DradebexHandler.getInstance().sendCardMessage(cardMessageDto)){
            startGetOfflineMsgTimer();
        }
    }

    /**
     * Returns whatever DradebexHandler.sendCardMessage reports for the built message.
     */
    public boolean uploadLocation(List<Location> locations, List<String> locationBytes, int trailId, String toCardNumber) {
        CardMessageDto cardMessageDto = castUploadLocationToCardMessageDto(locations, locationBytes, trailId, toCardNumber);
        return DradebexHandler.getInstance().sendCardMessage(cardMessageDto);
    }
    /**
     * Same send path as uploadLocation. The result is the handler's report for the SOS message.
     */
    public boolean uploadSOS(List<Location> locations, List<String> locationBytes) {
        CardMessageDto cardMessageDto = castUploadSOSToCardMessageDto(locations, locationBytes);
        return DradebexHandler.getInstance().sendCardMessage(cardMessageDto);
    }

    public void sendGetUnReadMessage(CacheRecentMsgId cacheRecentMsgId) {
        CardMessageDto cardMessageDto = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto(cacheRecentMsgId);
        if(DradebexHandler.getInstance().sendCardMessage(cardMessageDto)){
            startGetOfflineMsgTimer();
        }
    }

    public void sendGetUnReadMessage(List<LostMessage> lostMessages) {
        CardMessageDto cardMessageDto = DradebexMethod.getInstance().castGetUnReadMessageToCardMessageDto(lostMessages);
        if(DradebexHandler.getInstance().sendCardMessage(cardMessageDto)){
            startGetOfflineMsgTimer();
        }
    }
}
