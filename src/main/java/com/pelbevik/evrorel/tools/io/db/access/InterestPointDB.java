/*
 * Stores, queries and changes interest points in the local SQLite database through one ORMLite
 * DAO, and keeps each point's attached files, map overlay preferences and sync columns in step
 * with its row. Writes that change how many points exist post EventInterestPointNumChanged, and
 * content changes post EventInterestPointUpdated. Local inserts and edits also start the backup
 * manager. A point's sync state lives in the isLocalFile, autoSynch, serverId, uploaderId and
 * synchStatus columns: upload methods set autoSynch, editing a finished point resets it to UNSync,
 * and clearing sync status turns server points back into local ones. The async variants run the
 * matching query on a background task through BoltsUtil and pass its result to the listener's
 * onSucceed.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.InterestPointBackupManager;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Lazily created singleton wrapping the InterestPoint DAO, and the only writer of interest point
 * rows shown here.
 */
public class InterestPointDB
{
  /**
   * Created on the first getInstace call and reused afterwards.
   */
  private static volatile InterestPointDB instance;
  /**
   * Taken from the database helper when the singleton is constructed, so the helper must already
   * be usable before the first getInstace call.
   */
  private Dao<InterestPoint, Integer> dao = EvrorelToolsDBHelper.getInstace().getInterestPointDao();
  
  private InterestPointDB() {}
  
  /**
   * Every call takes the class lock, so concurrent first calls still create just one instance.
   */
  public static InterestPointDB getInstace()
  {
    synchronized (InterestPointDB.class)
    {
      if (instance == null) {
        instance = new InterestPointDB();
      }
      return instance;
    }
  }
  
  /**
   * Inserts a locally created point and returns the same object with its generated id filled in. A
   * null model returns null without touching the database.
   */
  public InterestPoint add(InterestPoint model)
    throws SQLException
  {
    if (model == null) {
      return null;
    }
    // A negative time means "not set", so a model passed in with time -1 is stored with the
    // current clock time.
    if (model.time < 0L) {
      model.time = System.currentTimeMillis();
    }
    this.dao.create(model);
    // The id is read back from the DAO after create, and only a positive id counts as a real
    // insert for the count event.
    model.id = this.dao.extractId(model).intValue();
    if (model.id > 0) {
      EventUtil.post(new EventInterestPointNumChanged());
    }
    // Backup starts even if no positive id came back.
    InterestPointBackupManager.getInstance().startBackup();
    return model;
  }
  
  /**
   * Turns off autoSynch on every row that is both local and queued for auto sync, and returns how
   * many rows changed. The update event, carrying a null point, is posted even when zero rows
   * matched.
   */
  public int cancelAllLocalSynchPoints()
    throws SQLException
  {
    UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
    Where<InterestPoint, Integer> where = ub.where();
    where.eq("isLocalFile", Boolean.valueOf(true));
    where.and();
    where.eq("autoSynch", Boolean.valueOf(true));
    ub.updateColumnValue("autoSynch", Boolean.valueOf(false));
    int count = ub.update();
    EventUtil.post(new EventInterestPointUpdated(null));
    return count;
  }
  
