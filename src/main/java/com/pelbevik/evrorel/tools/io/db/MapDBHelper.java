/*
 * Manages the SQLite database for map tile sources and offline download tasks: tile tasks, TIF
 * tasks, road network tasks, track network versions and heat map downloads. getInstace builds one
 * shared helper, and the constructor hands the base class the file path and version 22.
 * createTables builds every current table from its model class. onUpgradeOneVersion applies one
 * schema step per target version, mostly by adding columns or creating a table under a fixed name.
 * Each DAO is looked up on first use and cached in its own field. getDBPath recomputes the same
 * path given to the base class.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.business.models.OsmOfflineTask;
import com.pelbevik.evrorel.tools.business.models.heatmap.HeatMapDownloadInfo;
import com.pelbevik.evrorel.map.model.OfflineTaskTile;
import com.pelbevik.evrorel.map.model.TrackNetVersion;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;
import com.evrorel.map.overlay.TileSource2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 地图、地图下载任务
 */
public class MapDBHelper extends OrmOpenHelper {
    /**
     * Must equal the highest newVersion branch in onUpgradeOneVersion, which is 22 here. Raising
     * it needs a matching branch there.
     */
    private static final int DATABASE_VERSION = 22;
    /**
     * The file name is joined with FilePaths.getDbDir() both in the constructor and in getDBPath.
     */
    private static final String DATABASE_NAME = "evrorel_tools_map.db";
    //操作DAO
    private Dao<TrackNetVersion, Long> TrackNetVersionDao;
    private Dao<OfflineTaskTile, Integer> OfflineTaskTileDao;
    private Dao<TileSource, Integer> tileSourceDao;
    private Dao<RoadNetTask, Integer> OfflineNetTaskDao;
    private Dao<OfflineTask, Integer> osmOfflineTaskDao;
    private Dao<TifTask, Integer> OfflineTifTaskDao;
    private Dao<OsmOfflineTask, Integer> osmTaskDao;
    private Dao<HeatMapDownloadInfo, Long> heatMapDownloadInfoDao;
    /**
     * This field is volatile so the unlocked check in getInstace never sees a partly built helper.
     */
    private static volatile MapDBHelper instance;

    public static MapDBHelper getInstace() {
        if (instance == null) {
            synchronized (MapDBHelper.class) {
                // The second null check under the class lock stops two threads from each creating
                // a helper.
                if (instance == null) {
                    instance = new MapDBHelper();
                }
            }
        }
        return instance;
    }

    private MapDBHelper() {
        super(AppContext.getContext(),
                SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
                DATABASE_VERSION);
    }

