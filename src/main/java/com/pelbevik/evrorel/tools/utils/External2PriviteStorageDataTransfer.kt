/*
 * Moves app data out of the old tool folder in two stages. transferData copies every file of a
 * fixed set of subfolders into a transfer folder on a background thread. It reports file names,
 * progress and the outcome on the UI thread, and deletes the transfer folder on failure.
 * checkWeatherHaveNewToolPathTransfer later swaps that transfer folder into NewToolPath when it
 * holds more than 128 KB, renaming any existing NewToolPath aside first.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import org.apache.commons.io.FileUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

object External2PriviteStorageDataTransfer {

	fun checkWeatherHaveNewToolPathTransfer() {
		val fileNameTransfer = AppPaths.NewToolPathTransfer
		val transferFolder = File(fileNameTransfer)
		// The threshold is 128 * 1024 = 131072 bytes; a smaller folder is treated as empty and
		// left in place.
		if(FileUtil.isJustGreaterThanFileSize(transferFolder, 128 * 1024L)){
			LogUtil.e("External2PriviteStorageDataTransfer  hava EvrorelToolsTransfer folder  >128kb（have data）")
			renameTransferFolder()
		}else{
			LogUtil.e("External2PriviteStorageDataTransfer  hava EvrorelToolsTransfer folder  but<=128kb（no data）")
		}
	}

	private fun renameTransferFolder() {
		val fileNameTransfer = AppPaths.NewToolPathTransfer
		val toolFolder = File(AppPaths.NewToolPath)
		if(toolFolder.exists()){
			// Appends the current milliseconds to the old folder name so the move below has a free
			// target. Both rename results are only logged.
			val removeSuccess = toolFolder.renameTo(File(toolFolder.absolutePath + System.currentTimeMillis()))
			LogUtil.e("External2PriviteStorageDataTransfer  removeSuccess=$removeSuccess")
		}else{
			LogUtil.e("External2PriviteStorageDataTransfer  no data")

		}
		val moveSuccess = File(fileNameTransfer).renameTo(toolFolder)
		LogUtil.e("External2PriviteStorageDataTransfer  moveSuccess=$moveSuccess")
	}

	fun getAllTransferFolder(): ArrayList<String> {
		val oldToolPath = AppPaths.getOldToolPath()
		val allList = ArrayList<String>()
		allList.add("$oldToolPath/db")
		allList.add("$oldToolPath/tracks")
		allList.add("$oldToolPath/interests")
		allList.add("$oldToolPath/map")
		allList.add("$oldToolPath/2tk")
		allList.add("$oldToolPath/config")
		allList.add("$oldToolPath/log")
		return allList
	}

	/**
	 * Only existing folders are counted, so a missing subfolder adds zero.
	 */
	fun getOldTransferFileSize(): Long {
		var size = 0L
		val allList = getAllTransferFolder()
		allList.forEach {
			val tempFile = File(it)
			if (tempFile.exists()) {
				size += FileUtils.sizeOfDirectory(tempFile)
			}
		}
		return size
	}

	interface TransferProgressListener {
		fun onFinish(success: Boolean)
		fun onFileChange(filePath: String)
		fun onProgress(progress: Float)
	}

	fun isHaveReadPermission(): Boolean {
		return PermissionUtil.isHasExtStorageReadPermission() && FileUtil.isExistAndCanRead(File(AppPaths.getOldPelbevikPath()))
	}

	@Volatile
	private var isTransfering = false
	private var progressListener: TransferProgressListener? = null
	fun transferData(listener: TransferProgressListener) {
		// The listener is replaced even while a transfer runs, so a second caller takes over the
		// callbacks of the running job instead of starting another one.
		progressListener = listener
		if (isTransfering) {
			return
		}
		isTransfering = true
		LogUtil.e("External2PriviteStorageDataTransfer  start")
		doAsync {
			var success = false
			val oldToolPath = AppPaths.getOldToolPath()
			val newTransferPath = AppPaths.NewToolPathTransfer
			val newTooPath = AppPaths.getFolderPathAfterCheckExist(newTransferPath)
			// Progress is kept in thousandths. Example: 250 of 1000 bytes copied gives 1000 * 250
			// / 1000 = 250, which is reported as 0.25.
			var progress = 0// * 1000
			try {
				FileUtil.deleteChildFiles(newTooPath)
				// 获取旧目录文件列表
				val allFolders = getAllTransferFolder()
				val allList = ArrayList<File>()
				allFolders.forEach {
					val folder = File(it)
					if (folder.exists()) {
						allList.addAll(FileUtil.listAllFilesWithoutFolder(folder))
					}
				}
				var transferFileIndex = 0
				var allSize = 0L
				var hasFinishFileSize = 0L
				allList.forEach {
					allSize += it.length()
				}
				LogUtil.e("External2PriviteStorageDataTransfer  transfer file num ${allList.size}  transfer file total size ${FileUtils.byteCountToDisplaySize(allSize)}")
				// 转移文件
				allList.forEach { file: File ->
					val oldFilePath = file.absolutePath
					transferFileIndex++
					val toastThisProgress10 = progress
					// Maps each old path into the transfer folder by replacing the first
					// occurrence of the old root.
					val newFilePath = oldFilePath.replaceFirst(oldToolPath, newTooPath, false)
					LogUtil.e("External2PriviteStorageDataTransfer  transfer $transferFileIndex   ${file.absolutePath} --> $newFilePath")
					uiThread {
					progressListener?.onFileChange(file.absolutePath)
					}
					val fileSize = file.length()
					FileUtils.copyFile(file, File(newFilePath))
					hasFinishFileSize += fileSize
					// Avoids dividing by zero when all the files are empty; progress then stays 0.
					if (allSize > 0) {
						progress = (1000 * hasFinishFileSize / allSize).toInt()
					}
					// Posts progress only when the thousandths value changed during this file,
					// which limits UI callbacks.
					if (toastThisProgress10 != progress) {
						val thisProgress10 = progress
						uiThread {
							progressListener?.onProgress(thisProgress10 / 1000f)
						}
					}
				}
				success = true
			} catch (e: Exception) {
				e.printStackTrace()
				LogUtil.e("External2PriviteStorageDataTransfer  failed1   ${e.message}")
				FileUtil.deleteFile(newTooPath)
			}
			// Cleared before onFinish is posted, so the listener may start a new transfer from
			// that callback.
			isTransfering = false
			LogUtil.e("External2PriviteStorageDataTransfer  finish")
			uiThread {
				progressListener?.onFinish(success)
			}
		}
	}


}
