/*
 * Stores the app's communication data (team members, positions and team info, invites, chats and
 * chat messages, friends and blocked friends, downloads, upgrade packages, captain commands,
 * notices, Beidou messages, splash data, input drafts, map notices, cities) in one SQLite file
 * through ORMLite. One shared instance, reached through getInstace, hands out a Dao per entity,
 * built on first request and cached in a field. createTables builds the current schema with
 * create-if-missing calls, and dropTables removes tables by raw name. onUpgradeOneVersion applies
 * the schema change for a single target version number. The version 20 and version 29 steps also
 * copy or refresh rows in a Runnable handed to BoltsUtil, going back through this same shared
 * instance.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.android.entity.input.UpgradeApkInfo;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.BlackFriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.CityApp;
import com.pelbevik.evrorel.tools.business.models.ChatAddressInfo;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.InviteRecord;
import com.pelbevik.evrorel.tools.business.models.MapNotice;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.SplashInfo;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯数据存储
 */
public class CommDBHelper extends OrmOpenHelper  {
	/**
	 * Held volatile so the double-checked lock in getInstace publishes a fully built helper to
	 * other threads; it stays null until the first call.
	 */
	private static volatile CommDBHelper instance;

	/**
	 * Joined with FilePaths.getDbDir() by SqliteUtil.getDBPath to give the database file location.
	 */
	private static final String DATABASE_NAME = "communication.db";
	/**
	 * Schema version handed to the base helper; onUpgradeOneVersion has a branch for every number
	 * from 2 to 29, so raising this value needs a new branch there, or that step does nothing.
	 */
	private static final int DATABASE_VERSION = 29;

	/**
	 * Each Dao field starts null and is filled on first use by its getter; a failed lookup leaves
	 * it null, so the next call tries getDao again.
	 */
	private Dao<ZTeamMemberSimpleInfo,Long> zTeamMemberSimpleInfoDao;
	private Dao<ZTeamInfoApp,Long> zTeamInfoAppDao;
	private Dao<MemberPosInfo,Long> memberPosInfoDao;
	private Dao<ChatMessage,Integer> chatMessageDao;
	private Dao<Chat,Integer> chatDao;
	private Dao<FriendInfoApp,Long> friendInfoDao;
	private Dao<BlackFriendInfoApp,Integer> blackFriendInfoDao;
	private Dao<FileDownloadInfo, Integer> fileDownloadDao;
	private Dao<UpgradeApkInfo, Integer> upgradeApkDao;
	private Dao<CaptainCommand,Long> captainCommandDao;
	private Dao<NoticeMessage, Integer> noticeMessageDao;
	private Dao<BeidouMessage,Long> beidouMessageDao;
	private Dao<SplashInfo,Long> mSplashInfoDao;
	private Dao<InputDraft,Long> mInputDraftDao;
    private Dao<MapNotice,Long> mapNoticeDao;
	private Dao<InviteRecord,Integer> inviteRecordDao;
	private Dao<CityApp,Integer> cityAppDao;

