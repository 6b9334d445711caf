/*
 * Owns the tools module's SQLite database. It builds its tables on a fresh install and drops them
 * for a rebuild. It moves an existing database forward one schema step at a time and hands out
 * cached ORMLite DAOs. createTables builds the current schema in one pass, while
 * onUpgradeOneVersion replays the changes step by step, so both paths must end with the same
 * tables and columns. Most upgrade statements sit in their own try block, so an error such as a
 * column that already exists is logged and the remaining statements still run. The DAO getters all
 * follow one pattern: create the DAO on the first call, keep it in a field, and return null if
 * getDao throws.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.evrorel.bluetooth.BluetoothMessage;
import com.pelbevik.evrorel.domain.OutdoorListingInfo;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.bluetooth.interphone.SmsEntity;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.HistoryRecord;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.PrivateLetter;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLabel;
import com.pelbevik.evrorel.tools.business.models.TrackPauseInfo;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.entity.ActivityBestRecord;
import com.pelbevik.evrorel.tools.io.db.entity.InterPhoneIdUserMap;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.sql.SQLException;

/**
 * Creating, dropping and upgrading the database are supplied here as overrides of OrmOpenHelper
 * hooks, and getDao is inherited from it; when the hooks run is decided by the superclass.
 */
public class EvrorelToolsDBHelper extends OrmOpenHelper {

	/**
	 * Passed together with FilePaths.getDbDir() to SqliteUtil.getDBPath, which gives the location
	 * of the database file handed to the superclass.
	 */
	private static final String DATABASE_NAME = "evrorel_tools.db";
	/**
	 * Raising this number requires a matching branch in onUpgradeOneVersion. The highest branch
	 * handled there is 67, which is this value.
	 */
	private static final int DATABASE_VERSION = 67;
	
	/**
	 * Each DAO field starts null and is filled by its getter on the first successful getDao call;
	 * nothing in this class clears them again.
	 */
	private Dao<Track, Integer> trackDao;
	private Dao<TrackPoint, Integer> trackPointDao;
	/**
	 * Protected, unlike most of its neighbours, so a subclass can read it directly, but it stays
	 * null until getTrackLabelDao has run once.
	 */
	protected Dao<TrackLabel, Long> trackLabelDao;
	private Dao<InterestPointFile, Integer> ipFileDao;
	private Dao<InterestPoint, Integer> interestPointDao;
	private Dao<Folder, Integer> folderDao;
	private Dao<Alarm, Integer> alarmDao;
	private Dao<PrivateLetter, Integer> privateLetterDao;
	private Dao<BluetoothPosInfo, Integer> bluetoothPosInfoDao;
	private Dao<HistoryRecord, Integer> historyRecords;
	
	/**
	 * Protected like trackLabelDao, and likewise null until getPopInfoDao has been called.
	 */
	protected Dao<PopInfo, Long> popInfoDao;
	
	private Dao<BeidouFriendBean, Integer> beidouFriends;	
	/** 暂停信息 */
	protected Dao<TrackPauseInfo, Long> trackPauseInfoDao;
	/** 短信 */
	private Dao<SmsEntity, Integer> smsDao;
	/** 对讲机id与用户的映射表 */
	private Dao<InterPhoneIdUserMap, Integer> mInterPhoneIdUserMapIntegerDao;
	/** 消息 */
	private Dao<Message, Integer> messageDao;
	/** 个人最佳记录 */
	private Dao<ActivityBestRecord, Integer> activityBestRecordDao;
	/** 户外清单 */
	private Dao<OutdoorListingInfo, Long> outdoorListingInfoDao;
	/**
	 * Cached like the other DAOs, although createTables builds no SportPoint table and dropTables
	 * removes one.
	 */
	private Dao<SportPoint, Integer> sportPointDao;
	private Dao<BluetoothMessage, Integer> bluetoothMessageDao;

