package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

import java.util.ArrayList

/**
 * 剪切图片完成
 */
data class EventPicReturn(val requestCode:Int, val result:ArrayList<ImageBean>)
