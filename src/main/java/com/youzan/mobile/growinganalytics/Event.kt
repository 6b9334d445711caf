/*
 * Represents one analytics event and turns it into the JSON reported for it. Callers create a
 * Builder with an event id, chain with* calls to set the other fields, then call build, which
 * hands the builder to a private constructor that fills the immutable data class. toJson writes
 * the top-level fields under short keys and converts the optional business parameters into a
 * nested params object.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONArray
import org.json.JSONObject

data class Event(
		val eventType: String,
		val eventId: String, // ei
		val eventDesc: String, // en
		val timestamp: Long, // ts  // 当前时间戳
		val eventSequenceBatch: Long, // seqb
		val eventSequenceNo: Int, // seqn
		val eventLabel: String, // el
		val shopId: String, // si  //店铺id
		val eventParams: Map<String, Any>?, // params  // 该事件所包含的业务逻辑参数内容
		val superProperties: JSONObject?, // 事件的公参
		val isAuto: Boolean,
		val isDebug: Boolean,
		val pageType: String
) {

	/**
	 * Copies the builder's values into the primary constructor by position, so the argument order
	 * here alone decides which builder value lands in which property.
	 */
	private constructor(builder: Builder) : this(builder.eventType,
			builder.eventId,
			builder.eventDesc,
			builder.createTime,
			builder.timestamp,
			builder.eventSequenceNo,
			builder.eventLabel,
			builder.shopId,
			builder.eventParams,
			builder.superProperties,
			builder.isAuto,
			builder.isDebug,
			builder.pageType)

	/**
	 * Each with* method stores one value and returns this for chaining; properties can be read
	 * freely but changed only through those methods, except eventId, which stays publicly
	 * writable.
	 */
	open class Builder(_eventId: String) {
		var eventType: String = ""
			private set
		var eventId: String = _eventId
		var eventDesc: String = ""
			private set
		// Fixed once when the builder is created, so time spent configuring the builder before
		// build does not change it.
		val createTime: Long = System.currentTimeMillis()
		var timestamp: Long = 0L
			private set
		var eventSequenceNo = 0
			private set
		var eventLabel: String = ""
			private set
		var shopId: String = ""
			private set
		var pageType: String = ""
			private set
		// Starts as an empty map, so toJson emits an empty params object unless withEventParams
		// replaces it; null is also accepted.
		var eventParams: Map<String, Any>? = HashMap<String, Any>()
			private set(value) {
				field = value
			}
		var superProperties: JSONObject? = null
			private set
		var isAuto = false
			private set
		var isDebug = false
			private set

		fun withEventDesc(desc: String): Builder {
			this.eventDesc = desc
			return this
		}

		fun withSequenceNo(seq_no: Int): Builder {
			this.eventSequenceNo = seq_no
			return this
		}

		fun withTimestamp(ts: Long): Builder {
			this.timestamp = ts
			return this
		}

		fun withEventLabel(label: String): Builder {
			this.eventLabel = label
			return this
		}

		fun withShopId(shopId: String): Builder {
			this.shopId = shopId
			return this
		}

		fun withPageType(type: String): Builder {
			this.pageType = type
			return this
		}

		fun withEventParams(params: Map<String, Any>?): Builder {
			this.eventParams = params
			return this
		}

		fun withSuperProperties(super_properties: JSONObject?): Builder {
			this.superProperties = super_properties
			return this
		}

		fun withAuto(auto: Boolean): Builder {
			this.isAuto = auto
			return this
		}

		fun withDebug(debug: Boolean): Builder {
			this.isDebug = debug
			return this
		}

		fun withEventType(type: String): Builder {
			this.eventType = type
			return this
		}

		// Can be called repeatedly; each call makes a new Event from the builder's current values.
		fun build(): Event {
			return Event(this)
		}
	}

	fun toJson(): JSONObject {
		val bean = JSONObject()
		bean.put("ei", eventId)  //        ei	事件id
		bean.put("en", eventDesc)  //    	en	事件描述
		bean.put("ts", timestamp)  //        ts	事件时间戳
		bean.put("et", eventType)  //      et	事件类型
		bean.put("seqb", eventSequenceBatch)  //    	seqb	事件序列号的batch
		bean.put("seqn", eventSequenceNo) //    	seqn	事件序列号
		bean.put("el", eventLabel) //        el	事件标签
		bean.put("si", shopId) //        si	所属店铺ID
		bean.put("pt", pageType) //        pt	页面类型

		var json: JSONObject? = null
		// When eventParams is null, json stays null, and the put of params below then drops that
		// key, because org.json removes a mapping given a null value.
		if (null != eventParams) {
			try {
				json = JSONObject()
				val iterator = eventParams.entries.iterator()
				while (iterator.hasNext()) {
					val (key, value) = iterator.next()
					// Nested JSON objects and arrays keep their structure; every other value,
					// numbers and booleans included, is stored as its string, so 3 becomes "3" and
					// a null becomes "".
					if (value is JSONObject) {
						json.put(key, value)
					} else if (value is JSONArray) {
						json.put(key, value)
					} else {
						json.put(key, value?.toString() ?: "")
					}
				}
			} catch (exception: Exception) {
				// Any failure while copying discards the partly filled object, so params ends up
				// empty rather than holding only some entries.
				json = JSONObject()
			}
		}
		bean.put("params", json)

		return bean

	}
}
