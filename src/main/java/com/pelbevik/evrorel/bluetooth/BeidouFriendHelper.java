/*
 * Static helpers for the current user's Beidou friend list and messages. Reads and writes go
 * through the BeidouFriendDao singleton, each scoped to BusinessConst.getUserId(). addFriendById
 * and saveFriend set beidouId and phoneCall to the same parsed number, which lets removeFriend
 * delete by beidouId through a call keyed by phoneCall. The class also reads phone contacts into
 * sorted pairs tagged with pinyin, wraps friend deletion in a confirm dialog, and trims outgoing
 * text or location messages before handing them to BluetoothManager2.
 */
package com.pelbevik.evrorel.bluetooth;

import app.toast.ToastManager;
import app.util.StringFormatUtil;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dradebex.hailiaosdk.constant.MsgType;
import com.j256.ormlite.dao.Dao;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.db.BeidouFriendDao;
import com.pelbevik.evrorel.bluetooth.device.DeviceCallbacks;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.bluetooth.entity.StringPair;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.friends.ContactsFriendsActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BeidouFriendHelper {


    /**
     * 文字消息内容的最大长度
     */
    public static final int MAX_TEXT_LENGTH = 30;

    /**
     * 位置消息内容的最大长度
     */
    public static final int MAX_LOCATION_TEXT_LENGTH = 24;

    public static final int MAX_NAME_LENGTH = 27;
    /**
     * Throws so that even reflective instantiation fails; every public member of the class is
     * static.
     */
    private BeidouFriendHelper() {
        throw new RuntimeException("请不要尝试实例化本类，直接调用静态方法！");
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }
    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    /**
     * 读取当前手机所有联系人信息
     */
    public static ArrayList<StringPair> loadPhoneContacts(Context context_) {
        // An empty list is returned when the contacts query yields no cursor.
        ArrayList<StringPair> list = new ArrayList<>();

        Cursor cursor = context_.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        if (cursor == null) {
            return list;
        }
        //moveToNext方法返回的是一个boolean类型的数据
        while (cursor.moveToNext()) {
            //读取通讯录的姓名
            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            //读取通讯录的号码
            String number = ContactsFriendsActivity.Companion.normalizePhoneNumber(cursor.getString(cursor.getColumnIndex("data1")));
            StringPair stringPair = new StringPair(name, number);
            // Rows whose normalized number fails the phone check are dropped.
            if (!StringUtils.isPhoneNumber(number)) {
                continue;
            }
            // Duplicates, as judged by StringPair equality before title and subtitle are set, are
            // added once, so a number stored twice for one contact appears once.
            if (!list.contains(stringPair)) {
                // title holds the full pinyin of the name and drives the sort below; subtitle
                // holds its first letter, which addContactFriend later uses as the sort letters.
                String pinyin = SpellingUtils.getPinYin(name);
                stringPair.title = pinyin;
                stringPair.subtitle = SpellingUtils.getFristLetter(pinyin);
                list.add(stringPair);
            }
        }
        cursor.close();
        // Orders contacts by the pinyin spelling of their names rather than by the raw characters.
        Collections.sort(list, new Comparator<StringPair>() {
            @Override
            public int compare(StringPair o1, StringPair o2) {
                return o1.title.compareTo(o2.title);
            }
        });
        return list;
    }


    public static BeidouFriendBean getBeidouFriend(long phoneCall) {
        // Looks up one friend by phoneCall among the current user's records.
        return BeidouFriendDao.getInstance().findFriend(BusinessConst.getUserId(), phoneCall);
    }

    public static List<BeidouFriendBean> getAllBeidouFriends() {
        return BeidouFriendDao.getInstance().listSecondaryFriends(BusinessConst.getUserId());
    }

    public static Dao.CreateOrUpdateStatus saveBeidouFriend(BeidouFriendBean beidouFriend) {
        return BeidouFriendDao.getInstance().saveFriend(beidouFriend);
    }

    /**
     * Returns the current user's rows from listFriendsWithLastMsg; getBeidouFriendCount sizes this
     * same list.
     */
    public static List<BeidouFriendBean> getBlacklistedFriends() {
        return BeidouFriendDao.getInstance().listFriendsWithLastMsg(BusinessConst.getUserId());
    }

    /**
     * 获取所有北斗消息，读取失败时返回空列表
     */
    public static List<ChatMessage> loadBeidouMessages() {
        List<ChatMessage> msgList;
        // Only SQLException is caught; any other failure propagates to the caller.
        try {
            msgList = ChatMessageDB.getInstance().getAllBeidouMessages();
        } catch (SQLException e) {
            e.printStackTrace();
            msgList = new ArrayList<>();
        }
        return msgList;
    }

    public static List<String> getFriendPhoneNumbers() {
        return BeidouFriendDao.getInstance().getPhoneCallNumbers(BusinessConst .getUserId());
    }

    public static void addFriendById(String idStr) {

        // Long.parseLong throws NumberFormatException for non-numeric text; for "12345" both
        // beidouId and phoneCall become 12345, and no nickname is set.
        long beidouId = Long.parseLong(idStr);
        BeidouFriendBean friend = new BeidouFriendBean();
        friend.beidouId = friend.phoneCall = beidouId;
        friend.userId = BusinessConst.getUserId();
        saveBeidouFriend(friend);

    }

    /**
     * Falls back to phoneCall when beidouId is not positive, and to that id as text when the
     * nickname is empty. For example, an empty nickName with beidouId 0 and phoneCall 555 formats
     * with name "555" and id 555.
     */
    public static String getDisplayName(BeidouFriendBean friend) {
        String name = friend.nickName;
        long beidouId = friend.beidouId;
        if (beidouId <= 0) {
            beidouId = friend.phoneCall;
        }
        if (TextUtils.isEmpty(name)) {
            name = beidouId + "";
        }
        return StringFormatUtil.format(R.string.beidou_friend_info_placeholder, name, beidouId);
    }

    public static int getBeidouFriendCount() {
        // Loads the whole list only to take its size.
        return getBlacklistedFriends().size();
    }

    /**
     * 删除联系好友
     */
    public static int deleteBeidouFriend(long phoneCall) {
        return BeidouFriendDao.getInstance().deleteFriend(BusinessConst .getUserId(), phoneCall);
    }

    /**
     * A null friend shows nothing. Confirming calls removeFriend, cancelling does nothing, and any
     * exception from building or showing the dialog is printed and swallowed.
     */
    public static void confirmDeleteFriend(Activity activity, final BeidouFriendBean friend) {
        if (friend == null) {
            return;
        }
        try {
            MessageDialog.showTwoButtonDialog(
                    activity,
                    StringFormatUtil.getString(R.string.beidou_contact),
                    StringFormatUtil.format(R.string.tips_msg_delete_beidou_friend, friend.nickName),
                    StringFormatUtil.getString(R.string.confirm),
                    StringFormatUtil.getString(R.string.cancel),
                    new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            removeFriend(friend);
                        }

                        @Override
                        public void cancel() {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeFriend(BeidouFriendBean friend) {
        // Friends without a positive beidouId are ignored. The toast shows only when the DAO
        // reports at least one deleted row.
        if (friend != null && friend.beidouId > 0) {
            int count = BeidouFriendHelper.deleteBeidouFriend(friend.beidouId);
            if (count > 0) {
                ToastManager.showResource(R.string.delete_beidou_friend, false);

            }
        }
    }

    public static ArrayList<BeidouFriendBean> getUnavailableFriends() {

        return null;
    }

    private void logDebug(String msg) {
        LogUtil.d(BeidouFriendHelper.class.getSimpleName() + ":" + msg);
    }
    public static void addContactFriend(StringPair stringPair) {
        // Uses the first-letter subtitle set by loadPhoneContacts as the sort letters instead of
        // recomputing them.
        saveFriend(stringPair.getFirst(), stringPair.getSecond(), stringPair.subtitle);
    }

    public static void addFriend(String name, String number) {
        saveFriend(name, number, SpellingUtils.getSortLetterData(name));
    }

    /**
     * 保存联系人数据
     *
     * @param name        联系人姓名
     * @param number      联系人电话
     * @param sortLetters 联系人索引
     */
    public static void saveFriend(String name, String number, String sortLetters) {
        // An invalid number only shows an error toast, and nothing is saved.
        if (!StringUtils.isPhoneNumber(number)) {
            ToastManager.showResource(R.string.error_msg_phone_nub_not_correct, false);
            return;
        }
        BeidouFriendBean mBeidouFriendBean = new BeidouFriendBean();
        // The number serves as both beidouId and phoneCall, so saving creates or updates the
        // record for that number.
        mBeidouFriendBean.beidouId=mBeidouFriendBean.phoneCall = Long.parseLong(number);
        mBeidouFriendBean.userId = BusinessConst.getUserId();
        mBeidouFriendBean.nickName = name;
        mBeidouFriendBean.initial = sortLetters;
        BeidouFriendHelper.saveBeidouFriend(mBeidouFriendBean);
    }

    public static void sendBeidouMessage(BeidouMessage message, DeviceCallbacks.SendMessageCallback callback) {
        // The recipient uid, as text, becomes the chat id passed to the sender.
        String chatId = String.valueOf(message.toUid);
        String msgContent = message.content;
        MsgType parse = MsgType.getFromString(message.msgType);
        int contentType = message.contentType;
        Location location = null;
        switch (contentType) {

            // Types 0 and 1 are text: a null or empty content becomes "" and is cut to
            // MAX_TEXT_LENGTH (30) by StringUtils.limitedCharLength.
            case 0:
            case 1:
                if (TextUtils.isEmpty(msgContent)) {
                    msgContent = "";
                }
                int length = MAX_TEXT_LENGTH;

                msgContent = StringUtils.limitedCharLength(msgContent, length);
                //文字消息
                break;
            // Type 2 is a location: the coordinates go into a GPS-provider Location, and empty
            // content falls back to posName, then posAddress, then "", before it is cut to
            // MAX_LOCATION_TEXT_LENGTH (24).
            case 2:
                location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(message.latitude);
                location.setLongitude(message.longitude);
                if (TextUtils.isEmpty(msgContent)) {
                    msgContent = message.posName;
                    if (TextUtils.isEmpty(msgContent)) {
                        msgContent = message.posAddress;
                        if (TextUtils.isEmpty(msgContent)) {
                            msgContent = "";
                        }
                    }
                }
                length = MAX_LOCATION_TEXT_LENGTH;

                msgContent = StringUtils.limitedCharLength(msgContent, length);
                //位置消息
                break;
        }
        // Any other content type arrives here with its content unchanged and a null location.
        BluetoothManager2.getInstance().sendMessage(parse, msgContent, location, chatId, callback);
    }
}
