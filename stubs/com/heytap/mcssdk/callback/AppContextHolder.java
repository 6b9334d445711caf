// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.callback.AppContextHolder): results of push commands.
package com.heytap.mcssdk.callback;

import java.util.List;

public interface AppContextHolder {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetAliases(int responseCode, List<String> aliases);

    void onGetAliases(int responseCode, List<String> aliases);

    void onUnsetAliases(int responseCode, List<String> aliases);

    void onSetTags(int responseCode, List<String> tags);

    void onGetTags(int responseCode, List<String> tags);

    void onUnsetTags(int responseCode, List<String> tags);

    void onSetUserAccounts(int responseCode, List<String> accounts);

    void onGetUserAccounts(int responseCode, List<String> accounts);

    void onUnsetUserAccounts(int responseCode, List<String> accounts);
}
