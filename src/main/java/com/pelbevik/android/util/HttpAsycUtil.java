package com.pelbevik.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p reviewer="" reviewTime="">
 * HTTP请求线程池管理类
 * </p>
 */
public class HttpAsycUtil {

	/**可重用固定线程数的线程池*/
	private static ExecutorService services = Executors.newFixedThreadPool(6);

	/**
	 * <p>
	 * 提交任务
	 * </p>
	 * 
	 * @param runnable		具体任务
	 */
	public static void submit(Runnable runnable){
		if(services == null){
			services = Executors.newFixedThreadPool(6);
		}
		services.submit(runnable);
	}
	
	/**
	 * <p>
	 * 关闭
	 * </p>
	 * 
	 * @return		true,关闭成功；false，关闭失败
	 */
	public static boolean closeExecutors(){
		boolean flag = true;
		if(services != null){
			try{
				services.shutdown();
				services = null;
			}catch (Exception e) {
				flag = false;
			}
		}
		return flag;
	}
}
