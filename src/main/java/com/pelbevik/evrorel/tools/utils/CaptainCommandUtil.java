/*
 * When the user is logged in and more than two minutes have passed since the last scheduled sync,
 * it loads in the background the captain commands of the teams the user captains. Then, on the UI
 * executor, it deletes each command from the local database. If the team is found locally, it also
 * stores a local tip chat message in that team's chat saying the command has expired. lastSyncTime
 * is static and shared across calls, and it throttles how often this work is scheduled.
 */
package com.pelbevik.evrorel.tools.utils;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 队长指令工具类
 */

public class CaptainCommandUtil {
    /**
     * Starts at 0, so the first call while logged in always passes the 120000 ms check.
     */
    private static long lastSyncTime;

    public static void updateCaptainCommand() {
        if (AuthManager.getInstance().isLoggedIn()) {
            if (System.currentTimeMillis() - lastSyncTime > 120000) {
                BoltsUtil.excuteInBackground(new Callable<List<CaptainCommand>>() {
                    @Override
                    public List<CaptainCommand> call() throws Exception {
                        List<Long> myCaptainTeamList = ZTeamInfoAppDB.getInstance().queryMyCaptainTeam();
                        return CaptainCommandDB.getInstace().getCaptainCommandByTeamIdList(myCaptainTeamList);
                    }
                }, new Continuation<List<CaptainCommand>, Object>() {
                    @Override
                    public Object then(Task<List<CaptainCommand>> task) throws Exception {
                        // Null when the query threw, because BoltsUtil's wrapper turns the
                        // exception into a null result. The null check covers this.
                        List<CaptainCommand> captainCommands = task.getResult();
                        if (captainCommands != null && captainCommands.size() > 0) {
                            for (CaptainCommand captainCommand : captainCommands) {
                                try {
                                    // The command is deleted before the team lookup, so a command
                                    // whose team is missing locally is still deleted, just without
                                    // a chat tip. A SQLException is caught for each command, so
                                    // the loop goes on with the rest.
                                    CaptainCommandDB.getInstace().deleteCaptainCommand(captainCommand.id, captainCommand.type, captainCommand.teamId, captainCommand.dataId);
                                    ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(captainCommand.teamId);
                                    if (zTeamInfoApp != null) {
                                        // Type 1 gets the track label and any other type gets the
                                        // point label.
                                        ChatMessage chatMessage = ChatMessage.createLocalTextTipMessage("该队伍指令已失效："  +(captainCommand.type==1?"【轨迹】":"【点】")+ captainCommand.name, captainCommand.teamId,
                                                1);
                                        ChatMessageDB.getInstance().create(chatMessage, zTeamInfoApp.name, zTeamInfoApp.pic_id);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                });
                // Set as soon as the work is scheduled, not when it finishes. A failed background
                // query does not reset it, so the next attempt still waits two minutes.
                lastSyncTime = System.currentTimeMillis();
            }
        }
    }
}
