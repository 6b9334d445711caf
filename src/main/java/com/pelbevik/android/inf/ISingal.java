package com.pelbevik.android.inf;

/**
 * 获得中间件的一些状态，如是否已经准备就绪，当前信号强度等
 */
public interface ISingal {

	
	/**
	* @category 中间件是否准备完毕
	* @return 如准备完毕返回：true
	 */
	public abstract boolean isReadiness();

	/**
	* @category 获得当前信号强度
	* @return 当前信号强度。信号强度越高，表示连接越顺畅。
	*/
	public abstract int getCurSingal();
}