	/**
	 * The unsynchronized check keeps later calls cheap, and the second check inside the lock stops
	 * two threads that both saw null from each building a helper.
	 */
	public static CommDBHelper getInstace() {
		if (instance == null) {
			synchronized (CommDBHelper.class) {
				if (instance == null) {
					instance = new CommDBHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	public CommDBHelper() {
		// Gives the base helper the app context, the file path built from DATABASE_NAME and the db
		// directory, and DATABASE_VERSION.
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME,FilePaths.getDbDir()), DATABASE_VERSION);
	}
	
	/**
	 * Builds the current schema; createTableIfNotExists leaves tables that already exist, and
	 * their rows, untouched, so running it on a populated database changes nothing for those
	 * tables.
	 */
	@Override
	public void createTables(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		// 创建消息表
		TableUtils.createTableIfNotExists(connectionSource, ZTeamMemberSimpleInfo.class);  
		TableUtils.createTableIfNotExists(connectionSource, MemberPosInfo.class);  
		TableUtils.createTableIfNotExists(connectionSource, ZTeamInfoApp.class);
		TableUtils.createTableIfNotExists(connectionSource, InviteRecord.class);
		TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
		TableUtils.createTableIfNotExists(connectionSource, Chat.class);
		TableUtils.createTableIfNotExists(connectionSource, FriendInfoApp.class);
		TableUtils.createTableIfNotExists(connectionSource, BlackFriendInfoApp.class);
		TableUtils.createTableIfNotExists(connectionSource, FileDownloadInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, UpgradeApkInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, CaptainCommand.class);
		TableUtils.createTableIfNotExists(connectionSource, NoticeMessage.class);
		TableUtils.createTableIfNotExists(connectionSource, BeidouMessage.class);
		TableUtils.createTableIfNotExists(connectionSource, SplashInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, InputDraft.class);
        TableUtils.createTableIfNotExists(connectionSource, MapNotice.class);
	}

	/**
	 * Drops by literal table names, which have to match the names the entities map to; IF EXISTS
	 * turns a missing table into a no-op instead of an error.
	 */
	@Override
	public void dropTables(SQLiteDatabase sqlDb) {
		sqlDb.execSQL("DROP TABLE IF EXISTS ZTeamMemberSimpleInfo");  
		sqlDb.execSQL("DROP TABLE IF EXISTS MemberPosInfo");  
		sqlDb.execSQL("DROP TABLE IF EXISTS ZTeamInfoApp");
		sqlDb.execSQL("DROP TABLE IF EXISTS InviteRecord");
		sqlDb.execSQL("DROP TABLE IF EXISTS ChatMessageTable");
		sqlDb.execSQL("DROP TABLE IF EXISTS Chat");
		sqlDb.execSQL("DROP TABLE IF EXISTS FriendInfoApp");
		sqlDb.execSQL("DROP TABLE IF EXISTS BlackFriendInfoApp");
		sqlDb.execSQL("DROP TABLE IF EXISTS FileDownloadInfo");
		sqlDb.execSQL("DROP TABLE IF EXISTS ApkUpgradeInfo");
		sqlDb.execSQL("DROP TABLE IF EXISTS CaptainCommand");
		sqlDb.execSQL("DROP TABLE IF EXISTS NoticeMessage");
		sqlDb.execSQL("DROP TABLE IF EXISTS BeidouMessage");
		sqlDb.execSQL("DROP TABLE IF EXISTS SplashInfo");
		sqlDb.execSQL("DROP TABLE IF EXISTS InputDraft");
        sqlDb.execSQL("DROP TABLE IF EXISTS MapNotice");
	}

    /**
     * Same lazy pattern as every getter below: getDao runs only while the field is null, and on
     * SQLException the trace is printed and null is returned, so callers have to cope with a null
     * Dao.
     */
    public Dao<BeidouMessage,Long> getBeidouMessageDao() {
        if (null == beidouMessageDao) {
            try {
                beidouMessageDao = getDao(BeidouMessage.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return beidouMessageDao;
    }

    public Dao<BlackFriendInfoApp,Integer> getBlackFriendInfoDao() {
		if (null == blackFriendInfoDao) {
			try {
				blackFriendInfoDao = getDao(BlackFriendInfoApp.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return blackFriendInfoDao;
	}
	
	public Dao<CaptainCommand,Long> getCaptainCommandDao() {
		if (null == captainCommandDao) {
			try {
				captainCommandDao = getDao(CaptainCommand.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return captainCommandDao;
	}
	
	/**
	 * Also used by the version 29 refresh to write back each chat's newest time and content.
	 */
	public Dao<Chat, Integer> getChatDao() {
		if (null == chatDao) {
			try {
				chatDao = getDao(Chat.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return chatDao;
	}
	
	/**
	 * Also used by the version 20 migration, through getInstace, to insert the copied messages.
	 */
	public Dao<ChatMessage, Integer> getChatMessageDao() {
		if (null == chatMessageDao) {
			try {
				chatMessageDao = getDao(ChatMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return chatMessageDao;
	}
	
	public Dao<FileDownloadInfo, Integer> getFileDownloadInfoDao() {
		if (null == fileDownloadDao) {
			try {
				fileDownloadDao = getDao(FileDownloadInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return fileDownloadDao;
	}
	
	public Dao<FriendInfoApp, Long> getFriendInfoDao() {
		if (null == friendInfoDao) {
			try {
				friendInfoDao = getDao(FriendInfoApp.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return friendInfoDao;
	}

    public Dao<InputDraft,Long> getInputDraftDao() {
        if (mInputDraftDao == null) {
            try {
                mInputDraftDao = getDao(InputDraft.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mInputDraftDao;
    }

    public Dao<MapNotice,Long> getMapNoticeDao() {
        if (mapNoticeDao == null) {
            try {
                mapNoticeDao = getDao(MapNotice.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mapNoticeDao;
    }

	public Dao<InviteRecord, Integer> getInviteRecordDao() {
		if (null == inviteRecordDao) {
			try {
				inviteRecordDao = getDao(InviteRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return inviteRecordDao;
	}

	/**
	 * The CityApp table is made by CityApp.createTable, which CityAppDao calls when a query fails.
	 */
	public Dao<CityApp, Integer> getCityAppDao() {
		if (null == cityAppDao) {
			try {
				cityAppDao = getDao(CityApp.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return cityAppDao;
	}

	public Dao<MemberPosInfo, Long> getMemberPosInfoDao() {
		if (null == memberPosInfoDao) {
			try {
				memberPosInfoDao = getDao(MemberPosInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return memberPosInfoDao;
	}
	
	public Dao<NoticeMessage, Integer> getNoticeMessageDao() {
		if (null == noticeMessageDao) {
			try {
				noticeMessageDao = getDao(NoticeMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return noticeMessageDao;
	}

    public Dao<SplashInfo,Long> getSplashInfoDao() {
        if (mSplashInfoDao == null) {
            try {
                mSplashInfoDao = getDao(SplashInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mSplashInfoDao;
    }
	
	public Dao<UpgradeApkInfo, Integer> getUpgradeApkInfoDao() {
		if (null == upgradeApkDao) {
			try {
				upgradeApkDao = getDao(UpgradeApkInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return upgradeApkDao;
	}
	
	public Dao<ZTeamInfoApp, Long> getZTeamInfoAppDao() {
		if (null == zTeamInfoAppDao) {
			try {
				zTeamInfoAppDao = getDao(ZTeamInfoApp.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return zTeamInfoAppDao;
	}
	
	public Dao<ZTeamMemberSimpleInfo, Long> getZTeamMemberSimpleInfoDao() {
		if (null == zTeamMemberSimpleInfoDao) {
			try {
				zTeamMemberSimpleInfoDao = getDao(ZTeamMemberSimpleInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return zTeamMemberSimpleInfoDao;
	}
	
	/**
	 * Applies only the change for newVer; nothing here loops over versions. Most branches catch
	 * and log their own errors so a failed statement does not end the method, but version 6 lets
	 * SQLException out, and versions 23, 25 and 26 hand the work to entity classes without a try.
	 */
	@Override
	public void onUpgradeOneVersion(SQLiteDatabase sqlDb, ConnectionSource connectionSource, int newVer) throws SQLException {
		// Version 2 only adds the ChatMessage table.
		if (newVer == 2) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else if (newVer == 3) {
			// Each of the three steps has its own try, so a failed Chat creation or drop still
			// lets the ChatMessage table be created; the drop discards every row of
			// ChatMessageTable.
			try {
				TableUtils.createTableIfNotExists(connectionSource, Chat.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				sqlDb.execSQL("DROP TABLE IF EXISTS ChatMessageTable");
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else if (newVer == 4) {
			try {
				// In SQLite, ALTER for a column that already exists throws; the catch logs it and
				// the upgrade goes on.
				sqlDb.execSQL("ALTER TABLE ChatMessage ADD COLUMN extraInfo VARCHAR");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 5) {
			try {
				// Both ALTERs share one try: if the first fails, the second is skipped. Existing
				// rows get 0 in the new column.
				sqlDb.execSQL("ALTER TABLE ZTeamInfoApp ADD COLUMN shareLocationUpdateTime  Long default 0");
				sqlDb.execSQL("ALTER TABLE ZTeamMemberSimpleInfo ADD COLUMN shareLocationUpdateTime Long default 0");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 6) {
			// No try here: a failure throws SQLException out of this method.
			TableUtils.createTableIfNotExists(connectionSource, FriendInfoApp.class);
		}else if (newVer == 7) {
			try {
				// Rows already stored get '|' as firstword.
				sqlDb.execSQL("ALTER TABLE FriendInfoApp ADD COLUMN firstword VARCHAR default '|'");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 8) {
			try {
				sqlDb.execSQL("ALTER TABLE FriendInfoApp ADD COLUMN friendType byte default 0");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 9) {
			try {
				// Drop then recreate throws away all stored friends and gives a table built from
				// the current FriendInfoApp mapping.
				sqlDb.execSQL("DROP TABLE IF EXISTS FriendInfoApp");
				TableUtils.createTableIfNotExists(connectionSource, FriendInfoApp.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 10) {
			try {
				sqlDb.execSQL("ALTER TABLE ZTeamMemberSimpleInfo ADD COLUMN userName VARCHAR");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 11) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, BlackFriendInfoApp.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 12) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, FileDownloadInfo.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 13) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, UpgradeApkInfo.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 14) {
			try {
				// Separate tries: if the drop fails, createTableIfNotExists finds the old table
				// and leaves it as it is.
				sqlDb.execSQL("DROP TABLE IF EXISTS FileDownloadInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				TableUtils.createTableIfNotExists(connectionSource, FileDownloadInfo.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 15) {
			try {
				// Same drop-and-recreate as version 14, losing all stored team info.
				sqlDb.execSQL("DROP TABLE IF EXISTS ZTeamInfoApp");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				TableUtils.createTableIfNotExists(connectionSource, ZTeamInfoApp.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 16) {
			try {
				// Three ALTERs in one try, so a failure stops the rest; for example, if sex
				// already exists, groupLevel is added to neither table.
				sqlDb.execSQL("ALTER TABLE FriendInfoApp ADD COLUMN sex INTERGER default 0");
				sqlDb.execSQL("ALTER TABLE FriendInfoApp ADD COLUMN groupLevel INTERGER default 0");
				sqlDb.execSQL("ALTER TABLE ZTeamMemberSimpleInfo ADD COLUMN groupLevel INTERGER default 0");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 17) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, CaptainCommand.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else if (newVer == 18) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, NoticeMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else if (newVer == 19) {
			try {
				// The new level columns default to 1, unlike the other integer columns added
				// above, which default to 0.
				sqlDb.execSQL("ALTER TABLE FriendInfoApp ADD COLUMN level INTERGER default 1");
				sqlDb.execSQL("ALTER TABLE ZTeamMemberSimpleInfo ADD COLUMN level INTERGER default 1");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 20) {
			try {
				// Makes sure the new message table exists, because the Runnable below inserts into
				// it.
				TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
				final long myUserId = AuthManager.getInstance().getUserId();
				// Without a logged-in user (id 0 or less) nothing is copied and the old
				// ChatMessage table is left in place.
				if(myUserId > 0){
					BoltsUtil.excuteInBackground(new Runnable() {
						@Override
						public void run() {
							// If getWritableDatabase returns null, the whole copy, including the
							// final drop, is skipped.
							SQLiteDatabase db = getWritableDatabase();
							if(db!=null)
							{
								// Stays true unless reading, converting or inserting throws; a
								// null cursor, or an exception from db.query itself, leaves it
								// true, so the old table is still dropped.
								boolean dropOld = true;
								try {
									String tableName = "ChatMessage";
									// This order fixes the cursor indices used below (0 utcTime, 2
									// chatUid, 7 msgType, 13 extraInfo); reordering the array
									// without changing the getX indices would put values into the
									// wrong fields.
									String[] Columns = new String[]{
											    "utcTime"
											, 	"myUserId"
									        , 	"chatUid"
											, 	"fromUserId"
											, 	"fromUserNickName"
											,	"fromUserPicId"
											,	"toUid"
											, 	"msgType"
											, 	"chatType"
											, 	"msgStatus"
											, 	"fileStatus"
											,	"filePath"
											,	"bodyJsonString"
											, 	"extraInfo"
									};
									// Copies only the current user's messages from the last two
									// weeks: 2 * 7 * 24 * 3600 * 1000 = 1,209,600,000 ms taken off
									// the current time, with the long literal 2l keeping the
									// product in long arithmetic.
									String selection = "myUserId = "+myUserId +" AND utcTime"
											+ " > " + (System.currentTimeMillis() - 2l * 7 * 24 * 3600 * 1000);// 两周
									Cursor cursor = db.query(tableName, Columns, selection, null, null,null,null);
									if(cursor!=null)
									{
										try {
											// An empty result inserts nothing and posts no event,
											// but the old table is still dropped.
											if(cursor.getCount()>0)
											{
												List<ChatMessage> listMsg = new ArrayList<ChatMessage>();
												ChatMessage msg = null;
												cursor.moveToFirst();
												while(!cursor.isAfterLast())
												{
													msg = new ChatMessage();
													
													msg.utcTime = cursor.getLong(0);
													msg.myUserId = cursor.getLong(1);
													msg.msgType = cursor.getInt(7);
													msg.fromUserId = cursor.getLong(3);
													msg.fromUserNickName = cursor.getString(4);
													msg.fromUserPicId = cursor.getLong(5);
													// 0 marks messages the current user sent and 1 those
													// received; a row whose fromUserId equals myUserId
													// gives 0.
													msg.sendOrReceive = msg.fromUserId==myUserId ? 0: 1;
													msg.msgStatus = cursor.getInt(9);
													msg.chatType = cursor.getInt(8);
													msg.chatUid = cursor.getLong(2);
													msg.toUid = cursor.getLong(6);
													msg.fileStatus = cursor.getInt(10);
													msg.filePath = cursor.getString(11);
													
													msg.bodyJsonString = cursor.getString(12);
													msg.extraInfo = cursor.getString(13);
													// 地址消息：旧格式为字符串数组，转换为ChatAddressInfo
													if(msg.msgType == 1 && !TextUtil.isEmpty(msg.extraInfo)) {
														// Only items 0 and 1 of the array are used; an array
														// with fewer than two items throws
														// ArrayIndexOutOfBoundsException, which the catch
														// below treats as a failed copy.
														String[] addressExtra = JsonUtil.readClass(msg.extraInfo, String[].class);
														ChatAddressInfo addressInfo = new ChatAddressInfo(addressExtra[0], addressExtra[1]);
														msg.extraInfo = JsonUtil.getJsonString(addressInfo);
													}
													// Every migrated message gets readStatus 2, whatever
													// its stored msgStatus.
													msg.readStatus = 2;
													
													listMsg.add(msg);
													cursor.moveToNext();
												}
												if(!listMsg.isEmpty()){
													// 插入新表
													CommDBHelper.getInstace().getChatMessageDao().create(listMsg);
													//发送聊天消息增加事件
													EventUtil.post(new EventChatMessageAdded(listMsg));
												}
											}
										} catch (Exception e) {
											// Failures from reading rows, address conversion,
											// create or the event post all land here, so the old
											// table is kept.
											dropOld = false;
											e.printStackTrace();
										}finally{
											// Closed in finally, so the cursor is released whether
											// the copy worked or threw.
											IOUtil.closeQuietly(cursor);
										}
									}
								} finally {
									// 删除旧表
									if (dropOld) {
										// Also runs when an exception escapes the outer try, such
										// as one from db.query, because dropOld is still true at
										// that point.
										db.execSQL("DROP TABLE IF EXISTS " + "ChatMessage");
									}
								}
							}
						}
					});
				}
			} catch(Exception e) {
				// Covers the table creation and the user lookup; if either fails, the copy is
				// never handed to BoltsUtil.
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 21) {
			try {
				// ChatMessageTable and Chat get msgSource in separate tries, so a failure on one
				// table does not stop the other.
				sqlDb.execSQL("ALTER TABLE ChatMessageTable ADD COLUMN msgSource INTERGER default 0");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
			try {
				sqlDb.execSQL("ALTER TABLE Chat ADD COLUMN msgSource INTERGER default 0");
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 22) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, BeidouMessage.class);
			} catch(Exception e) {
				LogUtil.e(CommDBHelper.class, e.toString());
			}
		}else if (newVer == 23) {
			// The version 23 change is delegated to BeidouMessage, with no catch around it here.
			BeidouMessage.upgrade23(sqlDb);
		}else if (newVer == 24) {
			try {
				sqlDb.execSQL("ALTER TABLE ZTeamInfoApp ADD COLUMN isMsgNoAwake byte default 0");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}else if (newVer == 25) {
			// Versions 25 and 26 leave table creation to the entity classes themselves.
			SplashInfo.createTable(connectionSource);
		}else if (newVer == 26) {
			InputDraft.createTable(connectionSource);
		}else if (newVer == 27) {
			// 此版本无需处理
		}else if (newVer == 28) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, MapNotice.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else if (newVer == 29) {
            try {
                // Both columns are added before the refresh is handed off; if either ALTER throws,
                // the refresh below is skipped.
                sqlDb.execSQL("ALTER TABLE Chat ADD COLUMN newestTime Long default 0");
                sqlDb.execSQL("ALTER TABLE Chat ADD COLUMN newestContent VARCHAR");
                // 更新最新消息时间和内容
                long userId = AuthManager.getInstance().getUserId();
                // The refresh runs only with a logged-in user; otherwise existing chats keep
                // newestTime 0 and a null newestContent.
                if (userId > 0) {
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // For each stored chat, the newest message from ChatMessageDB supplies
                            // newestTime from its utcTime and newestContent from the value
                            // setContent returns.
                            List<Chat> chatList = ChatDB.getInstance().queryAll();
                            for (Chat chat : chatList) {
                                ChatMessage newestMsg = ChatMessageDB.getInstance().queryNewest(chat.chatUid, chat.chatType);
                                chat.newestTime = newestMsg.utcTime;
                                chat.newestContent = newestMsg.setContent();
                                // Each update has its own catch, so one failing chat does not stop
                                // the rest from being updated.
                                try {
                                    CommDBHelper.getInstace().getChatDao().update(chat);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		
	}

}
