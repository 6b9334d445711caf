/*
 * Defines a track label stored as a database row, with a server id, a name and the id of the track
 * it belongs to. It also keeps a shared in-memory cache of label lists, keyed by track type id,
 * which is filled from a remote search. requstLabels answers from that cache when it can and
 * otherwise asks UserAPI. getLabelsString turns a list of labels into one comma-separated line for
 * display.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 轨迹标签
 *
 */
@DatabaseTable
public class TrackLabel implements Serializable{

	private static final long serialVersionUID = 167578568L;
	
	public static final String FIELD_SERVER_ID = "serverId";

	public static final String FIELD_NAME = "name";
	public static final String FIELD_TRACK_ID = "trackId";
	
	/**
	 * Local row key, generated by the database, which is separate from serverId.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	/** 标签ID */
	@DatabaseField
	public long serverId;
	/** 标签名 */
	@DatabaseField
	public String name;
	/** 轨迹ID */
	@DatabaseField
	public int trackId;
	
	public TrackLabel() {
	}

	public TrackLabel(long id,String name){
		this.serverId = id;
		this.name = name;
	}

	public TrackLabel(long id,String name,int trackId){
		this.serverId = id;
		this.name = name;
		this.trackId = trackId;
	}
	
	@Override
	public String toString() {
		return "TrackLabel [serverId=" + serverId + ", name=" + name + "]";
	}


	/**
	 * Shared cache of label lists for every caller, keyed by track type id, where key 0 holds the
	 * full list. It is filled only by requstLabels.
	 */
	public static HashMap<Long,List<TrackLabel>> trackLabels=new HashMap<>(10);

	public static void requstAllLabels(final TNotifyListener<List<TrackLabel>> listener){
		requstLabels(0, listener);
	}

	/**
	 * A cached list is handed back at once. Otherwise, only a successful call (id == 0) with a
	 * non-empty result is cached and passed to the listener. A failed call or an empty result is
	 * not cached, so the next call asks the server again.
	 */
	public static void requstLabels(final long trackTypeId, final TNotifyListener<List<TrackLabel>> listener){
		if(trackLabels!=null && trackLabels.containsKey(trackTypeId)){
			if(listener!=null){
				listener.onSucceed(trackLabels.get(trackTypeId));
			}
			return;
		}
		UserAPI.reqSearchTrackTag(null, trackTypeId, new HttpCallback<List<TrackLabel>>(){
			@Override
			public void onAfterUIThread(@Nullable List<TrackLabel> result, int id, @Nullable String msg, @Nullable Exception e) {
				if(id == 0){
					if(result!=null && !result.isEmpty() ){
						trackLabels.put(trackTypeId,result);
						LogUtil.d(TrackLabel.class, "searchTrackTag  trackTypeId="+trackTypeId+" : "+ result);
						if(listener!=null){
							listener.onSucceed(result);
						}
					}
				}
			}
		});
	}
	/**
	 * Joins label names with commas and strips the trailing one, so the names "A" and "B" give
	 * "A,B". A null or empty list gives "".
	 */
	public static String getLabelsString(List<TrackLabel> trackLabelList) {
		if(trackLabelList!=null&&!trackLabelList.isEmpty()){
			StringBuilder text=new StringBuilder();
			for(TrackLabel trackLabel:trackLabelList){
				text.append(trackLabel.name + ",");
			}
			String name = text.toString();
			if (name.endsWith(",")) {
				name = name.substring(0, name.length() - 1);
			}
			return name;
		}else{
			return "";
		}
	
	}
}