    /**
     * createTableIfNotExists makes this safe to call when some tables already exist, as the
     * version 3 upgrade does after dropping.
     */
    @Override
    public void createTables(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, OfflineTask.class);
        TableUtils.createTableIfNotExists(connectionSource, TileSource.class);
        TableUtils.createTableIfNotExists(connectionSource, TifTask.class);
        TableUtils.createTableIfNotExists(connectionSource, RoadNetTask.class);
        TableUtils.createTableIfNotExists(connectionSource, TrackNetVersion.class);
        TableUtils.createTableIfNotExists(connectionSource, OfflineTaskTile.class);
        TableUtils.createTableIfNotExists(connectionSource, HeatMapDownloadInfo.class);
    }

    /**
     * These strings are SQL table names. OfflineTifTask and OfflineNetTask are the names that
     * versions 9 and 15 give the TifTask and RoadNetTask tables.
     */
    @Override
    public void dropTables(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS OfflineNetTask");
        db.execSQL("DROP TABLE IF EXISTS OfflineTifTask");
        db.execSQL("DROP TABLE IF EXISTS OsmOfflineTask");
        db.execSQL("DROP TABLE IF EXISTS TileSource");
        db.execSQL("DROP TABLE IF EXISTS TrackNetVersion");
        db.execSQL("DROP TABLE IF EXISTS OfflineTaskTile");
        db.execSQL("DROP TABLE IF EXISTS HeatMapDownloadInfo");
    }

    /**
     * Builds the path the same way as the constructor, so callers get the file this helper opens.
     */
    public String getDBPath() {
        return SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir());
    }

    /**
     * Returns the DAO for RoadNetTask. A failed getDao prints the trace and returns null, and the
     * next call retries.
     */
    public Dao<RoadNetTask, Integer> getOfflineNetTaskDao() {
        if (OfflineNetTaskDao == null) {
            try {
                OfflineNetTaskDao = getDao(RoadNetTask.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return OfflineNetTaskDao;
    }

    /**
     * OsmOfflineTask is no longer among the tables createTables builds; dropTables still clears it.
     */
    public Dao<OsmOfflineTask, Integer> getOsmOfflineTaskDao() {
        if (osmTaskDao == null) {
            try {
                osmTaskDao = getDao(OsmOfflineTask.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return osmTaskDao;
    }

    public Dao<HeatMapDownloadInfo, Long> getHeatMapDownloadInfoDao() {
        if (heatMapDownloadInfoDao == null) {
            try {
                heatMapDownloadInfoDao = getDao(HeatMapDownloadInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return heatMapDownloadInfoDao;
    }

    /**
     * Backed by the field osmOfflineTaskDao, but the DAO is for OfflineTask. Null is returned if
     * getDao throws.
     */
    public Dao<OfflineTask, Integer> getOfflineTaskDao() {
        if (osmOfflineTaskDao == null) {
            try {
                osmOfflineTaskDao = getDao(OfflineTask.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return osmOfflineTaskDao;
    }

    public Dao<OfflineTaskTile, Integer> getOfflineTaskTileDao() {
        if (OfflineTaskTileDao == null) {
            try {
                OfflineTaskTileDao = getDao(OfflineTaskTile.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return OfflineTaskTileDao;
    }

    public Dao<TifTask, Integer> getOfflineTifTaskDao() {
        if (OfflineTifTaskDao == null) {
            try {
                OfflineTifTaskDao = getDao(TifTask.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return OfflineTifTaskDao;
    }

    public Dao<TileSource, Integer> getTileSourceDao() {
        if (tileSourceDao == null) {
            try {
                tileSourceDao = getDao(TileSource.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return tileSourceDao;
    }

    public Dao<TrackNetVersion, Long> getTrackNetVersionDao() {
        if (TrackNetVersionDao == null) {
            try {
                TrackNetVersionDao = getDao(TrackNetVersion.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return TrackNetVersionDao;
    }

    @Override
    public void onUpgradeOneVersion(SQLiteDatabase db, ConnectionSource connectionSource, int newVersion) throws SQLException {
        // Each branch brings the schema up to exactly newVersion. Branches that only add a column
        // give a default as a string, which existing rows take on. For example, version 7 gives
        // curPolygonLevel the value 1.
        if (newVersion == 2) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "storageId", "INTERGER", "0");
            SqliteUtil.addColumn(db, "OsmOfflineTask", "tempFolderName", "VARCHAR", "");
        } else if (newVersion == 3) {
            // Version 3 drops every table named in dropTables and rebuilds from createTables, so
            // task and tile source rows stored earlier are lost.
            dropTables(db);
            createTables(db, connectionSource);
        } else if (newVersion == 4) {
            // Creates the table for the given class under the explicit table name passed in.
            SqliteUtil.createTables(db, connectionSource, TileSource.class, "TileSource");
        } else if (newVersion == 5) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "allNeedDownTiles", "VARCHAR", "");
        } else if (newVersion == 6) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "polygonPoint", "VARCHAR", "");
        } else if (newVersion == 7) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "curPolygonLevel", "INTERGER", "1");
        } else if (newVersion == 8) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "sourceType", "INTERGER", "0");
            // The color constant is turned into a string with + "" because addColumn takes its
            // default as text.
            SqliteUtil.addColumn(db, "OsmOfflineTask", "contourColor", "INTERGER", TileSource2.COLOR_CYAN + "");
        } else if (newVersion == 9) {
            SqliteUtil.createTables(db, connectionSource, TifTask.class, "OfflineTifTask");
        } else if (newVersion == 10) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "totalTileSize", "Long", "0");
        } else if (newVersion == 11) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "isAnalyze", "BOOLEAN", "0");
        } else if (newVersion == 12) {
            SqliteUtil.addColumn(db, "OsmOfflineTask", "trackNetworkColor", "INTERGER", TileSource2.COLOR_ORANGE + "");
            // The data update runs on a background thread after the column has been added, so the
            // schema change does not wait for it.
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    // Uses getInstace() and the cached TileSource DAO instead of the db passed to
                    // this method.
                    UpdateBuilder<TileSource, Integer> updateBuilder = getInstace().getTileSourceDao().updateBuilder();
                    List<String> list = new ArrayList<>(2);
                    list.add("AMapSatelliteMap");
                    list.add("GoogleSatellite");
                    try {
                        // Only TileSource rows whose name is neither of the two listed get
                        // trackNetworkColor set to green. Rows with those names are not changed by
                        // this update.
                        updateBuilder.where().notIn("name", list);
                        updateBuilder.updateColumnValue("trackNetworkColor", TileSource2.COLOR_GREEN);
                        updateBuilder.update();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (newVersion == 13 || newVersion == 14) {
            // no schema change in these versions
        } else if (newVersion == 15) {
            SqliteUtil.createTables(db, connectionSource, RoadNetTask.class, "OfflineNetTask");
        } else if (newVersion == 16) {
            SqliteUtil.createTables(db, connectionSource, RoadNetTask.class, "OfflineNetTask");
        } else if (newVersion == 17) {
            // no schema change in this version
        } else if (newVersion == 18) {
            SqliteUtil.createTables(db, connectionSource, TrackNetVersion.class, "TrackNetVersion");
        } else if (newVersion == 19) {
            SqliteUtil.createTables(db, connectionSource, OfflineTaskTile.class, "OfflineTaskTile");
        } else if (newVersion == 20) {
            SqliteUtil.addColumn(db, "TrackNetVersion", "httpEnvironment", "VARCHAR", "");
        } else if (newVersion == 21) {
            SqliteUtil.createTables(db, connectionSource, HeatMapDownloadInfo.class, "HeatMapDownloadInfo");
        } else if (newVersion == 22) {
            // Version 22 adds four TileSource columns. The three BOOLEAN ones default to 0, and
            // approvalNumber defaults to an empty string.
            SqliteUtil.addColumn(db, "TileSource", "isUseAddManually", "BOOLEAN", "0");
            SqliteUtil.addColumn(db, "TileSource", "approvalNumber", "VARCHAR", "");
            SqliteUtil.addColumn(db, "TileSource", "downloadable", "BOOLEAN", "0");
            SqliteUtil.addColumn(db, "TileSource", "isNetworkConfig", "BOOLEAN", "0");
        }
    }
}
