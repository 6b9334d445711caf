/*
 * Singleton data-access class for captain commands stored through an ORMLite DAO keyed by Long.
 * The list and count queries are scoped to the logged-in user through the myUserId column, and
 * some also filter by team and compare endTime with System.currentTimeMillis(). These queries
 * return an empty list or 0 when nobody is logged in. Deleting a type-1 command also removes its
 * kml file under the team's chat message directory, and any successful delete posts
 * EventCaptaionCommandChanged. The write and delete methods log and rethrow SQLException, while
 * other exceptions are only logged.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description:队长指令表对应的DAO对象
 */
public class CaptainCommandDB {
	
	/**
	 * DAO obtained from CommDBHelper in the private constructor; every method goes through it.
	 */
	private Dao<CaptainCommand, Long> dao;

	private CaptainCommandDB() {
		dao = CommDBHelper.getInstace().getCaptainCommandDao();
	}
	
	private static volatile CaptainCommandDB instance;
	
	/**
	 * The check and the return both happen inside the class lock, so only one instance is ever
	 * created.
	 */
	public static CaptainCommandDB getInstace(){
		synchronized (CaptainCommandDB.class) {
			if(instance == null){
				instance = new CaptainCommandDB();
			}
			return instance;	
		}
	}
	
	/**
	 * 插入或添加队长指令
	 * @param captainCommand 要插入或添加的指令
	 * @return null
	 * @throws SQLException
	 */
	public CaptainCommand createOrUpdateCaptainCommand(final CaptainCommand captainCommand)throws SQLException{
		try {
			// Runs the single createOrUpdate as an ORMLite batch task. An SQLException is printed
			// and rethrown, other exceptions are only printed, and the method returns null in
			// every case.
			dao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					dao.createOrUpdate(captainCommand);
					return captainCommand;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步插入或添加队长指令
	 * @param captainCommand 要插入或添加的指令
	 * @return null
	 * @throws SQLException
	 */
	public Dao.CreateOrUpdateStatus createOrUpdateCaptainCommandSync(final CaptainCommand captainCommand)throws SQLException{
		try {
			// Same write without the batch wrapper; the status from createOrUpdate is discarded
			// and null is returned.
			dao.createOrUpdate(captainCommand);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 删除队长指令
	 * @param commandId 要删除指令的Id
	 * @throws SQLException
	 */
	public void deleteCaptainCommand(long commandId,int commandType,long teamId,long id)throws SQLException{
		try {
			//如果是绘制类指令 清理对应的kml文件
			if (commandId >0) {
				int count = dao.deleteById(commandId);
				// The kml cleanup and the event happen only when a row was actually removed.
				if (count > 0) {
					if (commandType == 1) {//绘制轨迹
						// The file is named after the id argument, not commandId; for example, id
						// 42 gives <chat dir>/CommandData/42.kml. The boolean from File.delete is
						// ignored.
						String kmlPath = StorageFiles.getChatMessageDir(1, teamId) + "/CommandData/" + id + ".kml";
						File kmlFile = new File(kmlPath);
						kmlFile.delete();
					}
					EventUtil.post(new EventCaptaionCommandChanged(teamId, false));
				}
			}
		} catch (SQLException e) {
			LogUtil.e(CaptainCommandDB.class, e.toString());
			throw e;
		} catch (Exception e) {
			// Non-SQL exceptions, such as failures while building the path or deleting the file,
			// are logged and not rethrown.
			LogUtil.e(CaptainCommandDB.class, e.toString());
		}
		
	}
	
	/**
	 * 获取当前Auth队长发布的所有指令
	 * @return List<CaptainCommand>
	 */
	public List<CaptainCommand> getAllCaptainCommand(){
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null) {
			// No logged-in user yields an empty list rather than null.
			return new ArrayList<CaptainCommand>(1);
		}
		List<CaptainCommand> commands = new ArrayList<CaptainCommand>();
		try {
			QueryBuilder<CaptainCommand, Long> queryBuilder = dao.queryBuilder();
			Where<CaptainCommand, Long> where = queryBuilder.where();
			/** 验证当前登录用户 */
			where.eq("myUserId", authInfo.userId);
			// On SQLException, commands keeps the empty ArrayList created above.
			commands= queryBuilder.query();
		} catch (SQLException e) {
			LogUtil.e(CaptainCommandDB.class, e.toString());
		}
		return commands;
	}
	
	/**
	 * 从表中获取对应id的指令
	 * @param id
	 * @return CaptainCommand
	 * @throws SQLException
	 */
	public CaptainCommand getCaptainCommand(long id)throws SQLException{
		// ORMLite returns null when no row has this id; SQLException propagates.
		return dao.queryForId(id);
	}
	
	/**
	 * 获取指定队伍下的未过期指令（包括绘制，集合点，休息点等）
	 * @param teamId
	 * @return
	 */
	public List<CaptainCommand> getCaptainCommandByTeamId(long teamId){
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null) {
			return new ArrayList<CaptainCommand>(1);
		}
		List<CaptainCommand> commands = new ArrayList<CaptainCommand>();
		try {
			QueryBuilder<CaptainCommand, Long> queryBuilder = dao.queryBuilder();
			Where<CaptainCommand, Long> where = queryBuilder.where();
			/** 验证当前登录用户 
			 *   当前验证队伍 */
			where.eq("myUserId", authInfo.userId)
			     .and()
			     .eq("teamId", teamId)
			     .and()
			     .gt("endTime", System.currentTimeMillis());
			// Only commands whose endTime is still after the current millisecond are returned; for
			// example, endTime = now + 1000 is included and endTime = now is not.
			commands= queryBuilder.query();
		} catch (SQLException e) {
			LogUtil.e(CaptainCommandDB.class, e.toString());
		}
		return commands;
	}
	
	/**
	 * A null teamIds list or no logged-in user gives an empty list. The query selects this user's
	 * commands in the given teams whose endTime is earlier than now. On SQLException it returns an
	 * empty LinkedList.
	 */
	public List<CaptainCommand> getCaptainCommandByTeamIdList(List<Long> teamIds){
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null||teamIds==null) {
			return new ArrayList<CaptainCommand>(1);
		}
		
		QueryBuilder<CaptainCommand, Long> query = dao.queryBuilder();
		try {
			Where<CaptainCommand, Long> where = query.where();
			where.eq("myUserId", authInfo.userId)
			     .and()
			     .in("teamId", teamIds)
			     .and()
			     .lt("endTime", System.currentTimeMillis());
			return query.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new LinkedList<CaptainCommand>();
	}
	
	/**
	 * 获取指定队伍下的未过期指令（包括集合点，休息点）
	 * @param teamId
	 * @return
	 */
	public int getSpotCaptainCommandNum(long teamId)throws SQLException{
		// Counts this user's unexpired commands in the team, excluding type 1; SQLException
		// propagates, and no login gives 0.
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null) {
			return 0;
		}
		QueryBuilder<CaptainCommand, Long> queryBuilder = dao.queryBuilder();
		Where<CaptainCommand, Long> where = queryBuilder.where();
		/** 验证当前登录用户 
		 * 	当前验证队伍 
		 *  不是绘制类指令*/
		where.eq("myUserId", authInfo.userId)
		     .and()
		     .eq("teamId", teamId)
		     .and()
		     .ne("type", 1)
		     .and()
		     .gt("endTime", System.currentTimeMillis());
		// countOf returns a long, narrowed to int here.
		return (int) queryBuilder.countOf();
		
	}
}
