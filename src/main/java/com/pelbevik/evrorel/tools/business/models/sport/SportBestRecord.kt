package com.pelbevik.evrorel.tools.business.models.sport

import app.util.TimeUtils
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.evrorel.tools.utils.StringUtils
import java.io.Serializable

/**
 * ORMLite entity holding one personal best for a user and sport. Each row stores the value, the
 * record kind and the id and path of the file it came from. The companion object says which record
 * kinds each sport type tracks. The instance methods decide whether a new value beats the stored
 * one and turn the row into a label plus value and unit strings for display.
 */
@DatabaseTable(tableName = SportBestRecord.TABLE_NAME)
class SportBestRecord : Serializable {
    /**
     * generatedId lets ORMLite assign the key when the row is created, so the default 0 is only a
     * placeholder until then.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    var id = 0L
    @DatabaseField(columnName = FIELD_USER_ID)
    var userId = 0L  //所属用户id
    @DatabaseField(columnName = FIELD_SPORT_TYPE)
    var sportType = 0  //运动类型
    @DatabaseField(columnName = FIELD_RECORD_VALUE) //记录值
    var recordValue = 0.0
    @DatabaseField(columnName = FIELD_FILE_ID) //对应文件Id
    var fileId : Long = 0
    @DatabaseField(columnName = FIELD_FILE_PATH) //对应文件Path
    var filePath =""
    //时间
    @DatabaseField
    var time = 0L
    //记录类型，1:单次最长距离;2:单次最长时间;3:最快速度;4:最快配速;.....19:最高海拔
    @DatabaseField(columnName = FIELD_RECORD_TYPE)
    var recordType : Int = 1
    //是否是云端的数据
    @DatabaseField(columnName = FIELD_IS_CLOUD_DATA)
    var isCloudData : Boolean = true
    /**
     * ORMLite needs a no-argument constructor to build objects from query rows.
     */
    constructor()

    /**
     * Useful for building an empty placeholder for one record kind; recordValue stays 0.0, which
     * recordCompared treats as "no record yet" for the lower-is-better kinds and as a value any
     * positive input beats for the others.
     */
    constructor(recordType: Int){
        this.recordType = recordType
    }

