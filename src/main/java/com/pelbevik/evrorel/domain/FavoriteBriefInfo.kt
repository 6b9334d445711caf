/*
 * Holds a serializable summary of one favorite, with a nested description and a numeric type code
 * turned into a display label. Identity rests on id alone, so entries with equal ids count as
 * equal in sets and maps even when other fields differ.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 收藏的简要信息
 */
data class FavoriteBriefInfo(
    var id: Long?=0,//id
    var picId: Long?=0,//图片的id
    var favoriteTitle: String?="",//收藏的标题
    var favoriteDescriptionInfo: FavoriteDescriptionInfo?=null,//简要信息
    var favoritType: Int?=0,//类型 type 1活动 2动态 3游记 4话题
    var targetId: Long?=0,//目标id
    var favoriteTime: Long?=0,//收藏的时间
    var fileIsDelete: Int?=0,//图片是否被删除了
    var favoriteDescriptionString: String?=null,//收藏附带的描述信息
):Serializable{

    override fun equals(other: Any?): Boolean {
        if (other is FavoriteBriefInfo){
            // Only id is compared, matching hashCode below.
            return other.id==id
        }
        return false
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, the same as the default id 0.
        return id?.hashCode() ?: 0
    }


    /**
     * 根据当前类型吧收藏的类型名称返回回来
     */
    public fun getFavoritTypeName():String{
        // Codes 1 to 4 map to labels; any other value, including null, gives "未知".
        return when{
            favoritType==3->"游记"
            favoritType==4->"话题"
            favoritType==1->"活动"
            favoritType==2->"动态"
            else -> "未知"
        }
    }
}
