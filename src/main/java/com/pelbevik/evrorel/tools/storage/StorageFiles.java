/*
 * Adds background writers that append timestamped entries to the logout and team-position logs,
 * each only when its setting is on at the moment of writing, plus builders for track network, chat
 * message and per-device file paths. As a subclass it reaches the protected path getters and
 * shares the parent's timestamp state.
 */
package com.pelbevik.evrorel.tools.storage;

import app.util.DateUtil;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.File;

public class StorageFiles extends FilePaths
{

	public static void writeLogoutLog(final String logoutString)
	{
		BoltsUtil.excuteInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				// The setting is read on the background thread when the task runs, not when
				// writeLogoutLog is called.
				if(SpUtils.isLogoutLogEnabled()) {
					// Each entry is a header line with the formatted unique time, then the text,
					// then blank lines, and entries accumulate in one file.
					FileUtil.appendToFile(getLogoutLogPath(), "==================== " + DateUtil.formatLogHeaderTime(FilePaths.nextUniqueTimestamp()) + " ====================\n" + logoutString + "\n\n\n");
				}
			}
		});
	}
    
    public static void writeTeamPosLog(final String teamPosString)
    {
		BoltsUtil.excuteInBackground(new Runnable()
		{
			@Override
			public void run()
			{
                if (DebugPrefs.isDebugPositionEnabled()){
                    FileUtil.appendToFile(getTeamPosPath(), "==================== " + DateUtil.formatLogHeaderTime(FilePaths.nextUniqueTimestamp()) + " ====================\n" + teamPosString + "\n\n");
                }
			}
		});
    }
    
    /**
     * 生成路网文件的路径
     */
    public static String buildTrackNetFilePath(TrackNetInfo trackNetInfo)
    {
    	// Unlike the log paths, the time here comes straight from System.currentTimeMillis rather
    	// than nextUniqueTimestamp; the name has no extension and sits in this version's shp
    	// folder.
    	String name = "" + (trackNetInfo.fileId+DateUtil.formatTrackNetFileTime(System.currentTimeMillis()));
    	return getTrackShpDir(trackNetInfo.version) + "/" + name;
    }

    public static String getChatMessageFilePath(@BaseMessage.ChatType int chatType, long chatId, long timestamp)
    {
    	return getChatMessageDir(chatType, chatId) + File.separator + timestamp;
    }

    public static String getChatMessageDir(@BaseMessage.ChatType int chatType, long chatId)
    {
    	// chatType 1 and chatId 99 give <ChatMessageFile>/1_99, and each message file inside it is
    	// named by its timestamp alone.
    	return getFolderPath(getChatMessageFileDir() + File.separator + chatType + "_" + chatId);
    }

    public static String getTracksFilePath()
    {
    	return getTracksDir() + File.separator + FileUtil.getValidFileName(DeviceUtil.getUniqueMark());
    }

    public static String getInterestsFilePath()
    {
        return getInterestsDir() + File.separator + FileUtil.getValidFileName(DeviceUtil.getUniqueMark());
    }

    /**
     * 隐藏应用目录中的媒体文件，并确保KML导入目录存在
     */
    public static void hideAppMediaFolders()
    {
        FileUtil.hideMedias(APP_DIR);
        // The returned path is discarded; the call is kept only for what getFolderPath does with
        // the KML import folder.
        getKmlImportDir();
    }
}