    companion object{
        const val TABLE_NAME = "SportBestRecord"
        const val FIELD_ID = "id"

        /**
         * These FIELD_ strings must match the columnName values in the annotations, since query
         * code elsewhere refers to columns through them.
         */
        const val FIELD_USER_ID = "userId"  //所属对应用户Id
        const val FIELD_SPORT_TYPE = "sportType"  //运动类型
        const val FIELD_RECORD_VALUE = "recordValue"  //记录值
        const val FIELD_FILE_ID = "fileId"  //对应文件Id
        const val FIELD_FILE_PATH = "filePath"  //对应文件Path
        const val FIELD_RECORD_TYPE = "recordType"
        const val FIELD_IS_CLOUD_DATA = "isCloudData"

        /**
         * Unlike the constants above, these FIELD_ names are not column names but codes stored in
         * the recordType column; the when branches below switch on them, so a new code needs a
         * branch in each method.
         */
        const val FIELD_SINGLE_LONGEST_DISTANCE = 1   //单次最长距离
        const val FIELD_SINGLE_LONGEST_DURATION = 2   //单次最长时间
        const val FIELD_FASTEST_SPEED = 3    //最快速度
        const val FIELD_FASTEST_PACE = 4     //最快配速
        const val FIELD_METERS_400_FASTEST = 5     //400米最快时间
        const val FIELD_METERS_800_FASTEST = 6     //800米最快时间
        const val FIELD_METERS_1000_FASTEST = 7     //1000米最快时间
        const val FIELD_METERS_1500_FASTEST = 8     //1500米最快时间
        const val FIELD_METERS_2000_FASTEST = 9     //2千米最快时间
        const val FIELD_METERS_5000_FASTEST = 10    //5千米最快时间
        const val FIELD_METERS_10000_FASTEST = 11   //10千米最快时间
        const val FIELD_METERS_20000_FASTEST = 12   //20千米最快时间
        const val FIELD_METERS_30000_FASTEST = 13   //30千米最快时间
        const val FIELD_METERS_50000_FASTEST = 14   //50千米最快时间
        const val FIELD_METERS_100000_FASTEST = 15   //100千米最快时间
        const val FIELD_METERS_200000_FASTEST = 16   //200千米最快时间
        const val FIELD_HALF_OF_MARATHON_FASTEST = 17   //半马最快时间
        const val FIELD_MARATHON_FASTEST = 18   //全马最快时间
        const val FIELD_HIGHEST_ALTITUDE = 19    //最高海拔

        /**
         * 根据运动类型获取记录类型列表
         */
        fun recordTypeBySportType(sportType:Int) : MutableList<Int>{
            // A new mutable list is built on every call, so callers can change it without
            // affecting other callers; the order of the adds is the order returned.
            var list = mutableListOf<Int>()
            // Sport types 6, 8 to 17 and anything above 18 fall to else. For example, sportType 6
            // yields [1, 2, 3, 19].
            when(sportType){
                0 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_PACE)
                }
                1 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_FASTEST_PACE)
                    list.add(FIELD_METERS_5000_FASTEST)
                    list.add(FIELD_METERS_10000_FASTEST)
                    list.add(FIELD_HALF_OF_MARATHON_FASTEST)
                    list.add(FIELD_MARATHON_FASTEST)
                }

                2 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_FASTEST_PACE)
                    list.add(FIELD_METERS_5000_FASTEST)
                    list.add(FIELD_METERS_10000_FASTEST)
                    list.add(FIELD_METERS_20000_FASTEST)
                    list.add(FIELD_METERS_30000_FASTEST)
                    list.add(FIELD_METERS_50000_FASTEST)
                    list.add(FIELD_METERS_100000_FASTEST)
                    list.add(FIELD_METERS_200000_FASTEST)
                    list.add(FIELD_HIGHEST_ALTITUDE)

                }

                3 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_PACE)
                    list.add(FIELD_HIGHEST_ALTITUDE)
                }

                4 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_METERS_1000_FASTEST)
                    list.add(FIELD_METERS_5000_FASTEST)
                    list.add(FIELD_METERS_10000_FASTEST)
                    list.add(FIELD_HALF_OF_MARATHON_FASTEST)
                    list.add(FIELD_MARATHON_FASTEST)
                }
                5 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_METERS_1000_FASTEST)
                    list.add(FIELD_METERS_2000_FASTEST)
                }
                7 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_METERS_400_FASTEST)
                    list.add(FIELD_METERS_800_FASTEST)
                    list.add(FIELD_METERS_1500_FASTEST)
                }
                18 -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_PACE)
                    list.add(FIELD_METERS_5000_FASTEST)
                    list.add(FIELD_METERS_10000_FASTEST)
                    list.add(FIELD_METERS_20000_FASTEST)
                    list.add(FIELD_METERS_30000_FASTEST)
                    list.add(FIELD_METERS_50000_FASTEST)
                    list.add(FIELD_METERS_100000_FASTEST)
                    list.add(FIELD_HIGHEST_ALTITUDE)
                }
                else -> {
                    list.add(FIELD_SINGLE_LONGEST_DISTANCE)
                    list.add(FIELD_SINGLE_LONGEST_DURATION)
                    list.add(FIELD_FASTEST_SPEED)
                    list.add(FIELD_HIGHEST_ALTITUDE)
                }
            }
            return list
        }

        /**
         * Groups record codes by how their value is formatted: 1 distance, 3 speed, 4 pace, 5
         * altitude, and 2 for everything else. Every fixed-distance fastest time and the longest
         * duration therefore share the duration format; for example, code 7 maps to 2.
         */
        fun getRecordValueType(recordType: Int): Int {
            val recordValueType:Int
            when (recordType) {
                FIELD_SINGLE_LONGEST_DISTANCE -> {
                    recordValueType = 1 //距离
                }
                FIELD_FASTEST_SPEED -> {
                    recordValueType = 3  //速度
                }
                FIELD_FASTEST_PACE -> {
                    recordValueType = 4 //配速
                }
                FIELD_HIGHEST_ALTITUDE -> {
                    recordValueType = 5  //海拔
                }
                else -> {
                    recordValueType = 2 //时长
                }
            }
            return recordValueType
        }
    }


    /*********************
     * 判断是否打破当前记录
     * @param value：当前值
     *******************/
    fun recordCompared(value :Double):Boolean{
        // Returns true only when value strictly beats the stored record, so a tie never replaces
        // it; codes outside 1 to 19 always return false.
        return when(recordType){
            FIELD_SINGLE_LONGEST_DISTANCE, FIELD_SINGLE_LONGEST_DURATION,
            FIELD_FASTEST_SPEED, FIELD_HIGHEST_ALTITUDE ->{
                // Higher is better here. With the default recordValue of 0.0 any positive value
                // wins, but 0 or a negative value never does.
                value > recordValue
            }
            FIELD_FASTEST_PACE,
            FIELD_METERS_400_FASTEST, FIELD_METERS_800_FASTEST,
            FIELD_METERS_1000_FASTEST, FIELD_METERS_1500_FASTEST,
            FIELD_METERS_2000_FASTEST, FIELD_METERS_5000_FASTEST,
            FIELD_METERS_10000_FASTEST, FIELD_METERS_20000_FASTEST,
            FIELD_METERS_30000_FASTEST, FIELD_METERS_50000_FASTEST,
            FIELD_METERS_100000_FASTEST, FIELD_METERS_200000_FASTEST,
            FIELD_HALF_OF_MARATHON_FASTEST,FIELD_MARATHON_FASTEST ->{
                // Lower is better here, so a non-positive value is rejected as meaningless. A
                // non-positive stored value means no record exists yet. For example, with stored 0
                // and value 300 the result is true; with stored 280 and value 300 it is false.
                if ( value > 0 && (recordValue <= 0 || (value < recordValue))){
                    true
                }else{
                    false
                }
            }
            else -> false
        }
    }

    /***********************
     * 将记录类型转化为对应标述
     */
    fun recordTypeValue():String{
        // The returned string is the display label; unknown codes give an empty string rather than
        // failing.
        return when(recordType){
            FIELD_SINGLE_LONGEST_DISTANCE -> { //单次最长距离
                "单次最长距离"
            }
            FIELD_SINGLE_LONGEST_DURATION ->{   //单次最长时间
                "单次最长时间"
            }
            FIELD_FASTEST_SPEED -> {    //最快速度
                "最快速度"
            }
            FIELD_FASTEST_PACE ->{     //最快配速
                "最快配速（1公里）"
            }
            FIELD_METERS_400_FASTEST ->{     //400米最快时间
                "400米最快时间"
            }
            FIELD_METERS_800_FASTEST ->{     //800米最快时间
                "800米最快时间"
            }
            FIELD_METERS_1000_FASTEST->{     //1000米最快时间
                "1000米最快时间"
            }
            FIELD_METERS_1500_FASTEST->{     //1500米最快时间
                "1500米最快时间"
            }
            FIELD_METERS_2000_FASTEST->{     //2千米最快时间
                "2公里最快时间"
            }
            FIELD_METERS_5000_FASTEST->{    //5千米最快时间
                "5公里最快时间"
            }
            FIELD_METERS_10000_FASTEST->{   //10千米最快时间
                "10公里最快时间"
            }
            FIELD_METERS_20000_FASTEST ->{   //20千米最快时间
                "20公里最快时间"
            }
            FIELD_METERS_30000_FASTEST->{   //30千米最快时间
                "30公里最快时间"
            }
            FIELD_METERS_50000_FASTEST->{   //50千米最快时间
                "50公里最快时间"
            }
            FIELD_METERS_100000_FASTEST->{   //100千米最快时间
                "百公里最快时间"
            }
            FIELD_METERS_200000_FASTEST->{   //200千米最快时间
                "200公里最快时间"
            }
            FIELD_HALF_OF_MARATHON_FASTEST->{   //半马最快时间
                "半马最快时间"
            }
            FIELD_MARATHON_FASTEST->{   //全马最快时间
                "全马最快时间"
            }
            FIELD_HIGHEST_ALTITUDE->{   //最高海拔
                "最高海拔"
            }
            else -> ""
        }
    }
    /****************
     * 把记录值转化为显示数据
     * 0: value
     * 1: unit
     ***************/
    fun  recordValueData():Array<String>
    {
       // This local shadows the property of the same name, which is why the branches below read
       // this.recordValue.
       var  recordValue:String
        var recordUnit:String
        // The format is chosen by getRecordValueType, so the value's unit depends on recordType
        // rather than on anything stored with it.
        when(getRecordValueType(recordType)){
            1->{ //距离
                // toInt drops the fraction before formatting; the helper's result is read as value
                // at index 0 and unit at index 1.
                var distanceData = StringUtils.getFormatDistanceArray(this.recordValue.toInt())
                recordValue = distanceData[0]
                recordUnit = distanceData[1]
            }
            2->{ //时长
                // The value is truncated to a whole number before formatting as hours, minutes and
                // seconds, and no separate unit is returned.
                recordValue = TimeUtils.getFormatedTimeHMS(this.recordValue.toLong())
                recordUnit = ""
            }
            3->{//速度
                // Multiplying by 3.6 converts metres per second to km/h, then the result is
                // rounded to one decimal; for example, 5.0 becomes 18.0 km/h.
                recordValue = StringUtils.getFormatDecimal((this.recordValue*3.6) ,1).toString()
                recordUnit = "km/h"
            }
            4-> { //配速
                //值以分钟为单位，转为毫秒
                recordValue = TimeUtils.getFormatedTime2((this.recordValue*60*1000).toLong() )
                recordUnit = ""

            }
            5->{//海拔
                // Truncates toward zero, so 1234.9 shows as "1234" m.
                recordValue = this.recordValue.toInt().toString()
                recordUnit = "m"
            }
            else-> {
                // Only reached if getRecordValueType returns a value other than 1 to 5, which its
                // current branches never do.
                recordValue = ""
                recordUnit = ""
            }
        }
        return arrayOf(recordValue, recordUnit)
    }
}
