package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.LineInfo

/**
 * @description: 线路选择接口
 */
interface MapLineSelectCallback {
	/**
	 * 线路选择结果
	 *
	 * @param result LineInfo:线路信息
	 */
	fun select(result: LineInfo?)

	/**
	 * 打开线路选择城市、区县界面
	 */
	fun filter()

	/**
	 * 城市切换监听
	 */
	fun onCityChanged(cityId: Long)

	/**
	 * 是否设置单选模式
	 *
	 * @param lineId: 单选线路ID
	 */
	fun isSingleChoice(lineId: Long): Boolean
}