	/**
	 * volatile, so a thread that sees a non-null value in the unlocked check of getInstace also
	 * sees a fully constructed helper.
	 */
	private static volatile EvrorelToolsDBHelper instance;
	/**
	 * Private, so getInstace is the only way to obtain a helper and at most one is built.
	 * AppContext supplies the context both for the superclass and for the path lookup.
	 */
	private EvrorelToolsDBHelper() {
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()), DATABASE_VERSION);
	}

	
	/**
	 * Double-checked locking. The outer check skips the class lock once the helper exists. The
	 * inner check stops two threads that both saw null from building two helpers.
	 */
	public static EvrorelToolsDBHelper getInstace() {
		if (instance == null) {
			synchronized (EvrorelToolsDBHelper.class) {
				if (instance == null) {
					instance = new EvrorelToolsDBHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds the whole current schema for a new database. createTableIfNotExists lets this pass
	 * run over existing tables without error. A table added here also needs a matching upgrade
	 * step, or databases created at an older version will never get it.
	 */
	@Override
	public void createTables(SQLiteDatabase db,ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, Alarm.class);
		TableUtils.createTableIfNotExists(connectionSource, Track.class);
		TableUtils.createTableIfNotExists(connectionSource, TrackPoint.class);
		// The TrackPoint index is built right after its table, because an index cannot be created
		// on a table that does not exist yet.
		TrackPointDB.createTrackIdAndIsHistoryIndex(db);
		
		TableUtils.createTableIfNotExists(connectionSource, TrackLabel.class);
		TableUtils.createTableIfNotExists(connectionSource, InterestPointFile.class);
		TableUtils.createTableIfNotExists(connectionSource, InterestPoint.class);
		TableUtils.createTableIfNotExists(connectionSource, Folder.class);
		TableUtils.createTableIfNotExists(connectionSource, PrivateLetter.class);
		
		TableUtils.createTableIfNotExists(connectionSource, BluetoothPosInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
		TableUtils.createTableIfNotExists(connectionSource, PopInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, BeidouFriendBean.class);

		TableUtils.createTableIfNotExists(connectionSource, TrackPauseInfo.class);
				
		// SmsEntity and InterPhoneIdUserMap create their own tables through static helpers; these
		// are the same calls the step to 62 makes.
		SmsEntity.createTable(connectionSource);
		InterPhoneIdUserMap.createTable(connectionSource);
		// Message, ActivityBestRecord and OutdoorListingInfo: the same calls as the step to 67.
		TableUtils.createTableIfNotExists(connectionSource, Message.class);
		ActivityBestRecord.createTable(connectionSource);
		TableUtils.createTableIfNotExists(connectionSource, OutdoorListingInfo.class);
	}

	/**
	 * Drops every table this helper has ever used, including ones createTables no longer builds:
	 * t_auth_info, SportRecord, SportPoint and BluetoothMessage. After a drop followed by
	 * createTables, none of those remain. IF EXISTS turns each statement into a no-op when the
	 * table is absent.
	 */
	@Override
	public void dropTables(SQLiteDatabase db) throws SQLException {
		db.execSQL("DROP TABLE IF EXISTS Alarm");
		db.execSQL("DROP TABLE IF EXISTS Track");
		// The TrackPoint index goes before its table, mirroring the order in which createTables
		// builds them.
		TrackPointDB.dropTrackIdAndIsHistoryIndex(db);
		db.execSQL("DROP TABLE IF EXISTS TrackPoint");
		db.execSQL("DROP TABLE IF EXISTS t_auth_info");
		db.execSQL("DROP TABLE IF EXISTS TrackLabel");
		db.execSQL("DROP TABLE IF EXISTS InterestPointFile");
		db.execSQL("DROP TABLE IF EXISTS SportRecord");
		// This index drop is the only statement here inside a try. If it fails, the stack trace is
		// printed and the SportPoint table is still dropped.
		try{
			db.execSQL("DROP  INDEX IF EXISTS  SportPoint.index_sportrecordid_ishistory");
		}catch(Exception e){
			e.printStackTrace();
		}
		db.execSQL("DROP TABLE IF EXISTS SportPoint");

		db.execSQL("DROP TABLE IF EXISTS InterestPoint");
		db.execSQL("DROP TABLE IF EXISTS Folder");
		db.execSQL("DROP TABLE IF EXISTS PrivateLetter");
		db.execSQL("DROP TABLE IF EXISTS BluetoothMessage");		
		db.execSQL("DROP TABLE IF EXISTS BluetoothPosInfo");
		db.execSQL("DROP TABLE IF EXISTS HistoryRecord");	
		db.execSQL("DROP TABLE IF EXISTS PopInfo");	
		db.execSQL("DROP TABLE IF EXISTS BeidouFriendBean");	
		db.execSQL("DROP TABLE IF EXISTS TrackPauseInfo");
		SmsEntity.dropTable(db);
		InterPhoneIdUserMap.dropTable(db);
		db.execSQL("DROP TABLE IF EXISTS Message");
		ActivityBestRecord.dropTable(db);
		// The table name is built from OutdoorListingInfo's simple name rather than written as a
		// literal.
		db.execSQL("DROP TABLE IF EXISTS " + OutdoorListingInfo.class.getSimpleName());

	}
	
	/**
	 * Applies one schema step. oldVersion holds the version the step reaches, as the log lines
	 * show: 14 runs the 13 to 14 change. A value with no branch, such as 26, does nothing, and
	 * neither do the empty branches such as 29, 33, 35, 37 to 39 and 55 to 58. Each new version
	 * needs a new branch at the end. Taken together, the steps must reach the schema that
	 * createTables builds.
	 */
	@Override
	public void onUpgradeOneVersion(SQLiteDatabase db,ConnectionSource connectionSource,int oldVersion) throws SQLException {
		// None of this step's statements are inside a try, so an ALTER that fails, for example on
		// a column that already exists, escapes as an exception.
		if (oldVersion==14) {//13-14,
			LogUtil.e("onUpgrade  13 --> 14");
			/** 创建线路标签表 */
			TableUtils.createTableIfNotExists(connectionSource, TrackLabel.class);
			/** 创建线路信息表字段 */
			db.execSQL("ALTER TABLE Track ADD COLUMN serverTrackid INTERGER");
			db.execSQL("ALTER TABLE Track ADD COLUMN maxAltitude FLOAT");
			db.execSQL("ALTER TABLE Track ADD COLUMN minAltitude FLOAT");
			db.execSQL("ALTER TABLE Track ADD COLUMN totolTrackPointNums INTERGER");
			db.execSQL("ALTER TABLE Track ADD COLUMN attachFileTolalSize BIGINT");
			db.execSQL("ALTER TABLE Track ADD COLUMN label VARCHAR");
			db.execSQL("ALTER TABLE Track ADD COLUMN description VARCHAR");
			// SQLite fills a new column with its default for the rows already there, so every
			// existing track reads as WALK, local and UNSync.
			db.execSQL("ALTER TABLE Track ADD COLUMN trackType VARCHAR default 'WALK'");
			db.execSQL("ALTER TABLE Track ADD COLUMN isLocal byte default 1");
			db.execSQL("ALTER TABLE Track ADD COLUMN synchStatus VARCHAR default 'UNSync'");
			db.execSQL("ALTER TABLE Track ADD COLUMN downTimes INTERGER");
			db.execSQL("ALTER TABLE Track ADD COLUMN uploaderId BIGINT");
			db.execSQL("ALTER TABLE Track ADD COLUMN uploaderName VARCHAR");
			/** 创建线路点信息表字段 */
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN serverTrackPointid INTERGER");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN attachType VARCHAR default 'NONE'");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN attachPath VARCHAR");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN isLocal byte default 1");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN synchStatus VARCHAR default 'UNSync'");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN serverFileId INTERGER");
			db.execSQL("ALTER TABLE TrackPoint ADD COLUMN serverFileSize BIGINT");
			// Writes 14 as the database's schema version once all of the columns above exist.
			db.setVersion(oldVersion);
		}else if (oldVersion==15) {//14-15,
			// The step to 15 changes no schema; it only logs.
			LogUtil.e("onUpgrade  14 --> 15");
		}else if (oldVersion==16) {//15-16,
			LogUtil.e("onUpgrade  15 --> 16");
			/** 添加线路信息表字段 */
			try {
				// Each ALTER has its own try, so one column that already exists does not stop the
				// others. Existing tracks get 0 for firstPointTime and isImportFromKml.
				db.execSQL("ALTER TABLE Track ADD COLUMN firstPointTime LONG default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN isImportFromKml BOOLEAN default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路点信息表字段 */
			try {
				db.execSQL("ALTER TABLE TrackPoint ADD COLUMN isStoped BOOLEAN default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				// maxSpeed and minSpeed are added again by the step to 18 when its column check
				// finds maxSpeed missing.
				db.execSQL("ALTER TABLE Track ADD COLUMN maxSpeed FLOAT");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN minSpeed FLOAT");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			//兴趣点表 
			TableUtils.createTableIfNotExists(connectionSource, InterestPoint.class);
			
		}else if (oldVersion==17) {//16-17,
			LogUtil.e("onUpgrade  16 --> 17");
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN trackSource VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==18) {//17-18, 
			LogUtil.e("onUpgrade  17 --> 18");
			/** 添加线路信息表字段 */
			if(!SqliteUtil.checkColumnExist1(db,"TRACK","maxSpeed")){
				db.execSQL("ALTER TABLE Track ADD COLUMN maxSpeed FLOAT");
				db.execSQL("ALTER TABLE Track ADD COLUMN minSpeed FLOAT");
			}
		}else if (oldVersion==19) {//18-19, 
			LogUtil.e("onUpgrade  18 --> 19");
			//1.修改兴趣点表
			//2.创建兴趣点文件表
			//3.将兴趣点关联的文件信息存入兴趣点文件表
			TableUtils.createTableIfNotExists(connectionSource, InterestPointFile.class);
			/** 添加兴趣点在线信息字段 */
			try {
				// InterestPointFile is created just above, before the migration loop below writes
				// through InterestPointFileDB. The four new InterestPoint columns are each tried
				// on their own.
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN serverId LONG default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN autoSynch BOOLEAN default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN synchStatus VARCHAR default 'UNSync'");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN isLocalFile BOOLEAN default 1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Moves each point's attachments into InterestPointFile rows. A path is recorded only
			// if the file still exists on disk. Any exception ends the whole loop, is logged, and the
			// upgrade carries on.
			try {
				for(InterestPoint p : InterestPointDB.getInstace().getAll(true)){
					// TextUtils.isEmpty rejects both null and "", so a point without audio or
					// video skips the file-existence check entirely.
					if(!TextUtils.isEmpty(p.audio) && new File(p.audio).exists()){
						InterestPointFileDB.getInstace().createOrUpdate(p, InterestPointFile.createLocalFile(p.id, PointAttachType.SOUND, p.audio));
					}
					if(!TextUtils.isEmpty(p.video) && new File(p.video).exists()){
						InterestPointFileDB.getInstace().createOrUpdate(p, InterestPointFile.createLocalFile(p.id, PointAttachType.VIDEO, p.video));
					}
					if(!TextUtils.isEmpty(p.pictrues)){
						// Picture paths are stored as one ';'-separated string. For "a.jpg;b.jpg"
						// where only a.jpg exists on disk, the loop adds one PICTURE row for the
						// point.
						String[] picPaths = p.pictrues.split(";");
						if(picPaths.length>0){
							for(String pic : picPaths){
								if(new File(pic).exists()){
									InterestPointFileDB.getInstace().createOrUpdate(p, InterestPointFile.createLocalFile(p.id, PointAttachType.PICTURE, pic));
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			
		}else if (oldVersion==20) {//19-20,
			LogUtil.e("onUpgrade  19 --> 20");
			/** 添加兴趣点表字段 */
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN address VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (oldVersion==21) {//20-21,
			LogUtil.e("onUpgrade  20 --> 21");
			/** 添加线路信息表字段 */
			try {
				// Existing tracks get 0 for the climb and descent totals, and "" for the start
				// name, end name and platform columns.
				db.execSQL("ALTER TABLE Track ADD COLUMN totalUp double default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN totalDown double default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN startPointName VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN endPointName VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加线路信息表字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN platformAndVersion VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==22) { //21->22
			LogUtil.e("onUpgrade  21 --> 22");
			/** 添加字段 */
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN filePath VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN filePath VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				// Existing track points take RECORDING as their trackPointStatus.
				db.execSQL("ALTER TABLE TrackPoint ADD COLUMN trackPointStatus VARCHAR default 'RECORDING'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==23) {//22-23,
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN uploaderId Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==24) {//23-24,
			//创建文件夹表
			TableUtils.createTableIfNotExists(connectionSource, Folder.class);
			try {
				// The Folder table is created first. Tracks and interest points then get a
				// folderId column with no default, so existing rows hold NULL.
				db.execSQL("ALTER TABLE Track ADD COLUMN folderId INTERGER");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN folderId INTERGER");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==25) {//24-25
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN segmentNum INTERGER default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==27) {//26-27,
			/** 创建私信表 */
			TableUtils.createTableIfNotExists(connectionSource, PrivateLetter.class);
		}else if (oldVersion==28) {//27 -> 28 
			try {
				// If this column already exists or the ALTER fails for any other reason, the
				// upgrade carries on with only a log line.
				db.execSQL("ALTER TABLE Message ADD COLUMN myUserId Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==29) {
		}else if (oldVersion==30) {
			//1.SportRecord添加字段
			//2.SportPoint添加字段
			//3.修改索引
			TrackPointDB.createTrackIdAndIsHistoryIndex(db);
			
			/** 添加SportRecord运动表字段 */
			try {
				// The step to 30 rebuilds the TrackPoint index first. It then adds the SportRecord
				// and SportPoint columns one statement at a time, each failure logged separately.
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN uploaderId Long default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN synchStatus VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportRecord运动表字段 */
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN serverId Long default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportRecord运动表字段 */
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN pointNums INTERGER default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportRecord运动表字段 */
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN attachFileTolalSize Long default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportRecord运动表字段 */
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN filePath VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportRecord运动表字段 */
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN isAddedManual BOOLEAN default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN name VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN isHistory BOOLEAN default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN attachType VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN attachPath VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN sportPointStatus VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN synchStatus VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverFileId Long default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			/** 添加SportPoint运动点表字段 */
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverFileSize Long default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try{
				// This index must come after the isHistory column is added above, because it
				// covers (sportRecordId, isHistory). A failure here is printed and the step ends
				// normally.
				db.execSQL("CREATE  INDEX IF NOT EXISTS index_sportrecordid_ishistory ON SportPoint (sportRecordId, isHistory)");
			}catch(Exception e){ 
				e.printStackTrace();
			}
		}else if (oldVersion==31) {
			//SportRecord添加字段
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN startPointName VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN endPointName VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==32) {
			//添加 sportpoint.serverPointId
			try {
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverPointId Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==33) {
		}else if (oldVersion==34) {
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN pauseTime LONG default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if(oldVersion == 35){
			
		}else if (oldVersion==36) {//35->36
			/*A_Track.thumbnailId - 线路的缩略图 
			//#A_Track.uploaderIcon - 上传者的头像
			//#A_Track.isPrivacy - 如果是 1 , 则是 "私密折线"*/
			try {
				// For every existing track, thumbnailId, uploaderIcon and isPrivacy all start at
				// 0.
				db.execSQL("ALTER TABLE Track ADD COLUMN thumbnailId LONG default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN uploaderIcon LONG default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN isPrivacy BOOLEAN default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==37 || oldVersion==38 || oldVersion==39) {
		}else if (oldVersion==40) {
			// The HistoryRecord table first appears at this step; createTables builds it for new
			// installs.
			TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
		}else if (oldVersion==41) {
		}else if (oldVersion==42) {
			try {
				db.execSQL("ALTER TABLE Message ADD COLUMN extendJsonString VARCHAR default ''");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==43) {
			//蓝牙发送记录表
			try{db.execSQL("DROP TABLE IF EXISTS BluetoothMessage");}catch(Exception e){e.printStackTrace();}
			
			// The BluetoothMessage drop and the BluetoothPosInfo creation have separate try
			// blocks, so the new table is still created if the drop fails.
			try {
				TableUtils.createTableIfNotExists(connectionSource, BluetoothPosInfo.class);
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==44) {
			try {
				// Step counters go onto both SportRecord and Track, and every new column defaults
				// to 0.
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN startSteps Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN totalSteps Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN startSteps Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN totalSteps Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==45) {
			try {
				// source has to exist before the update below writes into it.
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN source INTERGER default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN calorie DOUBLE default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
			// Copies the manual flag into source before isAddedManual is dropped, so a record with
			// isAddedManual = 1 ends with source = 1. This update has no try, so an error here
			// stops the step before the drop.
			db.execSQL("update SportRecord set source = 1 where isAddedManual = 1");
			try {
				// SQLite accepts DROP COLUMN only in newer releases. Where it fails, the error is
				// logged and isAddedManual stays in the table.
				db.execSQL("ALTER TABLE SportRecord DROP COLUMN isAddedManual");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==46) {
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN fragmentId Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==47) {
		
		}else if (oldVersion==48) {
			
		}else if (oldVersion==49) {
			try {
				// The three columns share one try, so if the first ALTER fails, the other two are
				// never attempted.
				db.execSQL("ALTER TABLE Track ADD COLUMN OriginCreaterId BIGINT");
				db.execSQL("ALTER TABLE Track ADD COLUMN OriginCreaterNickname VARCHAR");
				db.execSQL("ALTER TABLE Track ADD COLUMN OriginCreaterName VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==50) {
		}else if (oldVersion==51) {
			try {
				// The PopInfo table is created at this step; the step to 59 later hands further
				// changes to PopInfo.onUpdate59.
				TableUtils.createTableIfNotExists(connectionSource, PopInfo.class);
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==52) {
		}else if (oldVersion==53) {
		}else if (oldVersion==54) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, BeidouFriendBean.class);
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==55) {
		}else if (oldVersion==56) {
		}else if (oldVersion==57) {
		}else if (oldVersion==58) {
		}else if (oldVersion==59) {
			// The change is delegated to PopInfo.onUpdate59 and runs outside any try.
			PopInfo.onUpdate59(db);
		}else if (oldVersion==60) {
			try {
				// As in the step to 49, one shared try means a failure on startDistrictId also
				// skips endDistrictId.
				db.execSQL("ALTER TABLE Track ADD COLUMN startDistrictId INTERGER default '0'");
				db.execSQL("ALTER TABLE Track ADD COLUMN endDistrictId INTERGER default '0'");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==61) {
			try {
				// The shared try means that if isAltitudeCorrect fails, travelArticleUrl is not
				// added.
				db.execSQL("ALTER TABLE Track ADD COLUMN isAltitudeCorrect BOOLEAN default 0");
				db.execSQL("ALTER TABLE Track ADD COLUMN travelArticleUrl VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if (oldVersion==62) {
			// Both tables come from their own static helpers, the same ones createTables uses,
			// with no try around them here.
			SmsEntity.createTable(connectionSource);
			InterPhoneIdUserMap.createTable(connectionSource);
		}else if (oldVersion==63) {
			// The step to 63 is delegated entirely to InterestPoint.onUpdate63.
			InterestPoint.onUpdate63(db);
		}else if (oldVersion==64) {
			//增加线路结束时间
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN endTime Long default 0");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if(oldVersion == 65){
			// 轨迹点 添加描述
			try {
				db.execSQL("ALTER TABLE TrackPoint ADD COLUMN description VARCHAR");
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if(oldVersion == 66){
			// TrackPauseInfo is also created in createTables.
			try {
				TableUtils.createTableIfNotExists(connectionSource, TrackPauseInfo.class);
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}else if(oldVersion == 67){
			// Last step. It matches DATABASE_VERSION; the tables are also created in createTables.
			try {
				TableUtils.createTableIfNotExists(connectionSource, Message.class);
				ActivityBestRecord.createTable(connectionSource);
				TableUtils.createTableIfNotExists(connectionSource, OutdoorListingInfo.class);
			} catch (Exception e) {
				LogUtil.e(EvrorelToolsDBHelper.class, e.toString());
			}
		}

	}
	
	/**
	 * Fetches the DAO on first use and caches it. On SQLException the stack trace is printed, the
	 * field stays null and null is returned, so callers must handle null, and the next call tries
	 * again.
	 */
	public Dao<Message, Integer> getMessageDao() {
		if(messageDao==null){
			try {
				messageDao = this.getDao(Message.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return messageDao;
	}

	/**
	 * Same lazy pattern as getMessageDao; its table is created through
	 * ActivityBestRecord.createTable, both in createTables and in the step to 67.
	 */
	public Dao<ActivityBestRecord, Integer> getActivityBestRecordIntegerDao() {
		if(activityBestRecordDao==null){
			try {
				activityBestRecordDao = this.getDao(ActivityBestRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return activityBestRecordDao;
	}

	/**
	 * Same lazy pattern, keyed by Long; the table comes from createTables or the step to 67.
	 */
	public Dao<OutdoorListingInfo, Long> getOutdoorListingInfoDao() {
		if(outdoorListingInfoDao==null){
			try {
				outdoorListingInfoDao = this.getDao(OutdoorListingInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return outdoorListingInfoDao;
	}

	/**
	 * The SportPoint and BluetoothMessage tables are no longer built here (dropTables clears
	 * them), so queries through these DAOs fail with an SQLException the callers catch.
	 */
	public Dao<SportPoint, Integer> getSportPointDao() {
		if(sportPointDao==null){
			try {
				sportPointDao = this.getDao(SportPoint.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sportPointDao;
	}

	/**
	 * Cached like the others, but dropTables and the step to 43 both drop BluetoothMessage, and
	 * nothing in this class creates it.
	 */
	public Dao<BluetoothMessage, Integer> getBluetoothMessagesDao() {
		if(bluetoothMessageDao==null){
			try {
				bluetoothMessageDao = this.getDao(BluetoothMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return bluetoothMessageDao;
	}

	/**
	 * Same lazy pattern. The Alarm table is built only in createTables; no upgrade step touches
	 * it.
	 */
	public Dao<Alarm, Integer> getAlarmDao() {
		if(alarmDao==null){
			try {
				alarmDao = this.getDao(Alarm.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return alarmDao;
	}
	
	/**
	 * Caches into the beidouFriends field. The table comes from createTables or from the step to
	 * 54.
	 */
	public Dao<BeidouFriendBean, Integer> getBeidouFriendInfoDao() {
		if(beidouFriends==null){
			try {
				beidouFriends = this.getDao(BeidouFriendBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return beidouFriends;
	}


	/**
	 * The BluetoothPosInfo table comes from createTables or from the step to 43.
	 */
	public Dao<BluetoothPosInfo, Integer> getBluetoothPosInfoDao() {
		if(bluetoothPosInfoDao==null){
			try {
				bluetoothPosInfoDao = this.getDao(BluetoothPosInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return bluetoothPosInfoDao;
	}
	
	/**
	 * The Folder table comes from createTables or from the step to 24, which also adds folderId to
	 * Track and InterestPoint.
	 */
	public Dao<Folder, Integer> getFolderDao() {
		if(folderDao==null){
			try {
				folderDao = this.getDao(Folder.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return folderDao;
	}
	
	/**
	 * Caches into historyRecords; the table comes from createTables or from the step to 40.
	 */
	public Dao<HistoryRecord, Integer> getHistoryRecordDao() {
		if(historyRecords==null){
			try {
				historyRecords = this.getDao(HistoryRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return historyRecords;
	}

	/**
	 * The table is created by InterPhoneIdUserMap.createTable, in createTables and in the step to
	 * 62.
	 */
	public Dao<InterPhoneIdUserMap, Integer> getInterPhoneIdUserMapIntegerDao() {
		if(mInterPhoneIdUserMapIntegerDao==null){
			try {
				mInterPhoneIdUserMapIntegerDao = this.getDao(InterPhoneIdUserMap.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return mInterPhoneIdUserMapIntegerDao;
	}

	/**
	 * The InterestPoint table gains columns in the steps to 19, 20, 22, 23 and 24, and is handed
	 * to InterestPoint.onUpdate63 in the step to 63.
	 */
	public Dao<InterestPoint, Integer> getInterestPointDao() {
		if(interestPointDao==null){
			try {
				interestPointDao = this.getDao(InterestPoint.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return interestPointDao;
	}


	/**
	 * Its rows are first filled from older interest points' attachment paths by the step to 19.
	 */
	public Dao<InterestPointFile, Integer> getInterestPointFileDao() {
		if(ipFileDao==null){
			try {
				ipFileDao = this.getDao(InterestPointFile.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ipFileDao;
	}

	/**
	 * Returns the protected trackPauseInfoDao field, filling it first if it is still null. The
	 * table comes from createTables or from the step to 66.
	 */
	public Dao<TrackPauseInfo, Long> getPauseInfoDao() {
		if (trackPauseInfoDao == null) {
			try {
				trackPauseInfoDao = this.getDao(TrackPauseInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return trackPauseInfoDao;
	}
	
	/**
	 * Its table is created at the step to 51 and changed by PopInfo.onUpdate59 at the step to 59.
	 */
	public Dao<PopInfo, Long> getPopInfoDao() {
		if(popInfoDao==null){
			try {
				popInfoDao = this.getDao(PopInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return popInfoDao;
	}
	

	/**
	 * The PrivateLetter table comes from createTables or from the step to 27.
	 */
	public Dao<PrivateLetter, Integer> getPrivateLetterDao() {
		if(privateLetterDao==null){
			try {
				privateLetterDao = this.getDao(PrivateLetter.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return privateLetterDao;
	}
	

	/**
	 * Calls the same inherited getDao without this., with the same null-on-failure result.
	 */
	public Dao<SmsEntity, Integer> getSmsDao() {
		if (smsDao == null) {
			try {
				smsDao = getDao(SmsEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return smsDao;
	}


	/**
	 * The Track table is built by createTables, and many upgrade steps add columns to it.
	 */
	public Dao<Track, Integer> getTrackDao() {
		if(trackDao==null){
			try {
				trackDao = this.getDao(Track.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return trackDao;
	}

	/**
	 * The TrackLabel table first appears in the step to 14.
	 */
	public Dao<TrackLabel, Long> getTrackLabelDao() {
		if(trackLabelDao==null){
			try {
				trackLabelDao = this.getDao(TrackLabel.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return trackLabelDao;
	}


	/**
	 * The TrackPoint table is created along with its trackId and isHistory index; columns are
	 * added to it in the steps to 14, 16, 22 and 65.
	 */
	public Dao<TrackPoint, Integer> getTrackPointDao() {
		if(trackPointDao==null){
			try {
				trackPointDao = this.getDao(TrackPoint.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return trackPointDao;
	}
}
