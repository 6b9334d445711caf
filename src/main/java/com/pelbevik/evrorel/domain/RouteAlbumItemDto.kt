/*
 * A serializable route album record; every field has a default, and @JvmOverloads gives Java
 * overloaded constructors.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class RouteAlbumItemDto @JvmOverloads constructor(
        var id: Long = 0L,
        /*主键，自增id*/
        var name: String? = null,
        /*精品路线集名字*/
        var coverId: Long = 0L/*封面id*/
) : Serializable
