/*
 * Implements BaseDao by forwarding each call to the database object held by MainApp, passing the
 * entity class read from the subclass's type argument; constructing a subclass also makes sure
 * that entity's table exists.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 基础dao实现类，减少后面在使用时的重复代码。
 */

public class BaseDaoImpl<T> implements BaseDao<T> {
	
	private Class<T> clazz;
	
	/**
	 * Reads T from the direct subclass declaration, e.g. LostMessageDaoImpl extends
	 * BaseDaoImpl<LostMessage> gives LostMessage.class, so the cast needs a subclass with a
	 * concrete type argument; clazz must be set before initDb, which hands it to checkTableExist.
	 */
	protected BaseDaoImpl() {
		//得到基础类的类型
		clazz = (Class<T>) ( (ParameterizedType) getClass().getGenericSuperclass() ).getActualTypeArguments()[0];
		initDb();
		System.out.println("clazz--->"+clazz);
		
	}
	
	//删除对象
	@Override
	public void delete(T t) {
		MainApp.getInstance().getDb().delete(t);
	}
	
	//查找所有并按照ID升序
	@Override
	public List<T> findAllByIdAsc() {
		// The second argument is the sort clause, so rows come back by id ascending; the
		// descending version below differs only there.
		return MainApp.getInstance().getDb().findAll(clazz, "id asc");
	}
	//查找所有并按照ID降序
	@Override
	public List<T> findAllByIdDesc(){
		return MainApp.getInstance().getDb().findAll(clazz, "id desc");
	}
	//查询指定ID的内容
	@Override
	public T getById(Long id) {
		return (T) MainApp.getInstance().getDb().findById(id, clazz);
	}
	
	@Override
	public List<T> getByIds(Long[] ids) {
		
		return null;
	}
	
	protected void initDb() {
		//数据库初始化时,判断表是否存在，不存在则创建表
		MainApp.getInstance().getDb().checkTableExist(clazz);
	}
	
	//保存
	@Override
	public T save(T t) {
		// Returns whatever saveBindId returns, cast to T.
		return (T) MainApp.getInstance().getDb().saveBindId(t);
	}
	
	@Override
	public void update(T t) {
		MainApp.getInstance().getDb().update(t);
	}
	

}
