/*
 * Generic database change notice: dbType tells whether rows were added (0), removed (1) or updated
 * (2). A producer records the rows as ids, as data objects or as both, through add methods that
 * return this same event for chaining.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DbEvent<T> {
	@IntDef({type_added,type_removed,type_updated})
	@Retention(RetentionPolicy.SOURCE)
	public @interface DbEventType{
	
	}
	public static final int type_added = 0;

	public static final int type_removed = type_added + 1;
	
	public static final int type_updated = type_removed + 1;
	
	public final List<T> changedDatas = new ArrayList<>();
	
	/**
	 * A set, so adding the same id twice records it once, while the data list keeps duplicates.
	 */
	public final HashSet<Long> changedDbIds = new HashSet<>();
	
	@DbEventType
	public final int dbType;
 
	public DbEvent(@DbEventType int dbType) {
		this.dbType = dbType;
	}
	
	public DbEvent addChangedId(@NonNull Long id){
		changedDbIds.add(id);
		return this;
	}
	
	public DbEvent addChangedId(@NonNull Long... ids){
		for (Long id : ids) {
			changedDbIds.add(id);
		}
		return this;
	}
	
	public DbEvent addChangedDatas(@NonNull T data){
		changedDatas.add(data);
		return this;
	}
	
	public DbEvent addChangedDatas(@NonNull T... datas){
		for (T data : datas) {
			changedDatas.add(data);
		}
		return this;
	}
	
	public DbEvent addChangedDatas(List<T> list){
		changedDatas.addAll(list);
		return this;
	}
	
	public int getChangedCount(){
		// Sums both collections, so ids {5, 7} plus three data objects give 5.
		return changedDbIds.size()+changedDatas.size();
	}
	
}
