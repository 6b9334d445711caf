/*
 * Models a service point along an event route as an ORMLite row in table ServerPointInfo that can
 * also be Java-serialized. Nested data is stored as JSON text columns and decoded lazily into
 * cache fields that are not columns. Coordinates are kept as latitude/longitude columns, with a
 * LatLng built from them on demand and kept in step by setLatLng.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.amap.api.maps.model.LatLng
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.map.model.interfaces.HasIndex

import java.io.Serializable

@DatabaseTable(tableName = "ServerPointInfo")
class ServerPointInfo : Serializable, HasIndex {

    @DatabaseField
    var fileInfoJson: String? = null
    var fileInfo: FileDto? = null

    // 为空时从fileInfoJson解析并缓存
    val fileInfoVo: FileDto?
        get() {
            if (fileInfo == null) fileInfo = JsonUtil.readClass(fileInfoJson, FileDto::class.java)
            return fileInfo
        }

    @DatabaseField
    var serverTypesJson: String? = null
    var serverTypes: ArrayList<ServerPointType>? = null

    // 为空时从serverTypesJson解析并缓存
    val serverTypesVo: ArrayList<ServerPointType>?
        get() {
            // The cache is re-parsed when it is empty as well as when it is null, so a JSON list
            // that decodes to no entries is parsed again on every read.
            if (serverTypes.isNullOrEmpty()) serverTypes = JsonUtil.readList(serverTypesJson, ServerPointType::class.java)
            return serverTypes
        }

    @DatabaseField
    var index: Int = 0

    @DatabaseField
    var eventId = ""

    @DatabaseField
    var groupId = ""

    /**
     * Primary key, separate from the point's own id. Neither secondary constructor assigns it, so
     * it stays empty until a caller sets it.
     */
    @DatabaseField(id = true)
    var dbId = ""

    @DatabaseField
    var id = ""

    @DatabaseField
    var name: String? = null

    @DatabaseField
    var latitude = 0.0

    @DatabaseField
    var longitude = 0.0

    @DatabaseField
    var distanceStartPoint = 0

    @DatabaseField
    var des: String? = null

    override fun getLatLng(): LatLng? {
        if (this.gpsLatLng == null) {
            // The LatLng is built once; later direct writes to latitude/longitude do not reach it
            // unless setLatLng is called or gpsLatLng is cleared.
            this.gpsLatLng = LatLng(latitude, longitude, false)
        }
        return this.gpsLatLng
    }

    override fun setLatLng(latLng: LatLng?) {
        this.gpsLatLng = latLng
        // A null argument clears the cache and zeroes both columns, so the next getLatLng returns
        // (0.0, 0.0).
        this.latitude = latLng?.latitude.orZero()
        this.longitude = latLng?.longitude.orZero()
    }

    /**
     * Both HasIndex ids are fixed at 0, unrelated to the string id or the index column.
     */
    override fun getId(): Long = 0L

    override fun getIndex(): Long = 0L

    /**
     * Kotlin's Transient keeps this out of Java serialization; a deserialized copy starts with
     * null and rebuilds it in getLatLng.
     */
    @Transient
    var gpsLatLng: LatLng? = null

    companion object {
        private const val serialVersionUID = 1L
    }

    constructor() : super()
    /**
     * serverTypes is raw JSON and goes into serverTypesJson; eventId and groupId stay empty.
     */
    constructor(id: String, name: String?, latitude: Double, longitude: Double, distanceStartPoint: Int, serverTypes: String?, des: String?) : super() {
        this.serverTypesJson = serverTypes
        this.id = id
        this.name = name
        this.latitude = latitude
        this.longitude = longitude
        this.distanceStartPoint = distanceStartPoint
        this.des = des
    }

    constructor(eventId: String, groupId: String, id: String, name: String?, latitude: Double, longitude: Double, distanceStartPoint: Int, serverTypes: String?, des: String?) : super() {
        this.serverTypesJson = serverTypes
        this.eventId = eventId
        this.groupId = groupId
        this.id = id
        this.name = name
        this.latitude = latitude
        this.longitude = longitude
        this.distanceStartPoint = distanceStartPoint
        this.des = des
    }
}
