package com.pelbevik.android.inf;

public interface IShowLog {

	/**
	* @category 为控件设置文本，该函数主要处理子线程数据到主线程上的更新问题。
	* @param log 需要显示的文本内容。
	*/
	public abstract void showLog(String log);
}
