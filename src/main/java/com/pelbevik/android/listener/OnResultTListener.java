package com.pelbevik.android.listener;

/**
 * 异步回调监听器
 */
public interface OnResultTListener<T> {
	/**
	 * 异步回调
	 * @param sequence
	 * @param status {@link com.pelbevik.android.entity.input.CommonStatus}
	 * @param tag
	 */
	void onResponse(final short sequence, final  int status, final String desc, final T tag);

}
