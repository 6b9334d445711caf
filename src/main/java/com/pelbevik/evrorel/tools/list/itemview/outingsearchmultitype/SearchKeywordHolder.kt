package com.pelbevik.evrorel.tools.list.itemview.outingsearchmultitype

/**
 * @desc 搜索关键字的来源，点击时才读取当前关键字
 */
internal class SearchKeywordHolder(val keywordProvider: () -> String)
