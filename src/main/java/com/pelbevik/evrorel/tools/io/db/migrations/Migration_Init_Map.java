/*
 * Creates and upgrades the offline task and tile source tables, using the same fall-through
 * switch. Upgrades start at the case for the given version and run every later step through
 * version 7. Downgrade and failure drop both tables and then recreate them.
 */
package com.pelbevik.evrorel.tools.io.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.business.models.OsmOfflineTask;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import java.sql.SQLException;

/**
 * 修改字段
 * 
 *
 */
public class Migration_Init_Map extends MigrationBase{

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs,int newVersion) throws SQLException {
		switch (newVersion) {
		case 2:
			try {
				// Each ALTER is caught on its own, so a column that already exists is only logged
				// and the next step still runs.
				db.execSQL("ALTER TABLE OsmOfflineTask ADD COLUMN storageId INTERGER default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE OsmOfflineTask ADD COLUMN tempFolderName VARCHAR");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 3:
			// Upgrades from version 2 or 3 drop and recreate both tables, which discards every
			// stored offline task, including columns just added by step 2.
			dropTables(db, cs);
			createTables(db, cs);
		case 4:
			// This step is not wrapped in a try. An SQLException here leaves onUpgrade, and excute
			// then calls onUpdateException, which drops and recreates both tables.
			TableUtils.createTableIfNotExists(cs, TileSource.class);
		case 5:
			try {
				db.execSQL("ALTER TABLE OsmOfflineTask ADD COLUMN allNeedDownTiles VARCHAR");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 6:
			try {
				db.execSQL("ALTER TABLE OsmOfflineTask ADD COLUMN OsmPolygonPoint VARCHAR");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 7:
			try {
				// This is the last step, which every upgrade from version 2 through 7 reaches
				// before the break.
				db.execSQL("ALTER TABLE OsmOfflineTask ADD COLUMN curPolygonLevel INTERGER default 1");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			break;
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, ConnectionSource cs,int oldVersion) {
		dropTables(db, cs);
		createTables(db, cs);
	}
		
	@Override
	public void onUpdateException(SQLiteDatabase db, ConnectionSource cs) {
		dropTables(db, cs);
		createTables(db, cs);
	}

	public static void createTables(SQLiteDatabase db,ConnectionSource cs){
		try {
			TableUtils.createTableIfNotExists(cs, OsmOfflineTask.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		try {
			TableUtils.createTableIfNotExists(cs, TileSource.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
		
	public static void dropTables(SQLiteDatabase db,ConnectionSource cs) {
		try {
			// Dropped one at a time, so a missing OsmOfflineTask table does not stop TileSource
			// from being dropped.
			db.execSQL("DROP TABLE OsmOfflineTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			db.execSQL("DROP TABLE TileSource");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
