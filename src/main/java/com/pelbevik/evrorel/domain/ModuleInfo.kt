/*
 * Holds one module entry; two secondary constructors fix moduleType at 2 or 3, the third takes it
 * as given, and each fills only its own fields.
 */
package com.pelbevik.evrorel.domain

data class ModuleInfo (var icon:Long?=0,var name:String?=null,var value:String?=null,
                       var dataId:Long?=0, var dataType:Int?=0, var type:Int=-1, var moduleType:Int=-1){
    constructor(picId:Int?,name:String?,type:Int):this(){
        this.icon=picId?.toLong()
        this.name=name
        this.type=type
        this.moduleType=2
    }
    constructor(picId:Long?,name:String?,dataId:Long?,dataType:Int?):this(){
        this.icon=picId
        this.name=name
        this.dataId=dataId
        this.dataType=dataType
        this.moduleType=3
    }
    constructor(picId:Long?,name:String?,path:String?,moduleType:Int):this(){
        this.icon=picId
        this.name=name
        this.value=path
        this.moduleType=moduleType
    }
    // value holds two parts separated by ';'
    fun getMiniInfo():Array<String>{
        return value?.let {
            // A null or empty value gives an empty array.
            if (it.isNotEmpty()){
                val miniArray=it.split(";")
                // Only the first two parts are kept, so "a;b;c" gives ["a","b"].
                arrayOf(miniArray[0],miniArray[1])
            }else{
                emptyArray()
            }
        } ?:emptyArray()
    }
}
