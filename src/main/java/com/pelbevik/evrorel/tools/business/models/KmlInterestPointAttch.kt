/*
 * Copies an InterestPoint_attch's file id, name, type and size into two parallel field sets,
 * lowercase and camel-case, which the filling constructor sets to equal values.
 */
package com.pelbevik.evrorel.tools.business.models

import com.pelbevik.android.entity.input.InterestPoint_attch

class KmlInterestPointAttch {
    var fileid:Long = 0
    var filename:String? =null
    var filetype:Int =0
    var filesize:Int = 0

    var fileId:Long =0
    var fileName:String? =null
    var fileType:Int =0
    var fileSize:Int = 0

    constructor()

    constructor(attach:InterestPoint_attch){
        fileid = attach.fileid
        filename = attach.filename
        filetype = attach.filetype
        filesize = attach.filesize

        fileId = fileid
        fileName = filename
        fileType = filetype
        fileSize = filesize
    }
}
