/*
 * Brings the app's SQLite schema up to date with its model classes, and rebuilds it when upgrading
 * is abandoned or the version goes down. onUpgrade enters a switch at the given version number.
 * Because no case breaks, it falls through every later step to the end, so one call applies all
 * pending column additions, table creations, index calls and the one data copy, in order. Raw SQL
 * goes through the SQLiteDatabase, while ORMLite's TableUtils builds tables from annotated models
 * through the ConnectionSource. onDowngrade and onUpdateException call dropTables and then
 * createTables, which loses the rows of every table dropped.
 */
package com.pelbevik.evrorel.tools.io.db.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.HistoryRecord;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.PrivateLetter;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLabel;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.db.access.SportPointDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.LogUtils;
import com.j256.ormlite.SqliteUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Overrides MigrationBase's upgrade, downgrade and failure hooks. createTables and dropTables are
 * static, so they can be called without an instance.
 */
public class Migration_Init extends MigrationBase{
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion)
			throws SQLException {
		// Each case label is an entry point. With oldVersion 44, cases 44, 45 and 46 run in turn
		// and then default ends the switch. A value with no matching label, below 14 or above 46,
		// goes straight to default and changes nothing. A new step keeps this behaviour only if it
		// is added as a case just above default, with no break.
		switch (oldVersion) {
			//13 -->14 增加轨迹标签表及一些待上传字段
		case 14:
			// The statements in this case have no try blocks. Any failing ALTER, such as a column
			// SQLite rejects as a duplicate, throws out of onUpgrade and skips every later case.
			Log.e("", "onUpgrade  13 --> 14");


			// createTableIfNotExists leaves an existing table as it is. Columns added to a model
			// later therefore reach existing databases only through ALTER steps like the ones
			// below.
			TableUtils.createTableIfNotExists(connectionSource, TrackLabel.class);
			// SQLite derives a column's affinity from its declared type name. "INTERGER" and
			// BIGINT contain "INT" and get integer affinity, VARCHAR gets text, and FLOAT and
			// double get real. Names matching no rule, such as byte, LONG or BOOLEAN, get numeric
			// affinity.
			db.execSQL( "ALTER TABLE Track ADD COLUMN serverTrackid INTERGER");//服务器ID
			db.execSQL( "ALTER TABLE Track ADD COLUMN maxAltitude FLOAT");//最大海拔
			db.execSQL( "ALTER TABLE Track ADD COLUMN minAltitude FLOAT");//最小海拔
			db.execSQL( "ALTER TABLE Track ADD COLUMN totolTrackPointNums INTERGER");//轨迹点总数
			db.execSQL( "ALTER TABLE Track ADD COLUMN attachFileTolalSize BIGINT");// 轨迹点附件总大小
			db.execSQL( "ALTER TABLE Track ADD COLUMN label VARCHAR");//轨迹标签列表
			db.execSQL( "ALTER TABLE Track ADD COLUMN description VARCHAR");//轨迹概述
			// Rows that already exist take the declared default at once. Every earlier track reads
			// trackType 'WALK', isLocal 1 and synchStatus 'UNSync', while columns added without a
			// default read NULL.
			db.execSQL( "ALTER TABLE Track ADD COLUMN trackType VARCHAR default 'WALK'");// 轨迹类型
			db.execSQL( "ALTER TABLE Track ADD COLUMN isLocal byte default 1");//轨迹是否是本地轨迹

			db.execSQL( "ALTER TABLE Track ADD COLUMN synchStatus VARCHAR default 'UNSync'");//轨迹同步状态

			db.execSQL( "ALTER TABLE Track ADD COLUMN downTimes INTERGER");//轨迹下载次数的统计
			db.execSQL( "ALTER TABLE Track ADD COLUMN uploaderId BIGINT");// 上传者ID
			db.execSQL( "ALTER TABLE Track ADD COLUMN uploaderName VARCHAR");//上传者名称



			// Track points get matching server, local and sync columns. attachType defaults to
			// 'NONE', so points stored before this step read 'NONE' there.
			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN serverTrackPointid INTERGER");// 服务器轨迹点ID

			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN attachType VARCHAR default 'NONE'");//附件类型
			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN attachPath VARCHAR");//附件路径
			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN isLocal byte default 1");//轨迹点是否是本地的

			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN synchStatus VARCHAR default 'UNSync'");//轨迹点同步状态

			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN serverFileId INTERGER");//轨迹服务器附件ID

			db.execSQL( "ALTER TABLE TrackPoint ADD COLUMN serverFileSize BIGINT");//轨迹服务器附件的大小

			// Writes the passed value into the database's user version. No other case in the
			// switch calls setVersion.
			db.setVersion(oldVersion);//更新版本号
		//14 -->15 增加用户表
		case 15:
			Log.e("", "onUpgrade  14 --> 15");
			TableUtils.createTableIfNotExists(connectionSource, AuthInfo.class);
			//15 -->16 轨迹新增字段，增加运动记录、运动点和兴趣点表
		case 16:
			Log.e("", "onUpgrade  15 --> 16");
			// From here on, most ALTER statements sit in their own try block. A column that
			// already exists is only logged, and the following statements still run, even on a
			// partly migrated database.
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN firstPointTime LONG default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN isImportFromKml BOOLEAN default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE TrackPoint ADD COLUMN isStoped BOOLEAN default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				// maxSpeed and minSpeed are added here and again, conditionally, in case 18. When
				// entry is at 16 or below, the columns already exist by the time case 18 checks.
				db.execSQL("ALTER TABLE Track ADD COLUMN maxSpeed FLOAT");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN minSpeed FLOAT");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			TableUtils.createTableIfNotExists(connectionSource, SportRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, SportPoint.class);
			SportPointDB.createSportIdAndIsHistoryIndex(db);
			TableUtils.createTableIfNotExists(connectionSource, InterestPoint.class);
			//16 -->17 轨迹增加来源字段
		case 17:
			Log.e("", "onUpgrade  16 --> 17");
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN trackSource VARCHAR");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 18:
			Log.e("", "onUpgrade  17 --> 18");
			// Only maxSpeed is checked. When the helper reports it missing, both speed columns are
			// added outside any try block, so a failure on either, such as minSpeed already
			// existing, throws out of onUpgrade. SQLite matches table names case-insensitively, so
			// "TRACK" and Track name the same table.
			if(!SqliteUtil.checkColumnExist1(db, "TRACK", "maxSpeed")){
				db.execSQL( "ALTER TABLE Track ADD COLUMN maxSpeed FLOAT");
				db.execSQL( "ALTER TABLE Track ADD COLUMN minSpeed FLOAT");
			}
		case 19:
			Log.e("", "onUpgrade  18 --> 19");

			//增加兴趣点文件表
			//InterestPoint增加serverId,autoSynch,synchStatus,isLocalFile
			TableUtils.createTableIfNotExists(connectionSource, InterestPointFile.class);

			//InterestPoint
			try {
				// All four new InterestPoint columns declare defaults. Points stored earlier read
				// serverId 0, autoSynch 0, synchStatus 'UNSync' and isLocalFile 1.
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

			//将兴趣点的音频、视频、图片文件转移到InterestPointFile中。
			try {
				// Copies each interest point's existing audio, video and picture files into
				// InterestPointFile rows. It runs after that table is created and the columns
				// above are added. Paths whose file no longer exists are skipped. Pictures are one
				// ';'-separated string, so "a.jpg;b.jpg" yields two PICTURE rows. Any exception
				// ends the copy for the remaining points and is logged, and rows already written
				// stay.
				List<InterestPoint> interestPoints = InterestPointDB.getInstace().getAll(true);
				for (InterestPoint interestPoint : interestPoints) {
					// TextUtils.isEmpty treats null and "" alike. A point with no audio path never
					// reaches the File check.
					if (!TextUtils.isEmpty(interestPoint.audio)) {
						File file = new File(interestPoint.audio);
						// File.exists looks at the filesystem at upgrade time. A file that is
						// missing at that moment gets no InterestPointFile row from this step.
						if (file.exists())
							InterestPointFileDB.getInstace().createOrUpdate(interestPoint,
									InterestPointFile.createLocalFile(interestPoint.id, PointAttachType.SOUND, interestPoint.audio));
					}
					if (!TextUtils.isEmpty(interestPoint.video)) {
						File file = new File(interestPoint.video);
						if (file.exists())
							InterestPointFileDB.getInstace().createOrUpdate(interestPoint,
									InterestPointFile.createLocalFile(interestPoint.id, PointAttachType.VIDEO, interestPoint.video));
					}
					if (!TextUtils.isEmpty(interestPoint.pictrues)) {
						String [] pics = interestPoint.pictrues.split(";");
						// split drops trailing empty strings, so a value made only of separators,
						// such as ";;", yields an empty array. An empty piece in the middle, as in
						// "a.jpg;;b.jpg", becomes new File(""), whose exists() is false, so it is
						// skipped.
						if (pics.length> 0) {
							for (String pic : pics) {
								File file = new File(pic);
								if (file.exists())
									InterestPointFileDB.getInstace().createOrUpdate(interestPoint,
											InterestPointFile.createLocalFile(interestPoint.id, PointAttachType.PICTURE, pic));
							}
						}
					}
				}
			} catch (Exception e) {
				// The catch stops a failed copy from halting the upgrade. Control falls into case
				// 20 whether the copy finished or not.
				LogUtils.log(getClass(), e.toString());
			}
		case 20:
			Log.e("", "onUpgrade  19 --> 20");
			//AuthInfo新增一些个人信息
			try {
				// None of the seven new t_auth_info columns in this case declares a default, so
				// existing rows read NULL in all of them.
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN sex INTERGER");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN nikeName VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN picId Long");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN eMail VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN phone VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN signature VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN remark VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			//兴趣点新增地址
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN address VARCHAR");
			} catch (Exception e) {
				e.printStackTrace();
			}
		case 21:
			Log.e("", "onUpgrade  20 --> 21");
			//轨迹相关
			try {
				// totalUp and totalDown default to 0 and the three name columns to ''. Tracks
				// stored before this step read those values rather than NULL.
				db.execSQL("ALTER TABLE Track ADD COLUMN totalUp double default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN totalDown double default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN startPointName VARCHAR default ''");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN endPointName VARCHAR default ''");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN platformAndVersion VARCHAR default ''");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 22:
			Log.e("", "onUpgrade  21 --> 22");
			//添加本地路线轨迹路径

			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN filePath VARCHAR default ''");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			//添加本地兴趣点路径
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN filePath VARCHAR default ''");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				// Once this column exists, every earlier track point reads trackPointStatus
				// 'RECORDING', whatever state it had.
				db.execSQL("ALTER TABLE TrackPoint ADD COLUMN trackPointStatus VARCHAR default 'RECORDING'");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 23:
			//兴趣点新增上传者ID
			try {
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN uploaderId Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 24:
			//增加文件夹表
			TableUtils.createTableIfNotExists(connectionSource, Folder.class);
			try{
				// Both folderId columns are added after the Folder table is created above. Neither
				// declares a default, so existing tracks and interest points read NULL.
				db.execSQL("ALTER TABLE Track ADD COLUMN folderId INTERGER");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE InterestPoint ADD COLUMN folderId INTERGER");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 25:
			//增加轨迹表中轨迹段数
			try{
				db.execSQL("ALTER TABLE Track ADD COLUMN segmentNum INTERGER default 0");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 26:
			//私聊、群聊消息表
			TableUtils.createTableIfNotExists(connectionSource, Message.class);
		case 27:
			//私聊、群聊会话表
			TableUtils.createTableIfNotExists(connectionSource, PrivateLetter.class);
		case 28:
			try{
				// With entry at 26 or 27, this runs after Message was created in case 26. If that
				// table was built from a model that already has myUserId, this ALTER fails as a
				// duplicate and the failure is only logged.
				db.execSQL("ALTER TABLE Message ADD COLUMN myUserId Long default 0");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 29:
			//AuthInfo新增绑定qq和新浪微博账户字段及验证状态
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN qqBlogAccount VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN sinaBlogAccount VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN phoneVerification INTERGER");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN mailVerification INTERGER");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		// The TrackPointDB index call below and the later SportPointDB one sit outside any try
		// block. Any exception either throws leaves onUpgrade and skips the remaining cases.
		case 30:
			//TrackPoint新增轨迹id和是否历史轨迹索引
			TrackPointDB.createTrackIdAndIsHistoryIndex(db);

			//SportRecord新增上传者用户id
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN uploaderId Long default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增同步状态
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN synchStatus VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增服务器id
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN serverId Long default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增轨迹点数量
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN pointNums INTERGER default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增附件总大小
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN attachFileTolalSize Long default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增文件路径
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN filePath VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportRecord新增是否手动添加的运动
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN isAddedManual BOOLEAN default 0");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}



			//SportPoint新增名称
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN name VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增是否为历史记录数据
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN isHistory BOOLEAN default 0");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增附件类型
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN attachType VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增附件路径
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN attachPath VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增运动点状态
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN sportPointStatus VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增同步状态
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN synchStatus VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增运动附件id
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverFileId Long default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			//SportPoint新增附件文件大小
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverFileSize Long default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			// Runs after SportPoint's new columns above, isHistory among them, have been added.
			// With entry at 16 or below, this helper was also called once in case 16.
			SportPointDB.createSportIdAndIsHistoryIndex(db);

			//AuthInfo新增身高和体重
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN height INTERGER default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN weight INTERGER default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 31:
			//SportRecord新增开始点和结束点名称
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN startPointName VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN endPointName VARCHAR");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 32:
			//SportPoint新增服务器点ID
			try{
				db.execSQL("ALTER TABLE SportPoint ADD COLUMN serverPointId Long default 0");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 33:
			//AuthInfo新增qq账号和微信账号
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN qqAccount VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN wechatAccount VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 34:
			//Track新增暂停时间
			try{
				db.execSQL("ALTER TABLE Track ADD COLUMN pauseTime LONG default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		// Labels 35 and 36 share one body. Entry at either adds the same three Track columns.
		case 35:
		case 36:
			//Track新增缩略图id字段等
			try{
				db.execSQL("ALTER TABLE Track ADD COLUMN thumbnailId LONG default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE Track ADD COLUMN uploaderIcon LONG default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE Track ADD COLUMN isPrivacy BOOLEAN default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 37:
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN facebookAccount VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 38:
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN hasPassword VARCHAR default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN hasChangedUsername VARCHAR default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		// Repeats case 38's two ALTERs. With entry at 38 or below, the first pair adds the
		// columns, and this pair fails as duplicates, which the catches log before the switch
		// moves on. With entry at 39, only this pair runs.
		case 39:
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN hasPassword VARCHAR default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE t_auth_info ADD COLUMN hasChangedUsername VARCHAR default '0'");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 40:
			//新增最近观看的表
			TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
		// Labels 41 and 42 share the single Message column step.
		case 41:
		case 42:
			try{
				db.execSQL("ALTER TABLE Message ADD COLUMN extendJsonString VARCHAR default ''");
			}catch (Exception e){
				LogUtils.log(getClass(), e.toString());
			}
		case 43:
			//删除蓝牙数据表
			try {
				// A plain DROP TABLE fails when BluetoothMessage does not exist. The catch prints
				// the error so the BluetoothPosInfo creation below still runs.
				db.execSQL("DROP TABLE BluetoothMessage");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				//新增蓝牙位置信息表
				TableUtils.createTableIfNotExists(connectionSource, BluetoothPosInfo.class);
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 44:
			/**
			 *运动相关
			 *- 记录用户开始运动时的手机计步数据；
			 - 运动记录中记录用户开始运动时手机计步数值；
			 - 运动记录中当前记录用户停止运动时手机计步数值；
			 */
			try {
				// The step-count columns default to 0 on both SportRecord and Track. Records
				// stored before this step read zero counts.
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN startSteps Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN totalSteps Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN startSteps Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try {
				db.execSQL("ALTER TABLE Track ADD COLUMN totalSteps Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		case 45:
			try {
				//运动来源
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN source INTERGER default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			try{
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN calorie DOUBLE default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			//手动添加的运动，来源置为1
			db.execSQL("update SportRecord set source = 1 where isAddedManual = 1");
			// Order matters here. The source column must exist before the update above copies
			// manual records into it: rows with isAddedManual 1 get source 1, and all others keep
			// the default 0. The drop must then come after that copy. The update has no try block,
			// so its failure leaves onUpgrade. The drop is caught: SQLite builds without DROP
			// COLUMN support reject it, and isAddedManual stays.
			try{
				db.execSQL("ALTER TABLE SportRecord DROP COLUMN isAddedManual");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		// This is the last step. Control then reaches default and leaves the switch.
		case 46:
			//在运动记录中保存运动的碎片ID
			try {
				db.execSQL("ALTER TABLE SportRecord ADD COLUMN fragmentId Long default 0");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
		default:
			break;
		}
	}

	/**
	 *降级时删除并重建所有表
	 */
	@Override
	public void onDowngrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion) {
		// Dropping first matters because createTableIfNotExists leaves any existing table
		// unchanged. Without the drop, the old schema would survive the rebuild. Rows in every
		// dropped table are lost.
		Log.e("", "onDowngrade");
		dropTables(database, connectionSource);
		createTables(database, connectionSource);
	}


	/***
	 * 升级异常时删除并重建所有表
	 */
	@Override
	public void onUpdateException(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		// Uses the same drop-then-create sequence as onDowngrade. Afterwards the tables match the
		// current models but hold none of the earlier data.
		Log.e("", "onUpdateException");
		dropTables(sqLiteDatabase, connectionSource);
		createTables(sqLiteDatabase, connectionSource);
	}

	/**
	 * 创建表
	 */
	public static void createTables(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Each table has its own try block, so one failed creation is printed and the remaining
		// tables are still attempted. Tables that already exist are left alone, so calling this on
		// a populated database keeps its rows.
		try {
			TableUtils.createTableIfNotExists(connectionSource, Alarm.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(connectionSource, Track.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(connectionSource, TrackPoint.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// The index helper runs right after TrackPoint is created and outside any try block. An
		// exception it throws stops every creation that follows.
		TrackPointDB.createTrackIdAndIsHistoryIndex(database);
		try {
			TableUtils.createTableIfNotExists(connectionSource, AuthInfo.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			TableUtils.createTableIfNotExists(connectionSource, TrackLabel.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(connectionSource, InterestPointFile.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(connectionSource, SportRecord.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(connectionSource, SportPoint.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Like the TrackPoint one, the SportPoint index helper follows its table's creation and is
		// not wrapped, so it can end the method early.
		SportPointDB.createSportIdAndIsHistoryIndex(database);
		try {
			TableUtils.createTableIfNotExists(connectionSource, InterestPoint.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			//文件夹
			TableUtils.createTableIfNotExists(connectionSource, Folder.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			//消息
			TableUtils.createTableIfNotExists(connectionSource, Message.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			//会话
			TableUtils.createTableIfNotExists(connectionSource, PrivateLetter.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			//蓝牙位置信息
			TableUtils.createTableIfNotExists(connectionSource, BluetoothPosInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			//最近观看
			TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除表
	 */
	public static void dropTables(SQLiteDatabase database, ConnectionSource connectionSource) {
		// A plain DROP TABLE fails on a missing table. Each statement's catch prints the error and
		// moves on, so a fresh or partly built database is still emptied of whatever tables it
		// has.
		try {
			database.execSQL("DROP TABLE Alarm");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE Track");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Index helpers run before their tables are dropped. They sit outside try blocks, so an
		// exception from one ends the method and leaves the later tables in place.
		TrackPointDB.dropTrackIdAndIsHistoryIndex(database);
		try {
			database.execSQL("DROP TABLE TrackPoint");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The user table is dropped by the literal name t_auth_info, the same name the upgrade
			// ALTERs use. createTables refers to it only through the AuthInfo class.
			database.execSQL("DROP TABLE t_auth_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE TrackLabel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE InterestPointFile");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE SportRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SportPointDB.dropSportIdAndIsHistoryIndex(database);
		try {
			database.execSQL("DROP TABLE SportPoint");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE InterestPoint");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			//文件夹
			database.execSQL("DROP TABLE Folder");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			//消息
			database.execSQL("DROP TABLE Message");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			//会话
			database.execSQL("DROP TABLE PrivateLetter");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// BluetoothMessage is dropped here, but createTables does not recreate it, in line
			// with its removal in case 43 of onUpgrade.
			database.execSQL("DROP TABLE BluetoothMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE BluetoothPosInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			//最近观看
			database.execSQL("DROP TABLE HistoryRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
