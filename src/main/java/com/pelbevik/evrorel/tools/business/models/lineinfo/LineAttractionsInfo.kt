/*
 * Serializable, mutable record for one attraction of a line, whose equality and hash depend only
 * on id and cityId, so other fields never affect set or map lookups.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

/**
 * 线路景点列表对象
 *
 */
data class LineAttractionsInfo(
    var id: Long? = null,
    var parentId: Long? = null,
    var cityId: Long? = null,
    var name: String? = null,
    var lon: Float? = null,
    var lat: Float? = null,
    var address: String? = null,
    var open: Byte? = null,
    var cover: Long? = null,
    var headImage: Long? = null,
    var indexType: Int? = null, // 0 景点详情，其它为专区首页
    var boutique: Byte? = null, // 1 精品
    var favoriteId: Long? = null, // >0 已收藏
    var favoriteNum: Int? = null,
    var typeName: String? = null,
    var sorts: String? = null, // 标签页 id，逗号分隔
    var province: String? = null,
    var city: String? = null,
    var intro: String? = null, // 以下四项为 HTML
    var tickets: String? = null,
    var openTime: String? = null,
    var traffic: String? = null
) : Serializable {

    /**
     * Records with the same id and cityId are equal even if other fields differ; two records with
     * both fields null also match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LineAttractionsInfo) {
            id == other.id && cityId == other.cityId
        } else super.equals(other)
    }

    /**
     * Hashes the same two fields as equals; for id 5 and cityId 2 it gives 31*5+2 = 157.
     */
    override fun hashCode(): Int {
        return 31 * (id?.hashCode() ?: 0) + (cityId?.hashCode() ?: 0)
    }
}
