/*
 * Keeps the map tile source table: it seeds defaults into an empty table, removes retired sources,
 * renames and unlocks old rows, and serves lookups. Two reserved ids, Integer.MAX_VALUE and
 * Integer.MAX_VALUE - 1, map to the built-in Gaode standard and satellite sources held on
 * TileSource, and these never touch the database. Each successful add, update or delete posts
 * EventTileSourceDBChanged with its DbEventType. initTileSource is the setup entry point: it seeds
 * the table or cleans up the existing one, then calls correctCycleMapName. getAllTileSources also
 * rewrites old CycleMap descriptions and moves CycleMap to second place in the list it returns.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.DbEventType;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TileSourceDB {
    private TileSourceDB() {
    }

    /**
     * 将旧的OpenCycleMap名称更正为CycleMap，并修正可删除标记
     */
    private void correctCycleMapName() {
        // A row is renamed only when all three conditions hold: name OpenCycleMap, one of two
        // known descriptions, and the exact old URL. User-made sources with the same name are left
        // alone.
        UpdateBuilder<TileSource, Integer> updateBuilder = dao.updateBuilder();
        List<String> des = new ArrayList<>(2);
        des.add(App.app.getString(R.string.tile_source_7));
        des.add(App.app.getString(R.string.tile_source_8));
        try {
            Where<TileSource, Integer> where = updateBuilder.where();
            where.eq("name", "OpenCycleMap");
            where.and();
            where.in("description", des);
            where.and();
            where.eq("urls", "http://{$s}.tile.opencyclemap.org/cycle/{$z}/{$x}/{$y}.png");
            updateBuilder.updateColumnValue("name", "CycleMap");
            // Offline tiles are stored under a folder named after the source, so a rename must
            // move the folder too, or the downloaded tiles would stop matching the renamed source.
            if (updateBuilder.update() > 0) {
                //将之前的离线包目录重定向
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        String oldName = OfflineConfig.getOfflineTileSourcePath("OpenCycleMap").getAbsolutePath();
                        String newName = OfflineConfig.getOfflineTileSourcePath("CycleMap").getAbsolutePath();
                        IntensifyFileUtil.moveDirectory(new File(oldName), new File(newName));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //除GoogleSatellite和CycleMap外，其余图源设为可删除
        updateBuilder = dao.updateBuilder();
        Where<TileSource, Integer> where = updateBuilder.where();
        des = new ArrayList<>(2);
        des.add("GoogleSatellite");
        des.add("CycleMap");
        try {
            where.eq("isDeleteAble", false);
            where.and();
            where.notIn("name", des);
            // After this pass only GoogleSatellite and CycleMap can stay non-deletable. All other
            // sources that were locked become deletable.
            updateBuilder.updateColumnValue("isDeleteAble", true);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private volatile static TileSourceDB instance;
    private Dao<TileSource, Integer> dao;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the instance
     * is published.
     */
    public static TileSourceDB getInstace() {
        if (instance == null) {
            synchronized (TileSourceDB.class) {
                if (instance == null)
                    instance = new TileSourceDB();
            }
        }
        return instance;
    }

    {
        dao = MapDBHelper.getInstace().getTileSourceDao();
    }

    /**
     * 更新地图源
     * @param tileSource
     * @return
     */
    public int update(TileSource tileSource) {
        try {
            int ret = dao.update(tileSource);
            if (ret > 0) {
                // The event is posted only when a row was really changed.
                EventUtil.post(new EventTileSourceDBChanged(DbEventType.update, tileSource));
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 增加一个地图源
     *
     * @param tileSource
     * @return
     */
    @Nullable
    public TileSource add(@NonNull TileSource tileSource) {
        try {
            // createIfNotExists returns the stored row when one exists, so the add event is posted
            // and an object returned even when nothing was inserted.
            TileSource t = dao.createIfNotExists(tileSource);
            EventUtil.post(new EventTileSourceDBChanged(DbEventType.add, t));
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除地图源
     *
     * @param id
     * @return
     */
    public int deleteById(int id) {
        try {
            // The row is read first so the delete event can carry the removed source. An id with
            // no row returns 0.
            TileSource tileSource = queryById(id);
            if (tileSource != null) {
                int ret = dao.deleteById(id);
                if (ret > 0) {
                    EventUtil.post(new EventTileSourceDBChanged(DbEventType.delete, tileSource));
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取所有地图源
     *
     * @return
     */
    @NonNull
    public List<TileSource> getAllTileSources() {
        List<TileSource> ts = null;
        try {
            ts = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ts != null) {
            //兼容旧版以及名字版本多样，兼容处理
            for (TileSource t : ts) {
                // Old builds stored several descriptions for CycleMap. Each match is rewritten to
                // one text and saved, so the fix runs once per row.
                if (t.name.equals("CycleMap") && (t.description.equals(App.app.getResources().getString(R.string.tile_source_8))
                        || t.description.equals(App.app.getResources().getString(R.string.tile_source_4)) || "OCM地图".equals(t.description))) {
                    t.description = "OCM地图（等高线地图）";
                    getInstace().update(t);
                }
            }
            TileSource cycleMapTileSource = null;
            for (int i = 0; i < ts.size(); i++) {
                if (ts.get(i).name.equals("CycleMap")) {
                    cycleMapTileSource = ts.get(i);
                    ts.remove(i);
                    break;
                }
            }
            // CycleMap moves to index 1. For example, [A, B, CycleMap, C] becomes [A, B, C] after
            // the remove and then [A, CycleMap, B, C].
            if (cycleMapTileSource != null)
                ts.add(1, cycleMapTileSource);
        } else {
            ts = new ArrayList<>(1);
        }
        return ts;
    }

    public TileSource getCurrentTileSource() {
        int id = SpUtils.getTileSourceId();
        // Integer.MAX_VALUE and 2147483646 (Integer.MAX_VALUE - 1) name the built-in Gaode
        // sources, which are not table rows.
        if (id == Integer.MAX_VALUE) {
            return TileSource.GaodeStandardTileSource;
        } else if (id == 2147483646) {
            return TileSource.GaodeSatelliteTileSource;
        } else {
            TileSource tileSource = TileSourceDB.getInstace().queryById(id);
            if (tileSource == null) {
                // A saved id whose row is gone is reset to the standard built-in source, so later
                // calls skip the lookup.
                SpUtils.saveTileSourceId(Integer.MAX_VALUE);
                tileSource = TileSource.GaodeStandardTileSource;
            }
            return tileSource;
        }
    }

    public TileSource getGoogleSatelliteTileSource(){
        // A new object is built on each call. It is used both for seeding and by callers needing
        // the default satellite source.
        return new TileSource("GoogleSatellite", App.app.getString(R.string.tile_source_0),
                TileSource.getDefaultTileSize(), 2, 19, CoordinateCorrectType.gcj,
                "http://mt{$s}.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&scale=2&x={$x}&y={$y}&z={$z}", "1,2,3", false);
    }
    /**
     * 初始化默认数据源
     */
    public void initTileSource() {
        List<TileSource> tileSources = getAllTileSources();
        // An empty result may also come from a failed query, so the table is dropped and rebuilt
        // before seeding, and errors from either step are only logged.
        if (tileSources.isEmpty()) {
            //清除原来的图源数据库
            SQLiteDatabase db;
            try {
                db = MapDBHelper.getInstace().getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS TileSource");
            } catch (Exception e) {
                String error = e.toString();
                LogUtil.w(TileSourceDB.class, "" + error);
            }
            //重新建表
            try {
                TableUtils.createTableIfNotExists(MapDBHelper.getInstace().getConnectionSource(), TileSource.class);
            } catch (Exception e) {
                String error = e.toString();
                LogUtil.w(TileSourceDB.class, "" + error);
            }
            tileSources = new ArrayList<>(10);
            tileSources.add(getGoogleSatelliteTileSource());
            tileSources.add(new TileSource("GoogleTrafficMap", App.app.getString(R.string.tile_source_1),
                    TileSource.getDefaultTileSize(), 2, 19, CoordinateCorrectType.gcj,
                    "http://mt{$s}.google.cn/vt/lyrs=m,traffic&hl=zh-CN&gl=cn&scale=2&x={$x}&y={$y}&z={$z}", "1,2,3", true));
            tileSources.add(new TileSource("GoogleTopographicMap", App.app.getString(R.string.tile_source_2),
                    TileSource.getDefaultTileSize(), 2, 19, CoordinateCorrectType.gcj,
                    "http://mt{$s}.google.cn/vt/lyrs=t,r&hl=zh-CN&gl=cn&scale=2&x={$x}&y={$y}&z={$z}", "1,2,3", true));
            tileSources.add(new TileSource("CycleMap", App.app.getString(R.string.tile_source_8),
                    TileSource.getDefaultTileSize(), 2, 19, CoordinateCorrectType.gps,
                    "http://{$s}.tile.opencyclemap.org/cycle/{$z}/{$x}/{$y}.png", "a,b,c", false));
            tileSources.add(new TileSource("OcmLandscapeTopographicMap", App.app.getString(R.string.tile_source_5),
                    TileSource.getDefaultTileSize(), 2, 19, CoordinateCorrectType.gps,
                    "http://{$s}.tile3.opencyclemap.org/landscape/{$z}/{$x}/{$y}.png", "a,b,c", true));
            try {
                // All five defaults are inserted in one call. The event then carries the re-read
                // list, with the ids the database assigned.
                dao.create(tileSources);
                EventUtil.post(new EventTileSourceDBChanged(DbEventType.add, getAllTileSources()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cleanup of an existing table runs in the background. Offline files are deleted only
            // after the row delete reports at least one row.
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    //移除百度地图配置
                    TileSource baiduTileSrc = queryByName("BaiduMap");
                    if (baiduTileSrc != null) {
                        try {
                            if (dao.deleteById(baiduTileSrc.id) > 0) {
                                EventUtil.post(new EventTileSourceDBChanged(DbEventType.delete, baiduTileSrc));
                                baiduTileSrc.deleteAllOfflineFiles();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //移除高德地图配置
                    TileSource tileSource = queryByName("GaodeMap");
                    if (tileSource == null) {
                        // Gaode may be stored under either of two names, so the second name is
                        // tried when the first is absent.
                        tileSource = queryByName("高德地图");
                    }
                    try {
                        if (tileSource != null && dao.deleteById(tileSource.id) > 0) {
                            EventUtil.post(new EventTileSourceDBChanged(DbEventType.delete, tileSource));
                            tileSource.deleteAllOfflineFiles();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // This runs on the calling thread right away, so in the non-empty branch it can finish
        // before the background cleanup above.
        getInstace().correctCycleMapName();
    }

    public TileSource queryById(int id) {
        // Reserved ids return shared built-in objects without querying. Any other id returns null
        // when it has no row or the query fails.
        if (id == Integer.MAX_VALUE) {
            return TileSource.GaodeStandardTileSource;
        } else if (id == 2147483646) {
            return TileSource.GaodeSatelliteTileSource;
        }
        TileSource ret = null;
        try {
            ret = dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 如果该id对应的地图为null，将有记录的第一条地图返回
     *
     * @param id
     * @return
     */
    public TileSource queryByIdNotNullIfHaveRecord(int id) {
        TileSource tileSource = queryById(id);
        // The fallback is the first row with a non-null name. The result is still null when the
        // table is empty or the query fails. Reserved ids never reach the fallback.
        if (tileSource == null)
            try {
                QueryBuilder<TileSource, Integer> builder = dao.queryBuilder();
                builder.where().isNotNull("name");
                tileSource = builder.queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return tileSource;
    }

    public TileSource queryByName(String name) {
        try {
            // When several rows share a name, only the first one returned is used.
            List<TileSource> tileSourceList = dao.queryForEq("name", name);
            if (tileSourceList != null && tileSourceList.size() > 0)
                return tileSourceList.get(0);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
