package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.CloudPicItemBean
import com.pelbevik.android.entity.output.PageInfo

/**
 * @描述	      ${根据拍摄时间查询云相册的照片的返回数据}
 */
data class EventReqCloudFilesByTimeReturn(val customerId: Long, val categoryType: Int, val queryId: Long,
                                          val pageInfo: PageInfo, val beanList: List<CloudPicItemBean>?, val resultCode: Int, val nextPage: Boolean)
