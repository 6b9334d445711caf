/*
 * Offers an app update in three dialogs: a notice with the version details, a download dialog with
 * a horizontal progress bar, and an install prompt. Accepting the notice builds the progress bar
 * and then starts a worker thread that streams downloadUrl into one fixed APK file. The worker
 * never touches views. It writes the progress and interceptFlag fields and posts DOWN_UPDATE,
 * DOWN_OVER or DOWN_ERROR to mHandler, which updates the bar or swaps dialogs on the thread that
 * built this object. Install hands the saved file to the system package installer.
 */
package com.dradebex.hailiaosdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 自动更新
 *
 */
public class UpdateManager {
	/* 下载线程 */
	private Thread downLoadThread;
	private ProgressBar mProgress;
	private DownloadProgressView downloadProgressView;
	private Dialog noticeDialog;
	private Dialog downloadDialog;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private int progress;// 进度
	/**
	 * Set by the download dialog's cancel button and read by the worker after each chunk it
	 * writes. Once it is true the loop ends without posting DOWN_OVER, so only the bytes received
	 * so far are on disk.
	 */
	private boolean interceptFlag = false;// 中断下载的布林旗标
	private AlertDialog.Builder downloadBuilder;// 下载更新视窗

	private String downloadUrl; // 下载位置
	private String versionDetail; // 版本详细资讯
	private String versionName; // 新版本名称
	private String versionSize; // 版本大小
	private String updateTime; // 更新日期

	private final String savePath;// 档案储存路径，在本应用的目录下
	private final String saveFileName;// 更新档名称，最新下载的档案会诩盖旧的档
	private Context mContext;

	/**
	 * 更新管理机制
	 * 
	 * @param context
	 *            画面相关资讯
	 * @param url
	 *            下载位置
	 * @param detail
	 *            版本详细资讯
	 * @param name
	 *            新版本名称
	 * @param size
	 *            档案大小
	 * @param time
	 *            更新日期
	 */
	public UpdateManager(Context context, String url, String detail,
			String name, String size, String time) {
		this.mContext = context;
		// 7.0起安装程序经FileProvider读取，存在私有目录；更早只能读file://，存在应用专属的外部目录
		this.savePath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir()
				: context.getExternalFilesDir(null)) + "/Dradebex/";
		this.saveFileName = savePath + "Dradebex.apk";
		this.downloadUrl = url;
		this.versionDetail = detail;
		this.versionName = name;
		this.versionSize = size;
		
		// 将日期转换为 yyyy-MM-dd 格式
		this.updateTime = CommonMethod.CalendarToString(CommonMethod.StringToCalendar(time), "yyyy-MM-dd");
	}

	// 下载任务
	private Runnable mdownApkRunnable = new Runnable() {
		// 更新进度及安装档
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {

				URL url = new URL(downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// Byte count reported by the server, used below as the divisor for the percentage.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				// 是否存在
				File file = new File(savePath);
				// mkdir creates only the last directory level, which is enough because the
				// platform creates the files directory it sits under.
				if (!file.exists()) {
					file.mkdir();
				}
				File ApkFile = new File(saveFileName);
				// Opening the stream truncates any APK saved earlier at this path.
				fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					// 读取数据
					int numread = is.read(buf);
					count += numread;
					// Float division keeps the ratio from truncating to 0. For example, 512000 of
					// 1024000 bytes gives 0.5 * 100 = 50.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);// 更新进度
					// read returns -1 at end of stream, and only then is DOWN_OVER posted, right
					// after the last DOWN_UPDATE.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);

					// 提供取消功能
				} while (!interceptFlag);// 点选取消按钮,当前之下载将会中断

				// These closes handle the normal path; the finally block closes again to cover the
				// exception paths.
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} finally {
				closeQuietly(fos);
				closeQuietly(is);
			}
		}

	};

	// 事件处理器
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// mProgress is created in showDownloadDialog before the worker starts, so every
				// update finds the bar.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				// 下载完成
				if (downloadDialog != null) {

					downloadDialog.dismiss();
					interceptFlag = true;
				}
				// The install prompt is a new dialog; choosing cancel leaves the APK on disk.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(versionName + " 已经下载完成");
				builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApk();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
				break;
			case DOWN_ERROR:
				if (downloadDialog != null) {
					downloadDialog.dismiss();
				}
				Toast.makeText(mContext, versionName + " 下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 开始下载
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * Used in finally so that a failing close is logged rather than thrown. Null covers streams
	 * that were never opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装更新档
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		// Does nothing when no file has been saved at saveFileName.
		if (!apkfile.exists()) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + apkfile.toString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0起不能把file://交给别的应用，改经FileProvider给出
			uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkfile);
			// Lets the installer read the content URI without holding its own access to this app's
			// files.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 下载事件处理程序
	 */
	private void showDownloadDialog() {
		downloadBuilder = new AlertDialog.Builder(mContext);
		downloadBuilder.setTitle("正在下载：" + versionName);

		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal); // 横向进度条
		mProgress.setVisibility(View.VISIBLE); // 设置可见
		mProgress.setMax(100); // 设置进度最大值
		// Placeholder value shown until the first DOWN_UPDATE replaces it.
		mProgress.setProgress(50); // 设置当前进度
		downloadBuilder.setView(mProgress);
		downloadBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The worker sees this only after finishing its current read and write, so the
				// download stops one chunk later.
				interceptFlag = true;
			}
		});
		downloadDialog = downloadBuilder.create();
		downloadDialog.show();

		// Started only after mProgress and downloadDialog exist, so handler messages find both.
		downloadApk();
	}

	/**
	 * 通知挡
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("检测到新版本");
		builder.setMessage(versionName + "\r\n" + updateTime + "(大小："
				+ versionSize + ")" + "\r\n" + versionDetail);

		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 显示下载对话视窗
				
				showDownloadDialog();
			}
		});

		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示版本资讯通知档讯息，让使用者在未来之版本自行选会择要更新档
	 */
	public void checkUpdateInfo() {
		// Public entry point: the whole flow starts at the notice dialog.
		showNoticeDialog();
	}
}
