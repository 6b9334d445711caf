package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

/**
 * @Description 选择图片界面 返回
 */
data class EventPicReturn(val result: ArrayList<ImageBean>)
