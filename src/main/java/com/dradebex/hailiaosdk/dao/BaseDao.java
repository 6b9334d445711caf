/*
 * Generic CRUD contract over one entity type T: delete, list by id in either order, fetch by one
 * id or many, save and update.
 */
package com.dradebex.hailiaosdk.dao;

import java.util.List;

/**
 * 基础dao类，减少后面在使用时的重复代码。
 */

public interface BaseDao<T> {
	
	void delete(T t);
	
	List<T> findAllByIdAsc();
	
	List<T> findAllByIdDesc();
	
	T getById(Long id);
	
	List<T> getByIds(Long[] ids);
	
	T save(T t);
	
	void update(T t);

}
