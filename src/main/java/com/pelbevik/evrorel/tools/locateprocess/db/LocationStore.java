/*
 * Writes and reads location fixes through the content provider at CONTENT_URI rather than opening
 * the database directly. insertAll sends one batch of inserts, counts those that got a real row
 * id, and may then delete rows older than five days, at most once every five hours per process.
 * queryRange reads back the fixes that fall between two times, in time order.
 */
package com.pelbevik.evrorel.tools.locateprocess.db;

import app.util.AppContext;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationStore {
	
	public static final String PATH = "mylocation";
	
	/**
	 * Built from the package name; MyLocationProvider registers its URI matcher with this
	 * authority, so the two always agree.
	 */
	public static final String AUTHORITY = AppContext.getContext().getPackageName() + ".provider.locate";
	
	
    /**
     * 每5小时清除一次
     */
    private static final long CLEANUP_INTERVAL_MS = 1000 *60 * 60 * 5;
    
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
    
    /**
     * 只保留5天内的数据
     */
    private static final long RETENTION_MS = 1000 * 60 * 60 * 24 * 5;
    
    /**
     * 上次清除过期数据的时间
     */
    private static long lastCleanupTime = 0L;
    
    /**
	 * 批量保存位置列表
	 * @return 插入的条数
	 */
	public static int insertAll(Context context,
			List<MyLocation> myLocations) {
		// A null or empty list returns 0 without calling the provider and without running cleanup.
		if (null == myLocations || myLocations.isEmpty())
			return 0;

		ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>(
				myLocations.size());

		for (MyLocation myAddress : myLocations) {
			list.add(myAddress.toContentProviderOperation(CONTENT_URI));
		}
		try {
			ContentProviderResult[] resultArray = context.getContentResolver()
					.applyBatch(AUTHORITY, list);
			
			if (resultArray != null) {
				// Cleanup runs only after a batch has returned results.
				cleanOldRecords(context);
				int inserted = 0;
				for (ContentProviderResult result : resultArray) {
					// MyLocationProvider.insert returns the request URI with the row id appended,
					// ending in -1 when SQLite rejects the row, for example a second fix with the
					// same TIME, so only ids other than -1 are counted.
					if (result != null && result.uri != null && ContentUris.parseId(result.uri) != -1)
						inserted++;
				}
				return inserted;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	/**
	 * 清除过期数据
	 */
	private static void cleanOldRecords(Context context) {
		long currentTimeMillis = System.currentTimeMillis();
		// lastCleanupTime starts at 0, so the first successful insert in a process always cleans
		// up; after a cleanup at time T, the next one waits until after T + 18,000,000 ms.
		if (currentTimeMillis - lastCleanupTime > CLEANUP_INTERVAL_MS) {
			long expired = currentTimeMillis - RETENTION_MS;
			// Deletes rows whose TIME is below now minus 432,000,000 ms, which is five days.
			context.getContentResolver().delete(CONTENT_URI, MyLocation.COLUMN_TIME + " < " + expired, null);
			lastCleanupTime = currentTimeMillis;
		}
	}

	public static List<MyLocation> queryRange(Context context, long startTime, long endTime) {
		// Both bounds are exclusive, so a fix at exactly startTime or endTime is not returned.
		String selection = MyLocation.COLUMN_TIME + " > " + startTime + " AND " + MyLocation.COLUMN_TIME + " < " + endTime;
		List<MyLocation> list = new ArrayList<MyLocation>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CONTENT_URI, MyLocation.COLUMNS, selection, null, MyLocation.COLUMN_TIME + " ASC");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(MyLocation.fromCursor(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			// Any failure, including a null cursor, is caught, and the rows read up to that point
			// are returned.
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(cursor);
		}
		return list;
	}
	
}
