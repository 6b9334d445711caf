/*
 * Maps a competition group to the GroupVo table through ORMLite, keyed by id, and lazily turns the
 * stored sign-in rule JSON into a SignInRule object.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.io.Serializable

@DatabaseTable(tableName = "GroupVo")
class GroupVo: Serializable {
	@DatabaseField()
	var eventId = ""  //赛事ID

	@DatabaseField(id = true)
	var id = ""//组别id

	@DatabaseField()
	var name = ""//组别名称，不能重复

	/**
	 * 类型
	 */
	@DatabaseField()
	var type = 0

	/**
	 * 签到规则
	 */
	@DatabaseField
	var signInRuleJson: String? = null
	var signInRule: SignInRule? = null

	/**
	 * 签到规则，未解析时从 signInRuleJson 读取
	 */
	val signInRules: SignInRule?
		get() {
			// The JSON is parsed only while the cache is null, so a later change to signInRuleJson
			// is ignored once a rule is cached.
			if (signInRule == null) {
				signInRule = JsonUtil.readClass(signInRuleJson, SignInRule::class.java)
			}
			return signInRule
		}

	constructor()

	constructor(eventId: String, id: String, name: String, type: Int) : super() {
		this.eventId = eventId
		this.id = id
		this.name = name
		this.type = type
	}

	/**
	 * Leaves eventId as an empty string.
	 */
	constructor(id: String, name: String, type: Int) : super() {
		this.id = id
		this.name = name
		this.type = type
	}

	companion object {
		private val serialVersionUID = 1L
	}
}
