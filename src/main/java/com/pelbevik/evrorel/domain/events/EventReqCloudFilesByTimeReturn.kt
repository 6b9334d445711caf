package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.CloudPicItemBean
import com.pelbevik.android.entity.output.PageInfo

/**
 * 按时间刷新云相册返回
 * @param customerId 用戶唯一標識
 * @param categoryType 類型  0(無分類)   2（POI名稱分類）
 */
data class EventReqCloudFilesByTimeReturn(val customerId: Long,val categoryType:Int,val queryId:Long,val pageInfo: PageInfo, val beanList: List<CloudPicItemBean>?, val resultCode: Int,val nextPage:Boolean)
