/*
 * Keeps the set of muted team ids in memory and mirrors it as a JSON list under KEY_ZTEAM_MUTE in
 * the properties store. The set is loaded on first access, and every add or delete rewrites the
 * whole list.
 */
package com.pelbevik.evrorel.tools.business.models.zteam;

import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class ZteamMuteConfigUtil {
    public static final String KEY_ZTEAM_MUTE = "KEY_ZTEAM_MUTE";
    private static HashSet<Long> muteTeamsIds ;
    /**
     * Adding an id that is already present leaves the set unchanged but still rewrites the stored
     * list.
     */
    public static void addMuteTeamId(Long teamId) {
        getMuteTeamsIds().add(teamId);
        saveToProperties();
    }

    public static void deleteMuteTeamId(Long teamId) {
        getMuteTeamsIds().remove(teamId);
        saveToProperties();
    }

    /**
     * Loads once per process: a missing or unparsable value gives an empty set. Later changes to
     * the stored property are not reread.
     */
    private static  HashSet<Long> getMuteTeamsIds() {
        if (muteTeamsIds==null){
            muteTeamsIds = new HashSet<>();
            String value = (String) PropertiesUtil.getValue(KEY_ZTEAM_MUTE);
            if (value != null){
                ArrayList<Long> longs = JsonUtil.readList(value, Long.class);
                if (longs != null) {
                    muteTeamsIds.addAll(longs);
                }
            }
        }
        return muteTeamsIds;
    }

    /**
     * Long values compare by value in the HashSet, so a boxed id equal to a stored one matches.
     */
    public static boolean isMute(Long teamId) {
        return getMuteTeamsIds().contains(teamId);
    }

    private static void saveToProperties() {
        String json = JsonUtil.getJsonString(getMuteTeamsIds());
        PropertiesUtil.saveProperties(KEY_ZTEAM_MUTE, json);
    }
}
