/*
 * Holds the query for searching routes inside a map viewport: four corner coordinates plus
 * optional filter and sort values, nearly all carried as strings. An instance is built either
 * directly through the constructor or through the nested Builder, which must be given the four
 * corners up front. The Builder's setters can be chained in any order before build() is called.
 * updateFromCondition then derives a new instance from a SelectLineCondition, replacing the filter
 * fields while keeping the viewport and location fields.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.pelbevik.evrorel.domain.SelectLineCondition

/**
 * Immutable value with 28 properties, of which only the four corners are required and all others
 * default to null. Because it is a data class, equals and hashCode compare all 28 properties, and
 * copy is what updateFromCondition relies on.
 */
data class RouteMapSearchParams(
    val topLeftLat: String,
    val topLeftLon: String,
    val bottomRightLat: String,
    val bottomRightLon: String,
    val zoom: Int? = null,
    val provinceId: String? = null,
    //搜索参数
    val cityId: String? = null,
    val keyword: String? = null,
    val orderField: String? = null,
    val orderType: String? = null,
    val difficulty: String? = null,
    val duration: String?= null,
    val types: String? = null,
    val routeCategory: String? = null,
    val longitude: String? = null,
    val latitude: String? = null,
    val minDistance: String? = null,
    val maxDistance: String? = null,
    val minDuration: String? = null,
    val maxDuration: String? = null,
    val minTotalMileage: String? = null,
    val maxTotalMileage: String? = null,
    val minClimb: String? = null,
    val maxClimb: String? = null,
    val minElevation: String? = null,
    val maxElevation: String? = null,
    val spotId: String? = null,
    val lockRouteId: String? = null
) {

    /**
     * The four corners are constructor parameters, so a builder cannot exist without a viewport.
     * The remaining 24 properties start as null and stay null unless their setter is called.
     */
    class Builder(
        private val topLeftLat: String,
        private val topLeftLon: String,
        private val bottomRightLat: String,
        private val bottomRightLon: String
    ) {
        private var zoom: Int? = null
        private var provinceId: String? = null
        private var cityId: String? = null
        private var keyword: String? = null
        private var orderField: String? = null
        private var orderType: String? = null
        private var difficulty: String? = null
        private var duration: String? = null
        private var types: String? = null
        private var routeCategory: String? = null
        private var longitude: String? = null
        private var latitude: String? = null
        private var minDistance: String? = null
        private var maxDistance: String? = null
        private var minDuration: String? = null
        private var maxDuration: String? = null
        private var minTotalMileage: String? = null
        private var maxTotalMileage: String? = null
        private var minClimb: String? = null
        private var maxClimb: String? = null
        private var minElevation: String? = null
        private var maxElevation: String? = null
        private var spotId: String? = null
        private var lockRouteId: String? = null
        /**
         * Each setter stores its argument and returns this same builder through apply, so calls
         * chain. Calling a setter twice keeps the last value, and passing null clears a value that
         * was set earlier.
         */
        fun provinceId(provinceId: String?) = apply { this.provinceId = provinceId }

        fun cityId(cityId: String?) = apply { this.cityId = cityId }

        fun keyword(keyword: String?) = apply { this.keyword = keyword }

        fun orderField(orderField: String?) = apply { this.orderField = orderField }

        fun orderType(orderType: String?) = apply { this.orderType = orderType }

        fun difficulty(difficulty: String?) = apply { this.difficulty = difficulty }

        fun duration(duration: String?) = apply { this.duration = duration }

        fun types(types: String?) = apply { this.types = types }

        fun routeCategory(routeCategory: String?) = apply { this.routeCategory = routeCategory }

        fun longitude(longitude: String?) = apply { this.longitude = longitude }

        fun latitude(latitude: String?) = apply { this.latitude = latitude }

        fun minDistance(minDistance: String?) = apply { this.minDistance = minDistance }

        fun maxDistance(maxDistance: String?) = apply { this.maxDistance = maxDistance }

        fun minDuration(minDuration: String?) = apply { this.minDuration = minDuration }

        fun maxDuration(maxDuration: String?) = apply { this.maxDuration = maxDuration }

        fun minTotalMileage(minTotalMileage: String?) = apply { this.minTotalMileage = minTotalMileage }

        fun maxTotalMileage(maxTotalMileage: String?) = apply { this.maxTotalMileage = maxTotalMileage }

        fun minClimb(minClimb: String?) = apply { this.minClimb = minClimb }

        fun maxClimb(maxClimb: String?) = apply { this.maxClimb = maxClimb }

        fun minElevation(minElevation: String?) = apply { this.minElevation = minElevation }

        fun maxElevation(maxElevation: String?) = apply { this.maxElevation = maxElevation }
        fun spotId(spotId: String?) = apply { this.spotId = spotId }

        fun lockRouteId(lockRouteId: String?) = apply { this.lockRouteId = lockRouteId }

        /**
         * Zoom is the only optional value typed as Int rather than String. It is passed through as
         * is, with no range check.
         */
        fun zoom(zoom: Int?) = apply { this.zoom = zoom }

        /**
         * Copies the builder's current values into a new instance by named arguments, so the field
         * order here does not need to match the constructor's. The builder stays usable
         * afterwards, and later setter calls do not change instances that were already built.
         */
        fun build(): RouteMapSearchParams {
            return RouteMapSearchParams(
                topLeftLat = topLeftLat,
                topLeftLon = topLeftLon,
                bottomRightLat = bottomRightLat,
                bottomRightLon = bottomRightLon,
                zoom = zoom,
                provinceId = provinceId,
                cityId = cityId,
                keyword = keyword,
                orderField = orderField,
                orderType = orderType,
                difficulty = difficulty,
                duration = duration,
                types = types,
                routeCategory = routeCategory,
                longitude = longitude,
                latitude = latitude,
                minDistance = minDistance,
                maxDistance = maxDistance,
                minDuration = minDuration,
                maxDuration = maxDuration,
                minTotalMileage = minTotalMileage,
                maxTotalMileage = maxTotalMileage,
                minClimb = minClimb,
                maxClimb = maxClimb,
                minElevation = minElevation,
                maxElevation = maxElevation,
                spotId = spotId,
                lockRouteId = lockRouteId
            )
        }
    }

    /**
     * Returns a new instance and leaves this one unchanged. It overwrites 19 filter fields from
     * the condition. Any condition field that is null sets the matching property to null rather
     * than keeping the old value. The nine properties not listed here keep their current values:
     * the four corners, zoom, provinceId, longitude, latitude and lockRouteId.
     */
    fun updateFromCondition(condition: SelectLineCondition): RouteMapSearchParams {
        // Most values pass through ?.toString(), so a non-null number such as 5 becomes "5" and a
        // null stays null. Keyword and types are assigned directly, without conversion.
        return copy(
            cityId = condition.cityId?.toString(),
            keyword = condition.keyword,
            orderField = condition.orderField?.toString(),
            orderType = condition.orderType?.toString(),
            difficulty = condition.difficulty?.toString(),
            duration = condition.duration?.toString(),
            types = condition.types,
            routeCategory = condition.routeCategory?.toString(),
            minDistance = condition.minDistance?.toString(),
            maxDistance = condition.maxDistance?.toString(),
            minDuration = condition.minDuration?.toString(),
            maxDuration = condition.maxDuration?.toString(),
            minTotalMileage = condition.minTotalMileage?.toString(),
            maxTotalMileage = condition.maxTotalMileage?.toString(),
            minClimb = condition.minClimb?.toString(),
            maxClimb = condition.maxClimb?.toString(),
            minElevation = condition.minElevation?.toString(),
            maxElevation = condition.maxElevation?.toString(),
            spotId = condition.spotId?.toString(),
            // 其他字段保持不变
        )
    }

}
