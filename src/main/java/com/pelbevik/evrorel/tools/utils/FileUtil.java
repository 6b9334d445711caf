/*
 * Static helpers for an Android app that create directories and files, write, append, read, copy,
 * move, download and delete them, measure and format sizes, parse names and extensions, and hand
 * files to other apps through ACTION_SEND. Most writers call createNewFile first, which creates
 * missing parent folders through ensureFolderExist before creating the file. The download and
 * InputStream save paths write to a sibling path ending in ".cache" and rename it onto the target
 * only after all bytes are written. Errors are mostly printed and reported as false, null, an
 * empty string or a numeric code rather than thrown.
 */
package com.pelbevik.evrorel.tools.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pelbevik.evrorel.tools.model.FileType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * 类名：文件IO操作
 * 
 */
public class FileUtil {
	
	
	
	/** 通过设置一个目录路径,确保该路径存在 * */
	public static final boolean ensureFolderExist(String path) {
		// Null paths and paths shorter than five characters return false without touching the
		// disk. Because createNewFile relies on this result, a file whose parent is "/a" or which
		// has no parent can never be created through it.
		if (path == null || path.length() < 5) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) { // 目录不存在
			// An existing path returns true even when it is a regular file rather than a
			// directory.
			return file.mkdirs();
		}
		return true;
	}

	/**
	 * 获取文件类型
	 * 
	 * @param fileExtName
	 * @return
	 */
	@FileType
	public static int getFileTypeByExtName(String fileExtName) {
		// The match is exact and case-sensitive, so callers must pass an upper-case extension
		// without a dot: "png" or ".PNG" yields -1. A null argument throws a NullPointerException.
		if (fileExtName.equals("PNG") || fileExtName.equals("JPG")
				|| fileExtName.equals("BMP")) {
			return 0;
		} else if (fileExtName.equals("AMI") || fileExtName.equals("AMR")) {
			return 1;
		} else if (fileExtName.equals("3GP")) {
			return 2;
		}
		return -1;
	}

	/**
	 * 确定获取路径的时候，目录一定要存在
	 * 
	 * @param path
	 * @return
	 */
	public static final String getFolderPathAfterCheckExist(String path) {
		// The result of ensureFolderExist is ignored, so the path is returned even when the folder
		// could not be created.
		ensureFolderExist(path);
		return path;
	}

	/**
	 * 发送txt文件
	 * 
	 * @param context
	 */
	public static void sendTextFile(Context context, File file,
                                    ResolveInfo resolveInfo) {
		sendFile(context, file, "text/plain", resolveInfo);
	}

	public static void sendFile(Context context, File file, String mimeType,
                                ResolveInfo resolveInfo) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);
		it.setType(mimeType);
		it.putExtra(Intent.EXTRA_STREAM, FileUtil.getUriForFile(context, file));
		// Naming the exact activity, normally one taken from getSendResolveInfos, sends the file
		// directly without showing a chooser.
		it.setClassName(resolveInfo.activityInfo.packageName,
				resolveInfo.activityInfo.name);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context such as a service or the
			// application requires FLAG_ACTIVITY_NEW_TASK.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(it);
	}

	public static List<ResolveInfo> getSendResolveInfos(Context context,
                                                        String type) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);
		it.setType(type);
		PackageManager pm = context.getPackageManager();
		// Flag 0 applies no extra filtering. The returned entries are the candidates a caller can
		// pass to sendFile or sendTextFile.
		return pm.queryIntentActivities(it, 0);
	}

	/**
	 * 得到本机应用的apk的安装录录
	 * 
	 * @param context
	 * @return
	 */
	public static File getLocApkFile(Context context) {
		// 得到该应用的应用信息
		ApplicationInfo appInfo = null;
		try {
			// sourceDir is the path of this app's installed APK. If the package lookup fails, the
			// method returns null.
			appInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).applicationInfo;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo == null) {
			return null;
		}
		return new File(appInfo.sourceDir);
	}

	/** 保存字符串到文件 */
	public static void saveStringToFile(String content, String path) {
		File file = new File(path);
		FileOutputStream os = null;
		try {
			// createNewFile makes the parent folders. FileOutputStream then truncates any existing
			// content, and getBytes uses the platform default charset.
			createNewFile(file);
			os = new FileOutputStream(file);
			os.write(content.getBytes());
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partly written file is removed so no truncated content is left
			// behind.
			FileUtil.deleteFile(file);
		}finally {
			IOUtil.closeQuietly(os);
		}
	}

	/**
	 * 从文件中获取字符串
	 * 
	 * @param path
	 * @return
	 */
	public static String getStringFromFile(String path) {
		InputStream in;
		try {
			in = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file yields "", which callers cannot tell apart from an empty file.
			return "";
		}
		return getStringFromStream(in);
	}

	/**
	 * 从流中获取字符串
	 * 
	 * @param in
	 * @return
	 */
	public static String getStringFromStream(InputStream in) {
		if (in == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		try {
			// The stream is decoded with the default charset and read in 1024-character chunks. It
			// is closed in finally, so the caller gives up the stream. If a read fails partway,
			// the text read so far is returned.
			inputStreamReader = new InputStreamReader(in);
			reader = new BufferedReader(inputStreamReader);
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(reader, inputStreamReader, in);
		}
		return buffer.toString();
	}

	/** 追加字符串到文件 */
	public static boolean appendToFile(final String path, final String content) {
		File file = new File(path);
		FileUtil.createNewFile(file);
		PrintWriter ps = null;
		try {
			// Append mode keeps existing content, and println adds a line separator after the
			// content.
			ps = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
			ps.println(content);
			ps.flush();
			// PrintWriter swallows IOExceptions, so checkError is the only way a failed write
			// turns into false.
			return !ps.checkError();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			IOUtil.closeQuietly(ps);
		}
	}

	/** 追加字节数据到文件 */
	public static boolean appendToFile(final String path, final byte[] data) {
		File file = new File(path);
		FileUtil.createNewFile(file);
		FileOutputStream os = null;
		try {
			// The second argument opens the file in append mode, and the whole array is written in
			// one call.
			os = new FileOutputStream(file, true);
			os.write(data);
			os.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			IOUtil.closeQuietly(os);
		}
	}

	/**
	 * @param path
	 * @description 获取文件大小
	 */
	public static long getFileSize(String path) {
		if (TextUtils.isEmpty(path)) {
			// An empty path and a missing path both report 0, the same as an empty file.
			return 0;
		}
		File f = new File(path);
		if (!f.exists()) {
			return 0;
		}
		if (f.isDirectory()) {
			// Below Lollipop the folder is summed by sequential recursion. From Lollipop on, a
			// ForkJoinPool is created for each call and runs FileSizeFinder.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
				return getTotalSizeOfFilesInDir(f);
			}else {
				return new ForkJoinPool().invoke(new FileSizeFinder(f));
			}
		}

		return f.length();
	}

	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	private static class FileSizeFinder extends RecursiveTask<Long> {
		final File file;

		public FileSizeFinder(File file) {
			this.file = file;
		}

		@Override
		public Long compute() {
			long size = 0;
			if (file.isFile()) {
				size = file.length();
			} else {
				final File[] children = file.listFiles();
				if (children != null) {
					List<ForkJoinTask<Long>> tasks = new ArrayList<ForkJoinTask<Long>>();
					for (final File child : children) {
						if (child.isFile()) {
							size += child.length();
						} else {
							tasks.add(new FileSizeFinder(child));
						}
					}

					for (final ForkJoinTask<Long> task : invokeAll(tasks)) {
						size += task.join();
					}
				}
			}
			return size;
		}
	}

	/**
	 * Sequential equivalent of FileSizeFinder; a directory whose listFiles returns null also
	 * counts as 0.
	 */
	private static long getTotalSizeOfFilesInDir(final File file) {
		if (file.isFile())
			return file.length();
		final File[] children = file.listFiles();
		long total = 0;
		if (children != null)
			for (final File child : children)
				total += getTotalSizeOfFilesInDir(child);
		return total;
	}

	public static String getMIMEType(String filePath) {
		// Returns null when the extension is unknown to MimeTypeMap.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				getFileExtension(filePath));
	}

	/**
	 * 文件大小字符串
	 * 现式化显示，自动显示成B,KB,MB,GB 格式
	 */
	public static String getSizeStr(long size) {
		// Negative sizes match no branch and keep "0 B".
		String s = "0 B";
		try {
			if (size >= 1073741824L) {//size大于1073741824（1024*1024*1024（1G））
				// The GB branch divides in long arithmetic before rounding, so tenths are
				// truncated: 2040109465 bytes gives 19, which prints "1.9 GB". The MB and KB
				// branches use doubles in the MB case, so that value rounds instead.
				s = Math.round(size * 10L / 1073741824L) / 10.0F + " GB";
			} else if(size >= (1024*1024)) {//size大于(1024*1024) (文件大小大于1M)
				s = Math.round(size * 10L / 1048576.0) / 10.0F + " MB";
			} else if (size >= 1024){//size大于1024（文件大小大于1K）
				s = Math.round(size * 10L / 1024L) / 10.0F + " KB";
			} else if (size >= 0 ) {
				// Sizes from 0 to 1023 are printed as whole bytes.
				s = size+" B";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 按指定单位显示大小：unit 为 "G"、"M"、"K" 时固定用 GB、MB、KB（保留一位小数），其它（含 null）同 getSizeStr(long)
	 */
	public static String getSizeStr(long size, String unit) {
		// Units are matched exactly, so "g" falls back to automatic scaling. A fixed unit always
		// keeps one decimal: 512 with "K" gives 5120/1024.0 = 5, which prints "0.5 KB".
		if ("G".equals(unit)) {
			return Math.round(size * 10L / 1073741824.0) / 10.0F + " GB";
		} else if ("M".equals(unit)) {
			return Math.round(size * 10L / 1048576.0) / 10.0F + " MB";
		} else if ("K".equals(unit)) {
			return Math.round(size * 10L / 1024.0) / 10.0F + " KB";
		}
		return getSizeStr(size);
	}

	/**
	 * 移动文件
	 *
	 * @param srcPath
	 *            原始路径
	 * @param desFileDir
	 *            目的文件目录
	 * @return
	 */
	public static boolean moveFile(String srcPath, String desFileDir) {
		boolean result = false;
		File sourceFile = new File(srcPath);
		if (sourceFile.exists() && sourceFile.isFile()) {
			File desFile = new File(desFileDir);
			// The destination folder is created only when nothing exists at that path. If a file
			// exists there, the rename below fails.
			if (!desFile.isFile() && !desFile.exists()) {
				desFile.mkdirs();
			}
			// renameTo is a plain rename with no copy fallback. When it fails, for example across
			// storage volumes, false is returned and the source stays where it was.
			if (sourceFile.renameTo(new File(desFileDir + File.separator
					+ sourceFile.getName()))) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isSpace(String s) {
		// Whitespace-only strings count as space, the same as null and "".
		return (s == null || s.trim().length() == 0);
	}

	/**
	 * 检查是否是有效的Windows文件名
	 */
	public static boolean isValidFileName(String filename) {
		// The COMMENTS flag makes the pattern ignore the whitespace and the # comments, which is
		// why the literal space in the last character class is escaped. Reserved device names are
		// rejected case-insensitively with any extension, so "con.txt" is invalid. The final class
		// needs one character, so "" is invalid.
		Pattern p = Pattern.compile(
				"# Match a valid Windows filename (unspecified file system).          \n"
						+ "^                                # Anchor to start of string.        \n"
						+ "(?!                              # Assert filename is not: CON, PRN, \n"
						+ "  (?:                            # AUX, NUL, COM1, COM2, COM3, COM4, \n"
						+ "    CON|PRN|AUX|NUL|             # COM5, COM6, COM7, COM8, COM9,     \n"
						+ "    COM[1-9]|LPT[1-9]            # LPT1, LPT2, LPT3, LPT4, LPT5,     \n"
						+ "  )                              # LPT6, LPT7, LPT8, and LPT9...     \n"
						+ "  (?:\\.[^.]*)?                  # followed by optional extension    \n"
						+ "  $                              # and end of string                 \n"
						+ ")                                # End negative lookahead assertion. \n"
						+ "[^<>:\"/\\\\|?*\\x00-\\x1F]*     # Zero or more valid filename chars.\n"
						+ "[^<>:\"/\\\\|?*\\x00-\\x1F\\ .]  # Last char is not a space or dot.  \n" + "$                                # Anchor to end of string.            ",
				Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.COMMENTS);
		Matcher m = p.matcher(filename);
		boolean matchFound = m.matches();
		return matchFound;
	}

	/**
	 * 检查并创建目录，返回目录地址
	 * 
	 * @param path
	 *            需创建目录地址
	 * @return 目录地址; 无SD卡或目录创建失败，返回null
	 */
	public static String makeDir(String path) {
		// Returns null whenever external storage is not mounted, even if the path is not on
		// external storage.
		if (!isSdcardExist()) {
			return null;
		}
		String filePath = path;
		File file = new File(filePath);
		// A path that already exists is returned as is, even when it is a file.
		if (!file.exists() && !file.isFile()) {
			if (!file.mkdirs()) {
				LogUtil.e("--->create file dir fail!");
				return null;
			}
		}
		return filePath;
	}

	public static File makeDirFile(String path) {
		String p = makeDir(path);
		return p != null ? new File(p) : null;
	}

	/** 删除子文件夹的所有文件 */
	public static void deleteChildFiles(String folderPath) {
		// Only the folder's children are removed; the folder itself is kept. Failures on
		// individual children are printed or ignored, and the loop continues.
		if (TextUtils.isEmpty(folderPath)) return;
		File folder = new File(folderPath);
		if (folder.exists() == false) return;
		File[] childs = folder.listFiles();
		if (childs != null && childs.length > 0)
			for (File f : childs) {
				if (f.isFile()) f.delete();
				else
					try {
						org.apache.commons.io.FileUtils.deleteDirectory(f);
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
	}

	/** 递归删除目录下修改时间早于指定时间的文件 */
	public static void deleteFileBeforeTime(File folder, long time) {
		// time is compared with lastModified, in milliseconds since the epoch. Only older files
		// are deleted, and directories are kept even when they are left empty.
		if (folder != null && folder.exists() && folder.isDirectory()) {
			File[] childs = folder.listFiles();
			if (childs != null && childs.length > 0)
				for (File f : childs) {
					if (f.isDirectory()) {
						deleteFileBeforeTime(f, time);
					} else if (f.lastModified() < time) {
						f.delete();
					}
				}
		}
	}

	/** 删除文件或文件夹 */
	public static boolean deleteFile(String path) {
		// An empty path counts as success, as does a file that does not exist.
		if (!TextUtils.isEmpty(path)) return deleteFile(new File(path));
		return true;
	}

	/** 删除文件或文件夹 */
	public static boolean deleteFile(File f) {
		// A directory returns true after deleteDirectory and false, through the last line, if it
		// throws. A plain file returns the result of delete.
		if (f == null || f.exists() == false) return true;
		if (f.isDirectory())
			try {
				org.apache.commons.io.FileUtils.deleteDirectory(f);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		else return f.delete();
		return false;
	}

	/**
	 * 传入一个绝对路径或文件名称获取对应文件的名称
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileName(String path) {
		if (isSpace(path)) {
			return path;
		}
		// Without a separator the whole string is taken as the name.
		int p = path.lastIndexOf(File.separator);
		return p != -1 ? path.substring(p + 1) : path;
	}

	public static String getFileNameWithoutExtension(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			filePath = filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.length());
			// The cut is made at the first dot, so "a.tar.gz" gives "a" and ".nomedia" gives "".
			// getFileNameWithoutSuffix uses the last dot instead.
			int extenPosi = filePath.indexOf(".");
			filePath = (extenPosi >= 0) ? filePath.substring(0, extenPosi) : filePath;
			return filePath;
		}
		return "";
	}

	/** 获取不包含后缀的文件名称 */
	public static String getFileNameWithoutSuffix(File f) {
		if (f == null) return "";
		String n = f.getName();
		// The check i > 0 keeps dot-leading names whole: ".nomedia" stays ".nomedia", and
		// "a.tar.gz" becomes "a.tar".
		int i = n.lastIndexOf(".");
		if (i > 0) n = n.substring(0, i);
		return n;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param url
	 * @return 获取文件拓展名
	 */
	public static String getFileExtension(String url) {
		String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
		if (TextUtils.isEmpty(suffix)) {
			// getMimeTypeFromExtension() doesn't handle spaces in filenames nor can it handle
			// urlEncoded strings. Let's try one last time at finding the extension.
			int dotPos = url.lastIndexOf('.');
			// The fallback takes the text after the last dot, so "my file.mp4" gives "mp4".
			// Without a dot the result stays empty.
			if (0 <= dotPos) {
				suffix = url.substring(dotPos + 1);
			}
		}
		return suffix;
	}

	/**
	 * 根据文件开头的BOM判断文件编码
	 * @param filePath
	 * @return Unicode、UTF-16BE，其余情况为UTF-8
	 */
	public static String getFileEncoding(String filePath) {
		BufferedInputStream bin = null;
		try {
			bin = new BufferedInputStream(new FileInputStream(filePath));
			// The first two bytes are combined big-endian, so FF FE gives 0xfffe. On an empty file
			// both reads return -1, giving (-1 << 8) + -1 = -257, which matches neither BOM and
			// falls through to UTF-8.
			int p = (bin.read() << 8) + bin.read();
			if (p == 0xfffe) {
				return "Unicode";
			} else if (p == 0xfeff) {
				return "UTF-16BE";
			}
			return "UTF-8";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bin != null) {
				try {
					bin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "UTF-8";
	}

	/**
	 * 复制文件
	 * @param srcFile
	 * @param desFile
	 * @return 0保存成了 1已存在  -1参数为空  -2源文件不存在 -3源文件不是文件 -4源文件无可读权限 -5目标文件不存在且无法新建  -6目标文件不存在且无法写入  -7未知异常保存失败
	 */
	public static int saveFile(String srcFile, String desFile, boolean isCover) throws IOException {
		// The checks run in order, and the first one that fails decides the return code.
		if (srcFile == null || desFile == null) {
			return -1;
		}
		File source = new File(srcFile);
		if (!source.exists()) {
			return -2;
		}
		if (!source.isFile()) {
			return -3;
		}
		if (!source.canRead()) {
			return -4;
		}
		File target = new File(desFile);
		if (target.exists()){
			if(!isCover){
				return 1;
			}
			// With isCover set, an existing target is deleted without checking the result and then
			// recreated below.
			target.delete();
		}
		createNewFile(target);
		// If createNewFile failed, for example because the parent folder could not be made, the
		// target is not a file and -5 is returned.
		if (!target.isFile()) {
			return -5;
		}
		if (!target.canWrite()) {
			return -6;
		}

		FileInputStream is = null;
		FileOutputStream os = null;

		byte[] buf = new byte[8192];
		int readed;
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(target);
			// For a FileInputStream, read returns -1 at end of stream, which ends the loop. Any
			// exception deletes the partial target and leads to -7.
			while ((readed = is.read(buf)) > 0) {
				os.write(buf, 0, readed);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.deleteFile(target);
		} finally {
			IOUtil.closeQuietly(os,is);
		}
		return -7;
	}

	/**
	 * 下载file保存.
	 * @param url
	 * @param path
	 * @return 0参数为空、sdcard不存在或保存失败  1目标文件已存在  2保存成功
	 */
	public static int downloadAndSave(final String url, final String path) {
		// Requires mounted external storage whatever the target path is.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || !SdcardUtils.isSdcardExist()) {
			return 0;
		}
		File target=new File(path);
		// An existing target is reported as 1 without any network request.
		if (new File(path).exists()) {
			return 1;
		}
		// Data goes to path + ".cache" and is renamed onto the target only after the whole body
		// has been written, so a partial download never appears at the target path. A leftover
		// temp file from an earlier run is removed first.
		File targetTemp = new File(target.getAbsolutePath()+".cache");
		if(targetTemp.exists()){
			targetTemp.delete();
		}
		Response response = null;
		InputStream is = null;
		FileOutputStream os = null;
		boolean success = false;
		try {
			// execute is a blocking request, so the method must not be called on the main thread.
			response = ((GetRequest) OkGo.get(url).tag((Object) null)).execute();
			// A non-2xx response writes nothing and ends with 0.
			if (response.isSuccessful()) {
				createNewFile(targetTemp);
				os = new FileOutputStream(targetTemp);
				is = response.body().byteStream();
				byte[] buf = new byte[5 * 1024];
				int readed;
				while ((readed = is.read(buf)) != -1) {
					os.write(buf, 0, readed);
					os.flush();
				}
				success = targetTemp.renameTo(target);
				if (!success) {
					deleteFile(targetTemp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			deleteFile(targetTemp);
		}finally {
			// Closing the response releases the connection even when reading failed.
			if(response != null) {
				response.close();
			}
			IOUtil.closeQuietly(is, os);
		}
		return success ? 2 : 0;
	}

	public static final boolean createNewFile(@Nullable File f) {
		// Null returns false, and an existing path of any kind returns true. Otherwise the parent
		// must pass ensureFolderExist before createNewFile is tried.
		if (f == null) return false;
		if (!f.exists()) {
			if(ensureFolderExist(f.getParent())){
				try {
					return f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			return true;
		}
		return false;
	}

	/** 判断手机中是否有SD卡 */
	public static boolean isSdcardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getValidFileName(String oldFileName){
		return getValidFileName(oldFileName,"");
	}
	/** 去掉特殊符号空格 */
	public static String getValidFileName(String oldFileName,String replaceStr){
		// The class lists ASCII and full-width punctuation; each match is replaced by replaceStr,
		// and all spaces are then removed. Dots are not listed, so extensions survive: "a b?.txt"
		// becomes "ab.txt".
		String regEx="[`~!@#$%^*=|{}':;',\\[\\]<>/?~！@#￥%……*——|{}【】‘；：”“’。，、？]";
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(oldFileName);
		return m.replaceAll(replaceStr).replaceAll(" ", "");
	}

	/**
	 * 保存文件名和文件路径相同，且经过隐藏处理，不能被其他应用扫描到.nomedia（隐藏程序产生的多媒体文件）
	 * @param path
	 * @return
	 */
	public static boolean hideMedias(String path){
		if (TextUtils.isEmpty(path)) return false;
		// The media scanner skips folders that contain a .nomedia file. The method returns false
		// when the marker already exists, and also when the folder is missing, because
		// createNewFile then throws.
		File nomedia_f = new File(path,".nomedia");
		if (nomedia_f.exists() == false) {
			try {
				return nomedia_f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/** 搜索文件夹下所有特定文件 */
	@NonNull
	public static List<File> searchFilesWithSuffix(File folder, final String suffix){
		List<File> files = new LinkedList<>();
		// The suffix is lower-cased once and passed down the recursion. Directories are never
		// added, even when their names match. A null suffix throws.
		final String lowerSuffix = suffix.toLowerCase();
		if (folder != null && folder.exists() && folder.isDirectory()) {
			File[] fs = folder.listFiles();
			if (fs != null)
				for(File f : fs){
					//是文件夹的快速搜索
					if (f.isDirectory()) {
						files.addAll(searchFilesWithSuffix(f,lowerSuffix));
					}
					else
						if (f.getName().toLowerCase().endsWith(lowerSuffix))
							files.add(f);
				}
		}
		return files;
	}

	/** 是否本地路径（文件路径、file:// 或 content:// 等），即不是 http/https 网络地址 */
	public static boolean isLocalPath(String path) {
		return !TextUtils.isEmpty(path) && !android.webkit.URLUtil.isNetworkUrl(path);
	}

	public static boolean isFilePathAndExist(String localPhotoUrl) {
		// Also true for directories.
		return !TextUtils.isEmpty(localPhotoUrl) && new File(localPhotoUrl).exists();
	}

	public static boolean isSameFile(String path1, String path2) {
		if(TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2))
			return false;
		try {
			// Canonical paths resolve ".." and symbolic links, so "/a/b/../c" and "/a/c" compare
			// equal.
			return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 保存文件到指定文件路径 */
	public static boolean saveFile(final InputStream is, final File target) {
		FileOutputStream os = null;
		try {
			// Uses the same temp-then-rename scheme as downloadAndSave. The input stream is closed
			// in finally, so the caller gives up ownership of it.
			File targetTemp = new File(target.getAbsolutePath()+".cache");
			FileUtil.deleteFile(targetTemp);
			createNewFile(targetTemp);
			os = new FileOutputStream(targetTemp);
			byte[] buf = new byte[8 * 1024];
			int readed;
			while ((readed = is.read(buf)) > 0) {
				os.write(buf, 0, readed);
			}
			os.flush();
			return targetTemp.renameTo(target);
		} catch (Exception e) {
			deleteFile(new File(target.getAbsolutePath()+".cache"));
			e.printStackTrace();
		}finally {
			IOUtil.closeQuietly(os, is);
		}
		return false;
	}

	/**
	 * 获取文件路径的URI
	 * @param context
	 * @param file
	 * @return
	 */
	static Uri getUriForFile(Context context, File file) {
		Uri fileUri;// 文件URI(适配content://)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断Android版本
			String authority = context.getPackageName() + ".fileprovider";//application,内容提供者组件的android:authorities属性值
			fileUri = FileProvider.getUriForFile(context, authority, file);
		} else {
			fileUri = Uri.fromFile(file);
		}
		return fileUri;
	}

	/**
	 * 文件或文件夹的大小是否超过size，累计超过后即返回，不再统计剩余文件
	 */
	public static boolean isJustGreaterThanFileSize(File file, long size) {
		// Strictly greater: a total exactly equal to size gives false.
		return sizeUpTo(file, size) > size;
	}

	/**
	 * Each child receives the remaining budget, and the loop stops once the running total passes
	 * limit. With limit 100 and children of 60, 50 and 30 bytes, the total reaches 110 after the
	 * second child and the third is never read.
	 */
	private static long sizeUpTo(File file, long limit) {
		if (file.isFile())
			return file.length();
		final File[] children = file.listFiles();
		long total = 0;
		if (children != null)
			for (final File child : children) {
				total += sizeUpTo(child, limit - total);
				if (total > limit)
					break;
			}
		return total;
	}

	/** 文件存在并且可读 */
	public static boolean isExistAndCanRead(File file) {
		return file != null && file.exists() && file.canRead();
	}

	/** 文件夹下的所有文件（含子文件夹中的文件），不含文件夹本身 */
	@NonNull
	public static List<File> listAllFilesWithoutFolder(File folder) {
		// Recursion adds the files of every subfolder, and directories themselves are never added.
		List<File> files = new LinkedList<>();
		if (folder != null && folder.exists() && folder.isDirectory()) {
			File[] fs = folder.listFiles();
			if (fs != null)
				for (File f : fs) {
					if (f.isDirectory())
						files.addAll(listAllFilesWithoutFolder(f));
					else
						files.add(f);
				}
		}
		return files;
	}
}
