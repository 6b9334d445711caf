package com.pelbevik.evrorel.tools.business.models

/**
 * By default the tile size is 256 and zoom runs from 1 to 18. The urls and servers fields hold
 * comma-separated lists.
 */
data class TileEntranceConfig(
    var name: String="",//名称
    var description: String="",//描述说明
    var tileSize: Int=256,//图片大小
    var minZoom: Int=1,//最小缩放等级
    var maxZoom: Int=18,//最大缩放等级
    var coordinateCorrectType: String="",//坐标系类型，g84、gcj、
    var urls: String="",//地图链接集合，逗号分隔
    var servers: String="",//服务，多个逗号分隔
    var deleteAble: Boolean=false,//是否可删除
    var useAddManually: Boolean=true,//是否使用AddManual
    var approvalNumber: String="",//审图号
 )