  /**
   * Detaches the given server points from the server: they become local, unsynced and unqueued,
   * and so do their files. A null or empty set does nothing.
   */
  public void clearLocalSyncStatus(HashSet<Long> serverIds)
    throws SQLException
  {
    if ((serverIds == null) || (serverIds.isEmpty())) {
      return;
    }
    SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
    // Both updates run inside one transaction on the helper's writable database, so a failure in
    // the file update does not leave points and files out of step.
    db.beginTransaction();
    try
    {
      // The matching rows are loaded before the update because the update sets serverId to 0,
      // after which they could no longer be found by server id. Their row ids are needed because
      // file rows are keyed by interestPointId.
      QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
      qb.where().in("serverId", serverIds);
      List<InterestPoint> models = qb.query();
      if ((models == null) || (models.isEmpty())) {
        // With no matching rows this returns before marking success, and the finally block only
        // closes the empty transaction; no event is posted.
        return;
      }
      UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
      ub.where().in("serverId", serverIds);
      ub.updateColumnValue("isLocalFile", Boolean.valueOf(true));
      ub.updateColumnValue("serverId", Integer.valueOf(0));
      ub.updateColumnValue("uploaderId", Integer.valueOf(0));
      ub.updateColumnValue("autoSynch", Boolean.valueOf(false));
      ub.updateColumnValue("synchStatus", SynchStatus.UNSync);
      // Updating by the same serverId set as the query touches exactly the rows that were loaded.
      ub.update();
      
      List<Integer> ids = new ArrayList<>(models.size());
      for (InterestPoint model : models) {
        ids.add(Integer.valueOf(model.id));
      }
      // Files of the detached points are marked local and unsynced so they will be uploaded again
      // along with their point.
      UpdateBuilder<InterestPointFile, Integer> ub2 = EvrorelToolsDBHelper.getInstace().getInterestPointFileDao().updateBuilder();
      ub2.where().in("interestPointId", ids);
      ub2.updateColumnValue("isLocalFile", Boolean.valueOf(true));
      ub2.updateColumnValue("synchStatus", SynchStatus.UNSync);
      ub2.update();
      db.setTransactionSuccessful();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      // The exception is printed and rethrown; the transaction ends without success and the update
      // event is skipped.
      throw e;
    }
    finally
    {
      db.endTransaction();
    }
    EventUtil.post(new EventInterestPointUpdated(null));
  }
  
  /**
   * Loads the point first. An unknown id yields null, which the overload turns into a return value
   * of 0.
   */
  public int delete(int pointId, boolean notify)
    throws SQLException
  {
    return delete(getAInterestPoint(pointId), notify);
  }
  
  /**
   * Deletes one point and, only when a row was really removed, its files and its map overlay
   * entry. With notify set, both the count event and the changed event are posted even if nothing
   * was deleted.
   */
  public int delete(InterestPoint model, boolean notify)
    throws SQLException
  {
    if (model == null) {
      return 0;
    }
    // A point that is being synchronized pauses the scheduler while it is removed
    boolean syncing = InterestPointSyncScheduler.getInstance().isPointSyncing(model.id);
    if (syncing) {
      InterestPointSyncScheduler.getInstance().stop();
    }
    try
    {
    // From here on the finally block restarts a paused scheduler, including when the delete or the
    // file cleanup throws.
    int count = this.dao.deleteById(Integer.valueOf(model.id));
    if (count > 0)
    {
      InterestPointFileDB.getInstace().deleteFiles(model);
      MapOverlayPrefs.removeInterestPointId(Long.valueOf(model.id));
    }
    if (notify)
    {
      EventUtil.post(new EventInterestPointNumChanged());
      EventUtil.post(new EventInterestOrHisPointChanged(0, model.id, 0));
    }
    return count;
    }
    finally
    {
      if (syncing) {
        InterestPointSyncScheduler.getInstance().start();
      }
    }
  }
  
  /**
   * Deletes every point in the folder and in all of its child folders of kind "InterestPoint" with
   * a single IN delete. For example, folder 3 holding two points, with children 5 and 7 holding
   * none and one point, gives one delete of three ids and returns 3.
   */
  public int deleteByFolder(int folderId)
    throws SQLException
  {
    List<InterestPoint> points = queryByFolder(folderId);
    List<Folder> children = FolderDB.getInstace().queryAllChildFolders(folderId, "InterestPoint");
    for (Folder folder : children) {
      points.addAll(queryByFolder(folder.id));
    }
    // A folder tree with no points returns 0 without issuing a delete.
    if ((points == null) || (points.isEmpty())) {
      return 0;
    }
    HashSet<Long> ids = new HashSet();
    for (InterestPoint model : points) {
      ids.add(Long.valueOf(model.id));
    }
    DeleteBuilder<InterestPoint, Integer> db = this.dao.deleteBuilder();
    db.where().in("id", ids);
    int count = db.delete();
    if (count > 0)
    {
      // File cleanup receives both the id set and the loaded models, since the rows themselves are
      // already gone.
      InterestPointFileDB.getInstace().deletePointFiles(ids, points);
      MapOverlayPrefs.removeInterestPointIds(ids);
      EventUtil.post(new EventInterestPointNumChanged());
    }
    return count;
  }
  
