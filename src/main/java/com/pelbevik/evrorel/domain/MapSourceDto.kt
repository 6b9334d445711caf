/*
 * Describes one map source, with defaults of gcj02 coordinates, an empty name and tile list, not
 * default and not downloadable. @JvmOverloads lets Java callers leave out trailing constructor
 * arguments, and Serializable lets an instance be passed whole.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 地图源
 */
data class MapSourceDto @JvmOverloads constructor(
        /**
         * 对应地图服务端id
         */
        var id:Int=0,
        /**
         * 坐标系
         */
        var coordinateSystem:String ="gcj02",
        /**
         * 描述
         */
        var des: String?="",
        /**
         * 地图名
         */
        var name:String="",
        /**
         * 状态
         */
        var status:Int=0,
        /**
         * 是否默认选中
         */
        var isdefault:Boolean =false,
        /**
         * 包含的多个图层
         */
        var tiles:ArrayList<MapSourceTileDto> =ArrayList(),
        /**
         * 图的标识
         */
        var drawingNumber:String? =null,

        /**
         * 是否可以下载
         */
        var downloadable:Boolean =false
):Serializable {

        /**
         * 与 getIsdefault 相同，另一种大小写的访问方法
         */
        fun getIsDefault(): Boolean = isdefault

        /**
         * Writes the same isdefault property that the primary constructor sets, so getIsDefault
         * and the generated accessor always read the same value.
         */
        fun setIsDefault(isdefault: Boolean) {
                this.isdefault = isdefault
        }
}
