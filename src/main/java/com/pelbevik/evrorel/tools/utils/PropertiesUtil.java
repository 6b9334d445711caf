/*
 * Reads and writes one key-value config file at FilePaths.getDataCacheConfigPath(), caching the
 * loaded Properties in a static field on first access. getValue and saveProperties(key, value)
 * share that cached object under the class lock, and each write rewrites the whole file with a
 * comment string taken from the app resources. Loading and saving use a Reader/Writer path on API
 * 9 and later and a byte-stream path below it. I/O errors are printed and swallowed, so a missing
 * or unreadable file yields an empty Properties rather than null.
 */
package com.pelbevik.evrorel.tools.utils;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
	/**
	 * Loaded at most once and then reused for the life of the process, so changes made to the file
	 * by other means are not seen.
	 */
	private static Properties properties;
	/**
	 * 获取SD卡缓存配置文件（首次调用时加载）
	 */
	private synchronized static Properties getSdcardConfigProperties(){
		// loadProperties returns an empty object when the file is absent or unreadable, so the
		// field is non-null after the first call.
		if (properties==null) {
			properties=loadProperties(FilePaths.getDataCacheConfigPath());
		}
		return properties;
	}
	

	/**
	 * 获取SD卡配置文件中的键值对，如果获取不到则返回null
	 * @param key
	 */
	public synchronized static Object getValue(@NonNull String key){
		Properties prop=getSdcardConfigProperties();
		// Values written through saveProperties(key, value) come back as Strings.
		return prop != null ? prop.get(key) : null;
	}

	/**
	 * 从指定的properties路径文件中加载key-value里面返回
	 * @param path 指定properties路径
	 * @return key-value对象
	 */
	@NonNull
	public static Properties loadProperties(@NonNull String path){
		return loadProperties(new File(path));
	}

	/**
	 * <p>使用InputStream方式加载Properties<p/>
	 * @param file properties文件
	 */
	private static Properties loadPropertiesByOutputStream(File file){
		Properties properties = new Properties();
		FileInputStream fis = null;
		// A null or missing file is not an error here; the empty Properties is returned as is.
		if (file!=null&&file.exists()) {
			try{
				fis = new FileInputStream(file);
				properties.load(fis);
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				IOUtil.closeQuietly(fis);
			}
		}
		return properties;
	}

	/**
	 * <p>使用Reader方式加载Properties<p/>
	 * @param file properties文件
	 */
	@TargetApi(9)
	private static Properties loadPropertiesByWriter(File file){
		Properties properties = new Properties();
		FileReader fileReader = null;
		if (file!=null&&file.exists()) {
			try{
				fileReader = new FileReader(file);
				// FileReader decodes with the platform default charset, unlike the byte-stream
				// path.
				properties.load(fileReader);
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				IOUtil.closeQuietly(fileReader);
			}
		}
		return properties;
	}

	/**
	 * 保存Properties（ 在Android2.3之前调用OutputStream方法存储， 其他则调用FileWriter方法存储）<p/>
	 * @param properties properties
	 * @param path 指定保存的路径
	 * @param comments 描述
	 */
	public static void saveProperties(@NonNull Properties properties,@NonNull String path,@NonNull String comments){
		// This test must match the one in loadProperties so a file is read back with the same
		// encoding it was written in.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			savePropertiesByWriter(properties, path, comments);
		}else{
			savePropertiesByOutputStream(properties, path, comments);
		}

	}

	private static void savePropertiesByOutputStream(Properties properties,String path,String comments){
		FileOutputStream fileOutputStream = null;
		try{
			// FileOutputStream truncates the existing file, so the whole set is rewritten on each
			// save.
			fileOutputStream = new FileOutputStream(path);
			properties.store(fileOutputStream,comments);
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			IOUtil.closeQuietly(fileOutputStream);
		}
	}

	@TargetApi(9)
	private static void savePropertiesByWriter(Properties properties,String path,String comments){
		FileWriter fileWriter = null;
		try{
			fileWriter = new FileWriter(new File(path));
			properties.store(fileWriter,comments);
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			IOUtil.closeQuietly(fileWriter);
		}
	}


	/**
	 * 加载Properties
	 * @param file
	 */
	@NonNull
	public static Properties loadProperties(@NonNull File file){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			return loadPropertiesByWriter(file);
		}else{
			return loadPropertiesByOutputStream(file);
		}
	}

	/**
	 * 将键值对saveProperties到SD卡缓存配置文件中
	 * @param key
	 * @param value
	 */
	public synchronized static void saveProperties(@NonNull String key,Object value){
		Properties prop=getSdcardConfigProperties();
		if (prop!=null) {
			// A null value deletes the key instead of storing the text "null". Other values go
			// through String.valueOf, so 42 is stored as "42".
			if (value==null) {
				prop.remove(key);
			}else {
				prop.put(key, String.valueOf(value));
			}
			// Persists the entire cached set at once. A failed write is only logged, so the
			// in-memory change stays even though the file does not.
			saveProperties(prop, FilePaths.getDataCacheConfigPath(), App.app.getString(R.string.data_cache_text));
		}
	}
}
