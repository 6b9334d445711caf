/*
 * Wraps a recorded media file so it can be turned into an ImageBean for the image picker. Videos
 * are converted directly. Images are converted only when the file exists, and get their pixel
 * size, location and modification time from the file itself.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

import java.io.File
import java.io.FileInputStream
import java.io.Serializable

data class RecordMediaInfo(@FileType val fileType: Int, val filePath: String, var latlng: LatLng? = null) : Serializable {
    fun toImageBean(): ImageBean? {
        // file type 2: video, file type 0: image
        if (fileType == 2)
            // The video branch uses the ImageBean constructor that takes the file type, so it
            // reads no dimensions or timestamp. A missing location becomes 0.0 through orZero.
            return ImageBean(filePath, fileType, latlng?.latitude.orZero(), latlng?.longitude.orZero())
        else if (fileType == 0 && FileUtil.isFilePathAndExist(filePath)) {
            // Reads only the image bounds for width and height. A null result from the decoder
            // gives a size of 0 x 0.
            val bmOptions = BitmapDecodeUtil.decodeImageBounds(FileInputStream(filePath), true)
            val photoW = bmOptions?.outWidth.orZero()
            val photoH = bmOptions?.outHeight.orZero()
            // The EXIF location is read only when no location was given. It is stored back into
            // the mutable latlng, so later calls reuse it and skip the EXIF read.
            if (latlng == null) {
                val point = ExifUtils.getLagLng(filePath)
                if (point != null) latlng = LatLng(point.latitude, point.longitude)
            }
            return ImageBean(filePath, photoW, photoH, latlng?.latitude.orZero(), latlng?.longitude.orZero(), File(filePath).lastModified())
        }
        // Any other file type, or an image path that does not exist, gives null.
        return null
    }
}
