/*
 * Supplies pages of FavoriteBriefInfo for the favoriteType given at construction through
 * FavoriteProxy.getMyFavoriteList, 10 items per page, with no caching.
 */
package com.pelbevik.evrorel.tools.list.datasource

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource

import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.FavoriteBriefInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy

class FavoriteBriefDataSource(private var favoriteType: Int) : HttpPagedDataSource<FavoriteBriefInfo>() {
    override fun fetchPage(info: PageInfo?, listener: HttpCallback<PageData<FavoriteBriefInfo>>) {
        // The cast only widens the type arguments to nullable ones to match the proxy's parameter;
        // generic casts are unchecked, so nothing is tested at runtime.
        FavoriteProxy.getMyFavoriteList(favoriteType,info,listener as HttpCallback<PageData<FavoriteBriefInfo?>?>)
    }

    override fun saveToCache(list: MutableList<FavoriteBriefInfo>?) {
    }

    override fun loadFromCache(): MutableList<FavoriteBriefInfo>? {
        return null
    }

    override fun getPageSize(): Short {
        return 10
    }
}
