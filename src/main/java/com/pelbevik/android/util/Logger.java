package com.pelbevik.android.util;

import android.util.Log;

/**
 * <p reviewer="" reviewTime="">
 * 系统日志统一管理
 * </p>
 */
public class Logger {
	
	/**日志类*/
	private org.apache.log4j.Logger log= null;	
	
	/**对象类型*/
	private Class<?> obj = null ;
	
	/**日志类实例*/
	private Logger logger = null ;
	
	/**是否是Android平台*/
	private static boolean isAndroid=false;//是否是android平台
	
	/**日志打印级别*/
	private static int showLogLevel=0;//日志输出的级别，0:info||debug||warn;1:info;2:debug;3:warn
	
	/**
	 * <p>
	 * 构造方法
	 * 构造日志类
	 * </p>
	 * 
	 * @param	obj		对象
	 */
	private Logger(Class<?> obj){
		this.log =org.apache.log4j.Logger.getLogger(obj);
		this.obj = obj ;
	}
	
	/**
	 * <p>
	 * 获取日志对象
	 * </p>
	 * 
	 * @return		日志实例
	 */
	public synchronized static Logger getLogger(Class<?> obj ){
		Logger logger  = new Logger(obj) ;
		return  logger ;
	}
	
	//=======================================================
	// PUBLIC
	//=======================================================
	/**
	 * <p>
	 * 打印文本信息
	 * </p>
	 * 
	 * @param	text		文本内容
	 */
	public void info(String text){
		if(showLogLevel==0||showLogLevel==1){
			if(isAndroid){
				Log.i(obj.getSimpleName(), ""+text);
			}else{
				log.info(obj.getSimpleName()+":"+text);
			}
		}
	}
	
	/**
	 * <p>
	 * 打印调试信息
	 * </p>
	 * 
	 * @param	text		文本内容
	 */
	public void debug(String text){
		if(showLogLevel==0||showLogLevel==2){
			if(isAndroid){
				Log.d(obj.getSimpleName(), ""+text);
			}else{
				log.debug(obj.getSimpleName()+":"+text);
			}
		}
	}
	
	/**
	 * <p>
	 * 打印警告信息
	 * </p>
	 * 
	 * @param	text		文本内容
	 */
	public void warn(String text) {
		if(showLogLevel==0||showLogLevel==3){
			if(isAndroid){
				Log.w(obj.getSimpleName(), ""+text);
			}else{
				log.warn(text);
			}
		}
	}
	
	/**
	 * <p>
	 * 打印错误信息
	 * </p>
	 * 
	 * @param	text		文本内容
	 */
	public void error(String text) {
		if(isAndroid){
			Log.e(obj.getSimpleName(), ""+text);
		}else{
			log.error(text);
		}
	}
	
	/**
	 * <p>
	 * 打印异常信息
	 * </p>
	 * 
	 * @param	e			异常
	 * @param 	ex			未使用
	 */
	public void error(Exception e, Throwable ex) {
		if(isAndroid){
			Log.e(obj.getSimpleName(), ""+e.getMessage());
		}else{
			log.error(e.getMessage());
		}
	}

	public boolean isInfoEnabled() {
		if(showLogLevel<=1)
			return true;
		else
			return false;
	}
	
	public boolean isDebugEnabled() {
		if(showLogLevel==0||showLogLevel==2)
			return true;
		else
			return false;
	}

	/**
	 * <p>
	 * 设置是否为安卓平台
	 * </p>
	 * 
	 * @param	android			true,安卓平台，false，普通平台
	 */
	public static void setAndroid(boolean android) {
		Logger.isAndroid = android;
	}

	/**
	 * <p>
	 * 设置日志打印级别
	 * </p>
	 * 
	 * @param	i		0:info||debug||warn;1:info;2:debug;3:warn
	 */
	public static void setShowLogLevel(int i) {
		Logger.showLogLevel = i;
	}

	
	
	
	

	
}
