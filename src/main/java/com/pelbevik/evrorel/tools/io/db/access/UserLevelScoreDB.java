/*
 * Keeps the level score entries earned by the logged-in user, read and written through a DAO from
 * LevelScoreDBHelper. Reads filter by the user id from AuthManager and return an empty list when
 * nobody is logged in. getSurplusScore builds on today's entries from getLevelScoreByScoreType to
 * work out how much of a score type can still be earned. getAllNotUploadLevelScore returns entries
 * still flagged as not uploaded, and updateLoadeds flips that flag for a given batch.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.business.models.UserLevelScoreType;
import com.pelbevik.evrorel.tools.io.db.LevelScoreDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (用于记录数据库中存储当前登录用户的用户等级积分获得情况)
 */
public class UserLevelScoreDB {
    private static volatile UserLevelScoreDB instance;
    private Dao<UserLevelScore, Integer> dao;

    private UserLevelScoreDB() {
        dao = LevelScoreDBHelper.getInstace().getUserLevelScoreDao();
    }

    public static UserLevelScoreDB getInstance() {
        if (null == instance) {
            synchronized (UserLevelScoreDB.class) {
                if (null == instance) {
                    instance = new UserLevelScoreDB();
                }
            }
        }
        return instance;
    }

    /**添加或修改用户等级积分获得信息(带主键id)*/
    public UserLevelScore createOrUpdate(UserLevelScore userLevelScore) throws SQLException {
        // 保存到数据库，成功返回已存储成功的对象
        dao.createOrUpdate(userLevelScore);
        // Copies the key the DAO reads from the stored object into id, so the caller gets the
        // row's id back; unlike the other methods, database errors reach the caller.
        userLevelScore.id = dao.extractId(userLevelScore);
        return userLevelScore;
    }

    /**获取所有未上传成功的用户等级积分信息*/
    public List<UserLevelScore> getAllNotUploadLevelScore() {
        List<UserLevelScore> list=new ArrayList<>();
        QueryBuilder<UserLevelScore, Integer> qb= dao.queryBuilder();
        Where<UserLevelScore, Integer> where=qb.where();
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Without auth info no query runs and the empty list is returned.
        if (authInfo != null) {
            try {
                where.eq("userId", authInfo.userId);
                where.and();
                where.eq("isUploaded", false);
                // Newest entries come first, by descending id.
                qb.orderBy("id", false);
                list =qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**获取当天指定积分类型的用户等级积分信息*/
    public List<UserLevelScore> getLevelScoreByScoreType(@UserLevelScoreType int scoreType, int typeId) {
        List<UserLevelScore> list=new ArrayList<>();
        QueryBuilder<UserLevelScore, Integer> qb= dao.queryBuilder();
        Where<UserLevelScore, Integer> where=qb.where();
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            try {
                where.eq("userId", authInfo.userId);
                where.and();
                where.eq("scoreType", scoreType);
                where.and();
                where.eq("date", UserLevelScore.getDate(System.currentTimeMillis()));
                // For score type 1008 typeId is not filtered, so all of today's entries of that
                // type come back.
                if (scoreType != 1008) {
                    where.and();
                    where.eq("typeId", typeId);
                }
                qb.orderBy("id", false);
                list =qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    /**获取指定积分类型剩余可获得的积分值*/
    public int getSurplusScore(@UserLevelScoreType int scoreType, int typeId) {
        // For type 1008 the typeId passed to the query is 0, which the query ignores for that type
        // anyway.
        List<UserLevelScore> list=getLevelScoreByScoreType(scoreType, scoreType == 1008 ? 0 :typeId);
        // Starts from getScoreByType with true and subtracts the value it gives with false once
        // per entry found today: with 10 and 2 and three entries, the result is 10 - 6 = 4.
        int surplusScore = UserLevelScore.getScoreByType(scoreType, typeId, true);
        int score=UserLevelScore.getScoreByType(scoreType, typeId, false);
        boolean isHasTypeId = false;
        if (list != null && list.size() > 0) {
            if (scoreType != 1008) {
                for (UserLevelScore levelScore : list) {
                    surplusScore -=score;
                }
            } else {
                // For 1008 the loop stops at the first entry with the same typeId and the result
                // becomes 0; with 10 and 2, entries with typeIds 7 and 9, and typeId 5, no entry
                // matches and the result is 6.
                for (UserLevelScore levelScore : list) {
                    surplusScore -=score;
                    if (levelScore.typeId == typeId) {
                        isHasTypeId = true;
                        break;
                    }
                }
                if (isHasTypeId) {
                    surplusScore = 0;
                }
            }
        }
        return surplusScore;
    }
    
    /**更新积分为已上传条件的 "isUploaded" 字段为 true*/
    public int updateLoadeds(@NonNull final List<UserLevelScore> dataList) {
        int count = 0;
        // A null or empty list returns 0 without touching the database; otherwise only the ids are
        // collected for the IN clause.
        if (dataList != null && !dataList.isEmpty()) {
            List<Object> args = new ArrayList<>(dataList.size());
            for (UserLevelScore score : dataList) {
                args.add(score.id);
            }
            try {
                UpdateBuilder<UserLevelScore, Integer> ub = dao.updateBuilder();
                Where<UserLevelScore, Integer> where = ub.where();
                where.in("id", args);
                where.and();
                where.eq("isUploaded", false);
                ub.updateColumnValue("isUploaded", true);
                count = ub.update();
            } catch (Exception e) {
                LogUtil.e(UserLevelScoreDB.class, e.toString());
            }
        }
        return count;
    }
}
