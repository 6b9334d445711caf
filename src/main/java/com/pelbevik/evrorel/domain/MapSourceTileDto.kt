package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 地图源瓦片数据
 */
data class MapSourceTileDto(var id:Int=0,var host:String?=null,var maxzoom:Int=0,var minzoom:Int=0,var name:String?=null,var sourceId:Int=0,var tileSize:Int=0,var url:String?=null,
                            var keys:ArrayList<String> = ArrayList())
    : Serializable
