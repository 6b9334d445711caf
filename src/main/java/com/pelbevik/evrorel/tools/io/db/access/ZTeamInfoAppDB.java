/*
 * Keeps the local table of team rows (ZTeamInfoApp) in step with server data and with the rest of
 * the app, through one shared ORMLite dao. Writes that change rows normally post an
 * EventZTeamInfoDb (0 after create or update, 1 after removal) carrying the affected team ids,
 * then restart location listening and refresh the share-location notification. Removals also clear
 * member rows in ZTeamMemberSimpleInfoDB, reset the watched team when it was among the removed
 * ids, and drop the team from NewCommentTeamManager. Incoming rows pass through
 * updateShareLocationByTime so an older share flag cannot overwrite a newer stored one. Reads
 * mostly filter on the logged-in userId and return an empty list rather than null when the query
 * fails.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EvenDissolveTeam;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.domain.events.EventZTeamInfoDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.teams.ShareLocationNotifier;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ZTeamInfoAppDB {
  /**
   * Shared by every method; queryShareLocations is the only method that synchronizes on it.
   */
  private final Dao<ZTeamInfoApp, Long> dao = CommDBHelper.getInstace().getZTeamInfoAppDao();
  /**
   * volatile so the double-checked read in getInstance sees a fully built instance.
   */
  private volatile static ZTeamInfoAppDB instance;

  private ZTeamInfoAppDB() {
  }

  /**
   * A null array becomes a null list, which deleteRelativeList treats as "clear everything".
   */
  private void deleteRelative(@Nullable Long[] teamIds) {
    deleteRelativeList(teamIds == null ? null : Arrays.asList(teamIds));
  }

  private void deleteRelativeList(@Nullable List<Long> teamIds) {
    // Read before any deletion so the check below compares against the team watched on entry.
    long nowWatchTeamId = SpUtils.getWatchTeamId();
    if (teamIds != null && teamIds.size() > 0) {
      for (long teamId : teamIds) {
        ZTeamMemberSimpleInfoDB.getInstance().deleteByTeamId(teamId, false);
      }
      // The long is boxed to Long for contains, so it matches the list elements; e.g. watched 7
      // with ids [3, 7] resets the watched team to 0.
      if (nowWatchTeamId > 0 && teamIds.contains(nowWatchTeamId)) {
        TeamNoticeManager.setWatchedTeam(0, true);
      }
    } else {
      // A null or empty list clears all member rows, and any watched team is reset.
      ZTeamMemberSimpleInfoDB.getInstance().deleteAll();
      if (nowWatchTeamId > 0) {
        TeamNoticeManager.setWatchedTeam(0, true);
      }
    }
  }

  /**
   * Double-checked locking: the lock is taken only while the instance is still null, and the
   * second check stops two threads from each building one.
   */
  public static ZTeamInfoAppDB getInstance() {
    if (instance == null) {
      synchronized (ZTeamInfoApp.class) {
        if (instance == null) {
          instance = new ZTeamInfoAppDB();
        }
      }
    }
    return instance;
  }

  /**
   * Merges the incoming share state with the stored row, and the newer shareLocationUpdateTime
   * wins. If the stored time is newer, the result keeps the stored share state and time.
   * Example: incoming {false, 100} over stored {true, 200} gives {true, 200}. The argument is changed
   * in place and returned.
   */
  private ZTeamInfoApp updateShareLocationByTime(ZTeamInfoApp teamInfo) {
    // query returns null both when no row exists and when the query fails, so a new team keeps its
    // incoming share values.
    ZTeamInfoApp oldTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamInfo.zTeamId);
    if (teamInfo.isShareLocation) {
      // Only a strictly older incoming time yields to the stored row; equal times keep the
      // incoming values.
      if (oldTeamInfoApp != null && teamInfo.shareLocationUpdateTime < oldTeamInfoApp.shareLocationUpdateTime) {
        teamInfo.isShareLocation = oldTeamInfoApp.isShareLocation;
        teamInfo.shareLocationUpdateTime = oldTeamInfoApp.shareLocationUpdateTime;
      }
    } else {
      if (oldTeamInfoApp != null && teamInfo.shareLocationUpdateTime < oldTeamInfoApp.shareLocationUpdateTime) {
        teamInfo.isShareLocation = oldTeamInfoApp.isShareLocation;
        teamInfo.shareLocationUpdateTime = oldTeamInfoApp.shareLocationUpdateTime;
      } else {
        teamInfo.isShareLocation = false;
      }
    }
    return teamInfo;
  }

  /**
   * Returns the total lines changed, or 0 for an empty list; with no logged-in user the whole
   * table is cleared instead of written.
   */
  public int addOrUpdateList(final List<ZTeamInfoApp> teams) {
    if (teams == null || teams.isEmpty()) return 0;
    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
    if (authInfo == null) {
      deleteAll();
      return 0;
    }
    List<Long> teamIds = new ArrayList<>(teams.size());
    for (ZTeamInfoApp team : teams) {
      // Stamping the current userId is what lets the user-filtered queries below find these rows.
      team.userId = authInfo.userId;
      teamIds.add(team.zTeamId);
    }
    // All rows are merged and written inside one transaction, and the result is the sum of
    // numLinesChanged over every row.
    int changCount = (int) SqliteUtil.transaction(CommDBHelper.getInstace().getWritableDatabase(),
        new Callable<Integer>() {
          @Override
          public Integer call() throws Exception {
            int changeCount = 0;
            for (ZTeamInfoApp team : teams) {
              ZTeamInfoApp teamInfo = updateShareLocationByTime(team);
              CreateOrUpdateStatus status = dao.createOrUpdate(teamInfo);
              changeCount += status.getNumLinesChanged();
            }
            return changeCount;
          }
        });
    // One event lists every incoming id, not only those that changed; e.g. three teams with one
    // changed still post all three ids.
    if (changCount > 0) {
      EventDBChanged eventDBChanged = new EventZTeamInfoDb(0);
      for (Long teamId : teamIds) {
        eventDBChanged.addChangedId(teamId);
      }
      EventUtil.post(eventDBChanged);
      LocationManager2.getInstance().startListenLocation();
      ShareLocationNotifier.showLocationNotification();
    }
    return changCount;
  }

  /**
   * 创建或更新团队信息
   */
  public CreateOrUpdateStatus createOrUpdate(ZTeamInfoApp teamInfo, boolean needNotify) {
    // TeamNoticeManager is told before the time merge, so it sees the caller's share state rather
    // than the merged one.
    TeamNoticeManager.getInstance().updateShareTeam(teamInfo);
    CreateOrUpdateStatus status = null;
    teamInfo = updateShareLocationByTime(teamInfo);
    try {
      // A failed write leaves status null, which is returned and skips every notification below.
      status = dao.createOrUpdate(teamInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (status != null && status.getNumLinesChanged() > 0) {
      EventDBChanged eventDBChanged = new EventZTeamInfoDb(0);
      eventDBChanged.addChangedId(teamInfo.zTeamId);
      EventUtil.post(eventDBChanged);
      LocationManager2.getInstance().startListenLocation();
      // The notification is refreshed only for an update of an existing row and only when the
      // caller asks; a fresh insert still posts the event and restarts listening.
      if (status.isUpdated() && needNotify)
        ShareLocationNotifier.showLocationNotification();
    }
    return status;
  }

  /**
   * 删除队伍
   *
   * @param teamInfo 队伍信息
   * @return 删除的行数，0-失败
   */
  public int delete(ZTeamInfoApp teamInfo, boolean needNotify) {
    // Returns the number of rows deleted, or 0 when the delete throws; needNotify controls only
    // the event, while the cleanup runs whenever a row was removed.
    DeleteBuilder<ZTeamInfoApp, Long> deleteBuilder = dao.deleteBuilder();
    Where<ZTeamInfoApp, Long> where = deleteBuilder.where();
    try {
      where.eq("zTeamId", teamInfo.zTeamId);
      int status = deleteBuilder.delete();
      if (status > 0 && needNotify) {
        EventDBChanged eventDBChanged = new EventZTeamInfoDb(1);
        eventDBChanged.addChangedId(teamInfo.zTeamId);
        EventUtil.post(eventDBChanged);
      }
      if (status > 0) {
        deleteRelative(new Long[]{teamInfo.zTeamId});
        LocationManager2.getInstance().startListenLocation();
        ShareLocationNotifier.showLocationNotification();
        NewCommentTeamManager.getInstance().removeTeam(teamInfo.zTeamId);
      }
      return status;
    } catch (Exception e) {
      return 0;
    }

  }

  /**
   * 删除所有队伍
   */
  public void deleteAll() {
    DeleteBuilder<ZTeamInfoApp, Long> deleteBuilder = dao.deleteBuilder();
    Where<ZTeamInfoApp, Long> where = deleteBuilder.where();
    try {
      where.ge("zTeamId", 0);
      int status = deleteBuilder.delete();
      if (status > 0) {
        // This removal event carries no ids.
        EventUtil.post(new EventZTeamInfoDb(1));
        deleteRelative(null);
        LocationManager2.getInstance().startListenLocation();
        ShareLocationNotifier.showLocationNotification();
        NewCommentTeamManager.getInstance().removeTeamsNotIn(null);
      }
    } catch (Exception e) {
    }

  }

  /**
   * 删除队伍：队伍存在则删除并通知，返回1；不存在则返回0
   *
   * @param zTeamId 队伍id
   */
  public int deleteZTeam(long zTeamId) throws Exception {
    // The result reflects whether the row existed beforehand, not the delete count; e.g. an
    // existing team returns 1 and all cleanup runs even if the delete itself throws.
    ZTeamInfoApp contacts = query(zTeamId);
    if (contacts != null) {
      DeleteBuilder<ZTeamInfoApp, Long> deleteBuilder = dao.deleteBuilder();
      // A sharing team lowers shareTeamCount and pushes its now non-sharing state to
      // TeamNoticeManager before the row goes.
      if (contacts.isShareLocation) {
        contacts.isShareLocation = false;
        TeamNoticeManager teamNoticeManager = TeamNoticeManager.getInstance();
        teamNoticeManager.getShareStats().shareTeamCount--;
        teamNoticeManager.updateShareTeam(contacts);
      }


      try {
        Where<ZTeamInfoApp, Long> where = deleteBuilder.where();
        where.eq("zTeamId", zTeamId);
        deleteBuilder.delete();
      } catch (Exception e) {
      }

      EventDBChanged eventDBChanged = new EventZTeamInfoDb(1);
      eventDBChanged.addChangedId(contacts.zTeamId);
      EventUtil.post(eventDBChanged);
      // Unlike delete, this path also posts a dissolve event for the team.
      EventUtil.post(new EvenDissolveTeam(contacts.zTeamId));
      deleteRelative(new Long[]{zTeamId});
      LocationManager2.getInstance().startListenLocation();
      ShareLocationNotifier.showLocationNotification();
      NewCommentTeamManager.getInstance().removeTeam(zTeamId);
    }
    return contacts != null ? 1 : 0;
  }

  public List<ZTeamInfoApp> getTeamInfoAppByKey(String key) {
    // Matches rows of the current user whose name contains key; SelectArg binds the pattern as a
    // parameter, e.g. key "ab" becomes "%ab%".
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      Where<ZTeamInfoApp, Long> where = queryBuilder.where();
      where.eq("userId", AuthManager.getInstance().getUserId());
      where.and();
      where.like("name", new SelectArg("%" + key + "%"));
      return queryBuilder.query();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return new LinkedList<>();
  }

  /**
   * 根据队伍id，查询队伍信息
   *
   * @param zTeamId 队伍id
   */
  public ZTeamInfoApp query(long zTeamId) {
    // Returns the first row with this team id, or null when none exists or the query fails.
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      Where<ZTeamInfoApp, Long> where = queryBuilder.where();
      where.eq("zTeamId", zTeamId);

      return queryBuilder.queryForFirst();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 根据userId（登录帐号的userId），查询队伍信息
   */
  @NonNull
  public List<ZTeamInfoApp> queryAll(long userId) {
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      Where<ZTeamInfoApp, Long> where = queryBuilder.where();
      where.eq("userId", userId);
      // Descending by team id, so the highest id comes first.
      queryBuilder.orderBy("zTeamId", false);

      List<ZTeamInfoApp> teamInfos = queryBuilder.query();
      if (teamInfos != null)
        return teamInfos;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new LinkedList<>();
  }

  /**
   * Counts rows for the given userId; countOf returns a long, narrowed to int here, and failures
   * give 0.
   */
  public int queryCount(long userId) {
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      Where<ZTeamInfoApp, Long> where = queryBuilder.where();
      where.eq("userId", userId);
      return (int) queryBuilder.countOf();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 根据队伍id列表，查询队伍信息
   *
   * @param zTeamIds 队伍id
   */
  public List<ZTeamInfoApp> queryList(Collection<Long> zTeamIds) {
    // Matches rows whose team id is in the collection, regardless of userId.
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      Where<ZTeamInfoApp, Long> where = queryBuilder.where();
      where.in("zTeamId", zTeamIds);
      return queryBuilder.query();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new LinkedList<>();
  }

  /**
   * 查询我担任队长的队伍
   */
  public List<Long> queryMyCaptainTeam() {
    List<Long> teamIds = new ArrayList<>();
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    try {
      // Matches rows whose role column is 2, across every userId in the table; failures return the
      // ids gathered so far.
      queryBuilder.where().in("role", 2);
      for (ZTeamInfoApp tmp : queryBuilder.query()) {
        teamIds.add(tmp.zTeamId);
      }
      return teamIds;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return teamIds;
  }

  /**
   * Counts the current user's sharing teams, or 0 with no logged-in user or on failure.
   */
  public int queryShareLocationCount() {
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
    if (authInfo != null) {
      try {
        queryBuilder.where().eq("userId", authInfo.userId).and().eq("isShareLocation", true);
        return (int) queryBuilder.countOf();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

  /**
   * 查询当前用户共享位置的队伍
   */
  public List<ZTeamInfoApp> queryShareLocations() {
    // Held for the whole read so it serializes with any other code locking on the same dao.
    synchronized (dao) {
      List<ZTeamInfoApp> teamInfos = null;
      AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
      if (authInfo != null) {
        QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
        Where<ZTeamInfoApp, Long> where = queryBuilder.where();
        try {
          where.eq("userId", authInfo.userId);
          where.and();
          where.eq("isShareLocation", true);
          teamInfos = queryBuilder.query();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (teamInfos == null)
        teamInfos = new LinkedList<>();

      return teamInfos;
    }
  }

  /**
   * Same filter as queryShareLocations but for the given userId, with the highest team id first.
   */
  public List<ZTeamInfoApp> queryShowTeam(long userId) {
    QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
    Where<ZTeamInfoApp, Long> where = queryBuilder.where();
    try {
      where.eq("userId", userId);
      where.and();
      where.eq("isShareLocation", true);
      queryBuilder.orderBy("zTeamId", false);
      return queryBuilder.query();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new LinkedList<>();
  }

  /**
   * Map keys are column names; returns lines changed, or 0 without touching the table when teamId
   * is below 1 or the map is null or empty.
   */
  public int update(long teamId, HashMap<String, Object> contentValues) {
    if (teamId < 1 || contentValues == null || contentValues.size() < 1)
      return 0;

    UpdateBuilder<ZTeamInfoApp, Long> updateBuilder = dao.updateBuilder();
    int changeLine = 0;
    try {
      updateBuilder.where().eq("zTeamId", teamId);
      for (Map.Entry<String, Object> key : contentValues.entrySet()) {
        Object value = key.getValue();
        // String values pass through SqliteUtil.filterSqliteValue before being set; other values
        // go in as they are.
        if (value instanceof String)
          updateBuilder.updateColumnValue(key.getKey(), SqliteUtil.filterSqliteValue((String) value));
        else
          updateBuilder.updateColumnValue(key.getKey(), value);
      }
      changeLine = updateBuilder.update();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (changeLine > 0) {
      EventDBChanged eventDBChanged = new EventZTeamInfoDb(0);
      eventDBChanged.addChangedId(teamId);
      EventUtil.post(eventDBChanged);
      // A change to isShareLocation refreshes the notification and listening, a change to only
      // locationShareTimePeriod restarts listening, and any other column posts just the event.
      if (contentValues.containsKey("isShareLocation")) {
        ShareLocationNotifier.showLocationNotification();
        LocationManager2.getInstance().startListenLocation();
      } else if (contentValues.containsKey("locationShareTimePeriod")) {
        LocationManager2.getInstance().startListenLocation();
      }
    }
    return changeLine;
  }

  /**
   * Treats the list as the complete set of teams; a null or empty list clears the table.
   */
  public void updateAllMyTeams(List<ZTeamInfoApp> teamInfoApps) {
    if (teamInfoApps == null || teamInfoApps.isEmpty()) {
      ZTeamInfoAppDB.getInstance().deleteAll();
      NewCommentTeamManager.getInstance().removeTeamsNotIn(null);
    } else {
      List<Long> teamIds = new ArrayList<>(teamInfoApps.size());
      for (ZTeamInfoApp item : teamInfoApps) {
        teamIds.add(item.zTeamId);
      }
      DeleteBuilder<ZTeamInfoApp, Long> deleteBuilder = dao.deleteBuilder();
      try {
        // This delete is not limited to the current userId. Removed teams get the removal event
        // and the related member and watched-team cleanup.
        List<Long> removedIds = new ArrayList<>();
        // The ids are read before deleting so the removal event and cleanup can name each removed
        // team.
        QueryBuilder<ZTeamInfoApp, Long> queryBuilder = dao.queryBuilder();
        queryBuilder.where().notIn("zTeamId", teamIds);
        for (ZTeamInfoApp tmp : queryBuilder.query()) {
          removedIds.add(tmp.zTeamId);
        }
        deleteBuilder.where().notIn("zTeamId", teamIds);
        if (deleteBuilder.delete() > 0 && !removedIds.isEmpty()) {
          EventDBChanged eventDBChanged = new EventZTeamInfoDb(1);
          for (Long removedId : removedIds) {
            eventDBChanged.addChangedId(removedId);
          }
          EventUtil.post(eventDBChanged);
          deleteRelativeList(removedIds);
        }
      } catch (Exception e) {
      }
      // Runs addOrUpdateList for the surviving and new rows, with its own transaction and events;
      // e.g. stored {1, 2, 3} and incoming {2, 4} remove 1 and 3, update 2 and create 4.
      ZTeamInfoAppDB.getInstance().addOrUpdateList(teamInfoApps);
      // Keeps comment tracking limited to the incoming team ids.
      NewCommentTeamManager.getInstance().removeTeamsNotIn(teamIds);
    }
  }
}
