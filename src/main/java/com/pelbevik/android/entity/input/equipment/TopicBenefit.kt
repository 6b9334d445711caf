/*
 * Holds one benefit entry as mutable properties, set either all at once through the full
 * constructor or left at defaults by the empty one.
 */
package com.pelbevik.android.entity.input.equipment

class TopicBenefit {
    /** 福利类型：Z=>自定义福利类型的custId，S=>系统默认福利类型的类型 （type） */
    var id = 0
    var title: String?= null//福利名称
    var titleIconIdOrUrl: String? = null//福利图标
    var deadline: Long? = null//CHO DATE	福利-有效日期
    var description: String? = null//福利-描述
    var picIdOrUrl: String? = null
    var url: String? = null

    constructor(id: Int, title: String?, titleIconIdOrUrl: String?, deadline: Long?, description: String?, picIdOrUrl: String?, url:String?) {
        this.id = id
        this.title = title
        this.titleIconIdOrUrl = titleIconIdOrUrl
        this.deadline = deadline
        this.description = description
        this.picIdOrUrl = picIdOrUrl
        this.url = url
    }

    /**
     * The no-argument form gives id 0, a null deadline and empty strings for the text fields.
     */
    constructor() : this(0, "", "", null, "", "", "")
}
