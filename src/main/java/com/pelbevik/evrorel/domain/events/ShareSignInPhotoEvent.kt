package com.pelbevik.evrorel.domain.events

import android.graphics.Bitmap

/**
 * 分享签到照片
 */
class ShareSignInPhotoEvent(val bmp: Bitmap)