  /**
   * Removes server-sourced points whose download never finished: rows that are not local, whose
   * status is not SyncFinish, and whose serverId is in the given set. Finished or local copies of
   * those server ids are kept.
   */
  public int deleteDownloadUnFinishs(HashSet<Long> serverPointIds)
    throws SQLException
  {
    if ((serverPointIds == null) || (serverPointIds.isEmpty())) {
      return 0;
    }
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    where.eq("isLocalFile", Boolean.valueOf(false));
    where.and();
    where.ne("synchStatus", SynchStatus.SyncFinish);
    where.and();
    where.in("serverId", serverPointIds);
    List<InterestPoint> models = qb.query();
    if ((models == null) || (models.isEmpty())) {
      return 0;
    }
    // Local row ids are collected so the delete and the file cleanup both work by row id rather
    // than by server id.
    HashSet<Long> ids = new HashSet();
    for (InterestPoint model : models) {
      ids.add(Long.valueOf(model.id));
    }
    DeleteBuilder<InterestPoint, Integer> db = this.dao.deleteBuilder();
    db.where().in("id", ids);
    int count = db.delete();
    if (count > 0)
    {
      InterestPointFileDB.getInstace().deletePointFiles(ids, models);
      MapOverlayPrefs.removeInterestPointIds(ids);
      EventUtil.post(new EventInterestPointNumChanged());
    }
    return count;
  }
  
  /**
   * Returns null when no row has this id.
   */
  public InterestPoint getAInterestPoint(int pointId)
    throws SQLException
  {
    return (InterestPoint)this.dao.queryForId(Integer.valueOf(pointId));
  }
  
  /**
   * Loads one point off the calling thread and hands it to the listener through onSucceed.
   */
  public void getAInterestPointAsync(final int pointId, final TNotifyListener<InterestPoint> listener)
  {
    BoltsUtil.excuteInBackground(new Callable<InterestPoint>()
    {
      public InterestPoint call()
        throws Exception
      {
        return InterestPointDB.getInstace().getAInterestPoint(pointId);
      }
    }, new Continuation<InterestPoint, Object>()
    {
      public Object then(Task<InterestPoint> task)
        throws Exception
      {
        listener.onSucceed(task.getResult());
        return null;
      }
    });
  }
  
