/*
 * Keeps a set of team IDs that have new live comments, stored as JSON in an MMKV scope and loaded
 * lazily on first use. Every public method holds the instance lock and goes through loadTeamIds,
 * so all callers share one in-memory set. Each change that alters the set writes it back on a
 * background thread and posts an EventTeamLiveComments that carries only the IDs that changed, not
 * the whole set.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import com.pelbevik.evrorel.domain.events.EventTeamLiveComments;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import app.util.AppContext;
import app.util.MmkvPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 团队实况评论管理器
 *
 */
public class NewCommentTeamManager {
    /**
     * 存储范围
     */
    private final String storeScope="com.pelbevik.evrorel.tools.team";
    /**
     * 存储的KEY值
     */
    private static final String STORE_KEY = "NewCommentTeams";
    /**
     * 存在内存中的有新评论的团队ID
     */
    private HashSet<Long> teamIds = null;

    private static volatile NewCommentTeamManager instance;

    private NewCommentTeamManager() {
    }

    public static NewCommentTeamManager getInstance() {
        if (instance == null) {
            synchronized (NewCommentTeamManager.class) {
                if (instance == null) {
                    instance = new NewCommentTeamManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在后台保存到存储中
     */
    private void saveTeamIds() {
        // The write runs later on another thread but takes the same lock, so it serializes the set
        // only while no add or remove is mid-change; several quick changes each queue their own
        // write of whatever the set holds at that moment.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (NewCommentTeamManager.this) {
                    MmkvPreferences.putString(AppContext.getContext(), STORE_KEY, JsonUtil.getJsonString(teamIds),storeScope);
                }
            }
        });
    }

    /**
     * 删除有新的评论的 团队ID
     */
    public synchronized void removeTeam(long teamId) {
        // HashSet.remove returns false for an absent ID, and then nothing is written or posted.
        if (loadTeamIds().remove(teamId)) {
            saveTeamIds();
            HashSet<Long> newTeamIds = new HashSet<>();
            newTeamIds.add(teamId);
            //有新评论进行中的队伍ID改变，发消息通知
            EventUtil.post(new EventTeamLiveComments(newTeamIds));
        }
    }

    /**
     * 是否有新的评论
     */
    public synchronized boolean hasNewComments() {
        return !loadTeamIds().isEmpty();
    }

    /**
     * 删除不在给定的团队集合中的团队，集合为null时全部删除
     */
    public synchronized void removeTeamsNotIn(List<Long> teamIds) {
        // For example, stored {1,2,3} with the list [2] removes 1 and 3 through the iterator and
        // posts an event with {1,3}; when nothing is removed, nothing is written or posted.
        if (teamIds != null) {
            HashSet<Long> removedTeamIds = new HashSet<>();
            Iterator<Long> iterator = loadTeamIds().iterator();
            while (iterator.hasNext()) {
                Long teamId = iterator.next();
                if (!teamIds.contains(teamId)) {
                    iterator.remove();
                    removedTeamIds.add(teamId);
                }
            }
            if (removedTeamIds.size() > 0) {
                saveTeamIds();
                //有新评论的团队ID改变，发消息通知
                EventUtil.post(new EventTeamLiveComments(removedTeamIds));
            }
        } else {
            // A null list clears everything, and in this branch the write and the event happen
            // even when the set was already empty, in which case the event carries an empty set.
            HashSet<Long> removedTeamIds = new HashSet<>();
            // The IDs are copied before clearing, since clear empties the very set that
            // loadTeamIds returns.
            removedTeamIds.addAll(loadTeamIds());
            loadTeamIds().clear();
            saveTeamIds();
            //有新评论的团队ID改变，发消息通知
            EventUtil.post(new EventTeamLiveComments(removedTeamIds));
        }
    }

    /**
     * 是否存在给定的团队ID
     */
    public synchronized boolean containsTeam(long teamId) {
        return loadTeamIds().contains(teamId);
    }

    /**
     * 从存储加载
     */
    private HashSet<Long> loadTeamIds() {
        // Storage is read only once; after that the cached set is returned even if the stored
        // value changes.
        if (teamIds == null) {
            String json = MmkvPreferences.getString(AppContext.getContext(),STORE_KEY, null,storeScope);
            // No stored value, or an empty string, gives an empty set, and a JSON string for which
            // readHashSet returns null also falls back to an empty set, so callers never get null.
            if (TextUtils.isEmpty(json)) {
                teamIds = new HashSet<>();
            } else {
                teamIds = JsonUtil.readHashSet(json, Long.class);
                if (teamIds == null) {
                    teamIds = new HashSet<>();
                }
            }
        }
        return teamIds;
    }

    public synchronized void addTeam(long teamId) {
        // For a duplicate ID, add returns false, so nothing is saved or posted.
        if (loadTeamIds().add(teamId)) {
            saveTeamIds();
            HashSet<Long> newTeamIds = new HashSet<>();
            newTeamIds.add(teamId);
            //有新评论进行中的队伍ID改变，发消息通知
            EventUtil.post(new EventTeamLiveComments(newTeamIds));
        }
    }
}
