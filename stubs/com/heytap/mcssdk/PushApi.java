// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.PushApi): the commands the in-tree PushManager implements.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.AppContextHolder;

import org.json.JSONObject;

import java.util.List;

public interface PushApi {
    void getAliases();

    void registerDefault(Context context, String appKey, String appSecret, AppContextHolder callback);

    void register(Context context, String appKey, String appSecret, JSONObject appData, AppContextHolder aCallback);

    void setAliasDefault(String alias);

    void setAliasWithParam(String alias, JSONObject data);

    void setTagsList(List<String> tags);

    void setPushTime(List<Integer> weekDays, int startHour, int startMin, int endHour, int endMin);

    void setPushTimeWithParam(List<Integer> weekDays, int startHour, int startMin, int endHour, int endMin, JSONObject data);

    void setAliasesList(List<String> aliases, JSONObject data);

    void getAliasesDefault(JSONObject data);

    void getTags();

    void unsetAliasDefault(String alias);

    void unsetAliasWithParam(String alias, JSONObject data);

    void unsetAliasesList(List<String> aliases);

    void unsetAliasesWithParam(List<String> aliases, JSONObject data);

    void getNotificationStatusWithParam(JSONObject data);

    void getAppStatus();

    void unsetTagsList(List<String> tags);

    void unsetTagsWithParam(List<String> tags, JSONObject data);

    void unRegisterWithParam(JSONObject param);

    String getRegisterId();

    void setRegisterId(String registerId);

    void unsetUserAccountsList(List<String> accounts);

    void unsetUserAccountsWithParam(List<String> accounts, JSONObject data);

    void unsetAliasesWithObject(JSONObject param);

    void setTagsDefault();

    void setTagsWithList(List<String> tags);

    void setTagsWithParam(List<String> list, JSONObject data);

    void setTagsWithObject(JSONObject param);

    void unsetAliasesDefault();

    void unsetAliasesDeprecatedList(List<String> aliases);

    void unsetAliasesDeprecatedWithParam(List<String> aliases, JSONObject data);

    void getAliasesWithParam(JSONObject data);

    void unsetTagsDefault();

    void getUserAccounts(JSONObject param);

    void getUserAccountsWithParam(JSONObject param);

    void getNotificationStatusDefault();

    void getNotificationStatus();

    void getNotificationStatusByParam(JSONObject data);

    void setUserAccountsDefault();

    void getUserAccountsDefault();

    void getRegisterWithParam(JSONObject data);

    void getTags(JSONObject param);

    void getStatusWithParam(int param,JSONObject messageParam);

    void getRegisterStatusCode(int pushType);

    void getPushStatus();

    void unRegister();
}