  /**
   * With onlySelectable set, only local points and server points whose sync finished are returned,
   * which hides half-downloaded ones. The result is always ordered newest id first.
   */
  public List<InterestPoint> getAll(boolean onlySelectable)
    throws SQLException
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    if (onlySelectable)
    {
      Where<InterestPoint, Integer> where = qb.where();
      where.eq("isLocalFile", Boolean.valueOf(true));
      where.or();
      where.eq("synchStatus", SynchStatus.SyncFinish);
    }
    qb.orderBy("id", false);
    return qb.query();
  }
  
  /**
   * Background form of getAll, delivering the list through the listener's onSucceed.
   */
  public void getAllAsync(final boolean onlySelectable, final TNotifyListener<List<InterestPoint>> listener)
  {
    BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>()
    {
      public List<InterestPoint> call()
        throws Exception
      {
        return InterestPointDB.this.getAll(onlySelectable);
      }
    }, new Continuation<List<InterestPoint>, Object>()
    {
      public Object then(Task<List<InterestPoint>> task)
        throws Exception
      {
        listener.onSucceed(task.getResult());
        return null;
      }
    });
  }
  
  /**
   * Counts with the same filter as getAll(true), so the count matches that list's size.
   */
  public int getAllInterestPointNum()
    throws SQLException
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    where.eq("isLocalFile", Boolean.valueOf(true));
    where.or();
    where.eq("synchStatus", SynchStatus.SyncFinish);
    return (int)qb.countOf();
  }
  
  public List<InterestPoint> getAutoSyncList()
    throws SQLException
  {
    // While logged out an empty list is returned, so callers see nothing queued for auto sync.
    if (!AuthManager.getInstance().isLoggedIn()) {
      return new ArrayList(1);
    }
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    qb.where().eq("autoSynch", Boolean.valueOf(true));
    qb.orderBy("id", false);
    return qb.query();
  }
  
  /**
   * Returns every UNSync point. A query failure is logged and an empty list is returned instead,
   * so the result is never null.
   */
  public List<InterestPoint> getAutoUploadInterestPoints()
  {
    List<InterestPoint> temp = null;
    
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    
    try
    {
      where.eq("synchStatus", SynchStatus.UNSync);
      temp = qb.query();
    }
    catch (Exception e)
    {
      LogUtil.e(e);
    }
    List<InterestPoint> result;
    if (temp != null) {
      result = temp;
    } else {
      result = new LinkedList();
    }
    return result;
  }
  
  /**
   * Finds the first point whose latitude and longitude both match through SqliteUtil.equal, called
   * with 8 as its last argument. Returns null when nothing matches or the query fails.
   */
  @Nullable
  public InterestPoint getSameLatlngPoint(double lat, double lng)
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    try
    {
      SqliteUtil.equal(where, "latitude", lat, 8);
      where.and();
      SqliteUtil.equal(where, "longitude", lng, 8);
      return (InterestPoint)qb.queryForFirst();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * The keyword is bound as a SelectArg parameter instead of being spliced into the SQL. No
   * wildcards are added, so callers wanting a substring search must put % around it themselves.
   * Errors give an empty list.
   */
  public List<InterestPoint> getSearchInterestPoints(String keyWord)
  {
    List<InterestPoint> list = new ArrayList();
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    try
    {
      where.like("name", new SelectArg(keyWord));
      return qb.query();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      
      return list;
    }
  }
  
  /**
   * Returns the points whose ids are in the given collection, newest id first; ids with no row are
   * simply absent from the result.
   */
  public List<InterestPoint> getSelectedList(Collection<Long> selectedInterestPointIds)
    throws SQLException
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    where.in("id", selectedInterestPointIds);
    qb.orderBy("id", false);
    return qb.query();
  }
  
  /**
   * Background form of getSelectedList, delivering the list through the listener's onSucceed.
   */
  public void getSelectedListAsync(final HashSet<Long> selectedInterestPointIds, final TNotifyListener<List<InterestPoint>> listener)
  {
    BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>()
    {
      public List<InterestPoint> call()
        throws Exception
      {
        return InterestPointDB.this.getSelectedList(selectedInterestPointIds);
      }
    }, new Continuation<List<InterestPoint>, Object>()
    {
      public Object then(Task<List<InterestPoint>> task)
        throws Exception
      {
        listener.onSucceed(task.getResult());
        return null;
      }
    });
  }
  
  /**
   * The filter is serverId >= 0, which also matches rows whose serverId is 0, the value
   * clearLocalSyncStatus writes.
   */
  public List<InterestPoint> getServerIdList()
    throws SQLException
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    where.ge("serverId", Integer.valueOf(0));
    qb.orderBy("id", false);
    return qb.query();
  }
  
  /**
   * Background form of getServerIdList, delivering the list through the listener's onSucceed.
   */
  public void getServerIdListAsync(final TNotifyListener<List<InterestPoint>> listener)
  {
    BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>()
    {
      public List<InterestPoint> call()
        throws Exception
      {
        return InterestPointDB.this.getServerIdList();
      }
    }, new Continuation<List<InterestPoint>, Object>()
    {
      public Object then(Task<List<InterestPoint>> task)
        throws Exception
      {
        listener.onSucceed(task.getResult());
        return null;
      }
    });
  }
  
  /**
   * Reassigns the given points to another folder and returns the number of rows changed. On a
   * database error it prints the error, returns 0 and posts no event.
   */
  public int moveInterestsToNewFolder(Set<Long> pointIds, int newFolderId)
  {
    try
    {
      UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
      ub.where().in("id", pointIds);
      ub.updateColumnValue("folderId", Integer.valueOf(newFolderId));
      int result = ub.update();
      EventUtil.post(new EventInterestPointUpdated(null));
      return result;
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * A folderId below 1 stands for the root, so it matches rows with that exact value or with no
   * folder at all. For example, queryByFolder(0) returns points with folderId 0 or NULL, while
   * queryByFolder(4) returns only folder 4. Results are newest id first.
   */
  public List<InterestPoint> queryByFolder(int folderId)
    throws SQLException
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    if (folderId < 1)
    {
      Where<InterestPoint, Integer> where = qb.where();
      where.or(where.eq("folderId", Integer.valueOf(folderId)), where.isNull("folderId"));
    }
    else
    {
      qb.where().eq("folderId", Integer.valueOf(folderId));
    }
    qb.orderBy("id", false);
    return qb.query();
  }
  
  /**
   * When several rows share this serverId, the newest local row wins. Returns null when there is
   * none or the query fails.
   */
  public InterestPoint queryByServerId(long serverId)
  {
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    try
    {
      where.eq("serverId", Long.valueOf(serverId));
      qb.orderBy("id", false);
      return (InterestPoint)qb.queryForFirst();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Writes the given column values to the row with the model's id. It uses only the model's id and
   * its current synchStatus, and does not change the model's own fields. A model id below 1 or an
   * empty map returns 0.
   */
  public int updateInterestPoint(InterestPoint model, HashMap<String, Object> keyValues)
    throws SQLException
  {
    if ((model.id < 1) || (keyValues == null) || (keyValues.size() < 1)) {
      return 0;
    }
    // Changing only the address keeps the point's sync state
    boolean onlyUpdateAddress = (keyValues.size() < 2) && (keyValues.containsKey("address"));
    // An explicit synchStatus from the caller always wins. Otherwise, editing a finished point,
    // for example with {"name": "x"}, adds UNSync and autoSynch false to the caller's own map so
    // the change is uploaded again, while {"address": "..."} alone leaves the sync state as it is.
    if ((!keyValues.containsKey("synchStatus")) && (!onlyUpdateAddress) && (model.synchStatus == SynchStatus.SyncFinish))
    {
      keyValues.put("synchStatus", SynchStatus.UNSync);
      keyValues.put("autoSynch", Boolean.valueOf(false));
    }
    UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
    ub.where().eq("id", Integer.valueOf(model.id));
    for (Map.Entry<String, Object> entry : keyValues.entrySet())
    {
      Object value = entry.getValue();
      if ((value instanceof String)) {
        // String values are passed through SqliteUtil.filterSqliteValue before being written;
        // other values are written unchanged.
        ub.updateColumnValue(entry.getKey(), SqliteUtil.filterSqliteValue((String)value));
      } else {
        ub.updateColumnValue(entry.getKey(), value);
      }
    }
    int count = ub.update();
    // The event carries the row reloaded after the update, so listeners see the stored values
    // rather than the caller's model.
    EventUtil.post(new EventInterestPointUpdated(getAInterestPoint(model.id)));
    InterestPointBackupManager.getInstance().startBackup();
    return count;
  }
  
  /**
   * Queues a single point for upload by setting autoSynch and marking it local. Unlike
   * uploadInterestPoints it does not check the login state.
   */
  public int uploadInterestPoint(int interestPointId)
    throws SQLException
  {
    UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
    ub.where().eq("id", Integer.valueOf(interestPointId));
    ub.updateColumnValue("autoSynch", Boolean.valueOf(true));
    ub.updateColumnValue("isLocalFile", Boolean.valueOf(true));
    int count = ub.update();
    EventUtil.post(new EventInterestPointUpdated(getAInterestPoint(interestPointId)));
    return count;
  }
  
  /**
   * Queues several points for upload and returns how many were newly queued. Without auth info
   * nothing changes and 0 is returned.
   */
  public int uploadInterestPoints(HashSet<Long> interestPointIds)
    throws SQLException
  {
    AuthInfo info = AuthManager.getInstance().getAuthInfo();
    if (info == null) {
      return 0;
    }
    UpdateBuilder<InterestPoint, Integer> ub = this.dao.updateBuilder();
    Where<InterestPoint, Integer> where = ub.where();
    where.and(where.in("id", interestPointIds), where.eq("autoSynch", Boolean.valueOf(false)), where.or(where.ne("uploaderId", Long.valueOf(info.userId)), where.ne("synchStatus", SynchStatus.SyncFinish)));
    
    ub.updateColumnValue("autoSynch", Boolean.valueOf(true));
    int count = ub.update();
    EventUtil.post(new EventInterestPointUpdated(null));
    return count;
  }
  
  /**
   * Inserts a point received from the server, always marked SyncFinish, and creates file rows for
   * its attachments. The attachments are read before conversion and stored only if the insert
   * produced a positive id.
   */
  public InterestPoint add(com.pelbevik.android.entity.input.InterestPoint p, boolean isSync, boolean notifyListener)
    throws SQLException
  {
    if (p == null) {
      return null;
    }
    InterestPoint_attch[] attchs = p.attchs;
    InterestPoint point = InterestPoint.fromServerPoint(p, isSync);
    point.synchStatus = SynchStatus.SyncFinish;
    this.dao.create(point);
    point.id = this.dao.extractId(point).intValue();
    if (point.id > 0)
    {
      InterestPoint_attch webPointImage = null;
      InterestPoint_attch localPointImage = null;
      if ((attchs != null) && (attchs.length > 0))
      {
        // Type 0 attachments are all stored; of types 1 and 2 only the one with the highest file id
        for (InterestPoint_attch attch : attchs) {
          // Attachment types other than 0, 1 and 2 are ignored.
          switch (attch.filetype)
          {
          case 0: 
            InterestPointFileDB.getInstace().createOrUpdate(point, 
              InterestPointFile.createClaudFile(point.id, attch.fileid, 
              PointAttachType.getAttachType(attch.filetype), attch.filesize, attch.filename));
            break;
          case 1: 
            if ((webPointImage == null) || (attch.fileid > webPointImage.fileid)) {
              webPointImage = attch;
            }
            break;
          case 2: 
            if ((localPointImage == null) || (attch.fileid > localPointImage.fileid)) {
              localPointImage = attch;
            }
            break;
          }
        }
        // The winning type 1 and type 2 attachments are stored only after the loop has seen every
        // attachment, so each type gets just one file row.
        if (webPointImage != null) {
          InterestPointFileDB.getInstace().createOrUpdate(point, 
            InterestPointFile.createClaudFile(point.id, webPointImage.fileid, 
            PointAttachType.getAttachType(webPointImage.filetype), webPointImage.filesize, webPointImage.filename));
        }
        if (localPointImage != null) {
          InterestPointFileDB.getInstace().createOrUpdate(point, 
            InterestPointFile.createClaudFile(point.id, localPointImage.fileid, 
            PointAttachType.getAttachType(localPointImage.filetype), localPointImage.filesize, localPointImage.filename));
        }
      }
      // Batch callers pass false here and post a single count event themselves.
      if (notifyListener) {
        EventUtil.post(new EventInterestPointNumChanged());
      }
    }
    return point;
  }
  
  /**
   * Deletes the points with the given ids, and their files and overlay entries, returning the
   * number of rows removed. A null set returns 0.
   */
  public int delete(HashSet<Long> interestPointIds)
    throws SQLException
  {
    if (interestPointIds == null) {
      return 0;
    }
    QueryBuilder<InterestPoint, Integer> qb = this.dao.queryBuilder();
    Where<InterestPoint, Integer> where = qb.where();
    where.in("id", interestPointIds);
    // The rows are loaded before deletion because file cleanup needs the models once the rows are
    // gone.
    List<InterestPoint> models = qb.query();
    DeleteBuilder<InterestPoint, Integer> db = this.dao.deleteBuilder();
    db.where().in("id", interestPointIds);
    int result = db.delete();
    if (result > 0)
    {
      InterestPointFileDB.getInstace().deletePointFiles(interestPointIds, models);
      MapOverlayPrefs.removeInterestPointIds(interestPointIds);
      EventUtil.post(new EventInterestPointNumChanged());
    }
    return result;
  }
  
  /**
   * Inserts a batch of server points in one transaction, with no per-point events. A null or empty
   * list does nothing.
   */
  public void add(List<com.pelbevik.android.entity.input.InterestPoint> models, boolean isSync)
  {
    if ((models == null) || (models.size() < 1)) {
      return;
    }
    SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
    db.beginTransaction();
    try
    {
      for (com.pelbevik.android.entity.input.InterestPoint model : models) {
        // notifyListener is false, so the batch does not post one count event per point.
        add(model, isSync, false);
      }
      db.setTransactionSuccessful();
    }
    catch (SQLException e)
    {
      // On an SQLException the error is only printed; the transaction ends without success and the
      // method returns normally.
      e.printStackTrace();
    }
    finally
    {
      db.endTransaction();
    }
    // One count event is posted for the whole batch, even after a failed transaction.
    EventUtil.post(new EventInterestPointNumChanged());
  }
}
