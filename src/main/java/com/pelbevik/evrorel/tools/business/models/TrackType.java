/*
 * Enumerates track activity types, each carrying an int code (0 to 7 and 9, with -1 for ALL as a
 * filter value). It converts between that code, the code used over the network, Chinese type
 * names, SportType values and display resources. Conversions from ints and names fall back to a
 * default constant rather than failing, and each resource getter falls back to a default drawable
 * or string for codes it does not list. Lookups switch on the code, so a new constant needs its
 * case added to every getter that should treat it specially.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.StringFormatUtil;

import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.R;

public enum  TrackType{

   //步行
    WALK(0),
    //驾车
    DRIVE(1),
    //骑行
    RIDE(2),
    //水上
    BOAT(3),
    //飞行
    FLIGHT(4),
   //陆地滑行
    LAND_TAXIING(5),
    //雪地滑行
    SNOW_GLIDE(6),
    //其他
    OTHER(7),
    //摩托
    MOTORCYCLE(9),
    /**
     * -1 is not an activity. getType, getTrackTypeName, getAppWidgetTypeName and
     * getTrackTypeRoundBitmapResource give it its own result, while the other lookups treat it as
     * unmatched.
     */
    ALL(-1);

    /**
     * Local code. No constant has code 8, which localToNetValue uses for WALK on the network side.
     */
    private final int value;

    private TrackType(int value) {
        this.value = value;
    }

    /**
     * Raw local code, readable back with getType. The network form comes from localToNetValue.
     */
    public int getValue() {
        return value;
    }

    /**
     * 本地类型转换成网络类型
     */
    public int localToNetValue() {
        // Only codes <= 0 change: ALL (-1) becomes 0 and WALK (0) becomes 8. Every other code
        // passes through unchanged, for example DRIVE stays 1.
        int _localToNetValue = this.value;

        if (this.value <= 0) {
            if (this.value == ALL.value)
                _localToNetValue = 0;
            else
                _localToNetValue = 8;
        }

        return _localToNetValue;
    }

    /**
     * 网络类型转换成本地类型
     */
    public static TrackType netToLocalType(int value) {
        // Defaults to WALK, so an unknown code and also 0 (what localToNetValue sends for ALL)
        // both come back as WALK, and ALL is never returned. Round trips: WALK to 8 to WALK, and
        // ALL to 0 to WALK.
        TrackType trackType = WALK;

        switch (value) {
            case 0:
            case 8:
                trackType = WALK;
                break;
            case 1:
                trackType = DRIVE;
                break;
            case 2:
                trackType = RIDE;
                break;
            case 3:
                trackType = BOAT;
                break;
            case 4:
                trackType = FLIGHT;
                break;
            case 5:
                trackType = LAND_TAXIING;
                break;
            case 6:
                trackType = SNOW_GLIDE;
                break;
            case 7:
                trackType = OTHER;
                break;
            case 9:
                trackType = MOTORCYCLE;
                break;
        }
        return trackType;
    }

    public static TrackType getType(int value){
        // Reads the local code as returned by getValue, unlike netToLocalType. Here -1 gives ALL,
        // and 8 or any other unlisted code falls to the WALK default.
        TrackType trackType = WALK;
        switch (value) {
            case 0:
                trackType = WALK;
                break;
            case 1:
                trackType = DRIVE;
                break;
            case 2:
                trackType = RIDE;
                break;
            case 3:
                trackType = BOAT;
                break;
            case 4:
                trackType = FLIGHT;
                break;
            case 5:
                trackType = LAND_TAXIING;
                break;
            case 6:
                trackType = SNOW_GLIDE;
                break;
            case 7:
                trackType = OTHER;
                break;
            case -1:
                trackType = ALL;
                break;
            case 9:
                trackType = MOTORCYCLE;
                break;
        }
        return trackType;
    }

    public String get2tkTypeName() {
        // Fixed Chinese names, independent of the UI language. OTHER and ALL both get the default
        // name, which from2tkTypeName maps back to OTHER.
        String _name = "其他";
        switch (value) {
            case 0:
                _name = "步行";
                break;
            case 1:
                _name = "驾车";
                break;
            case 2:
                _name = "骑行";
                break;
            case 3:
                _name = "水上";
                break;
            case 4:
                _name = "飞行";
                break;
            case 5:
                _name = "陆地滑行";
                break;
            case 6:
                _name = "雪地滑行";
                break;
            case 9:
                _name = "摩托";
                break;
        }
        return _name;
    }

    public static TrackType from2tkTypeName(String name) {
        // Matches exactly the literal names produced by get2tkTypeName. Null or any other text,
        // including the default name, yields OTHER.
        if ("步行".equals(name)) {
            return WALK;
        }else if ("驾车".equals(name)) {
            return DRIVE;
        } else if ("骑行".equals(name)) {
            return RIDE;
        } else if ("水上".equals(name)) {
            return BOAT;
        } else if ("飞行".equals(name)) {
            return FLIGHT;
        } else if ("陆地滑行".equals(name)) {
            return LAND_TAXIING;
        } else if("雪地滑行".equals(name)){
            return SNOW_GLIDE;
        } else if("摩托".equals(name)){
            return MOTORCYCLE;
        }else {
            return OTHER;
        }
    }

    /**
     * UI显示用
     */
    public String getTrackTypeName() {
        // Starts from the track_type_8 string, which only an unlisted code would keep, since every
        // constant has a case. MOTORCYCLE returns a fixed literal instead of a string resource, so
        // its label does not follow the app language.
        String _name = StringFormatUtil.getString(R.string.track_type_8);
        switch (value) {
            case -1:
                _name = StringFormatUtil.getString(R.string.all);
                break;
            case 0:
                _name = StringFormatUtil.getString(R.string.track_type_0);//"步行";
                break;
            case 1:
                _name = StringFormatUtil.getString(R.string.track_type_1);//"驾车";
                break;
            case 2:
                _name = StringFormatUtil.getString(R.string.track_type_2);//"骑行";
                break;
            case 3:
                _name = StringFormatUtil.getString(R.string.track_type_3);//"水上";
                break;
            case 4:
                _name = StringFormatUtil.getString(R.string.track_type_4);//"飞行";
                break;
            case 5:
                _name = StringFormatUtil.getString(R.string.track_type_5);//"陆地滑行";
                break;
            case 6:
                _name = StringFormatUtil.getString(R.string.track_type_6);//"雪地滑行";
                break;
            case 7:
                _name = StringFormatUtil.getString(R.string.track_type_7);//"其他";
                break;
            case 9:
                _name = "摩托";
                break;
        }
        return _name;
    }

    public String getAppWidgetTypeName(){
        String _name = "全部";
        // Switches on the constant itself, not the code, and uses its own Chinese labels. BOAT,
        // FLIGHT, LAND_TAXIING, SNOW_GLIDE and OTHER get labels that differ from get2tkTypeName.
        switch (this) {
            case WALK:
                _name = "步行";
                break;
            case DRIVE:
                _name = "驾车";
                break;
            case RIDE:
                _name = "骑行";
                break;
            case BOAT:
                _name = "乘船";
                break;
            case FLIGHT:
                _name = "乘机";
                break;
            case LAND_TAXIING:
                _name = "轮滑";
                break;
            case SNOW_GLIDE:
                _name = "滑雪";
                break;
            case OTHER:
                _name = "记录";
                break;
            case MOTORCYCLE:
                _name = "摩托";
                break;
            case ALL:
                _name = "全部";
                break;
        }
        return _name;
    }

    /**
     * UI显示用
     */
    public int getTrackTypeImg() {
        // Only DRIVE, BOAT and FLIGHT get their own icon. The empty cases, plus codes 9 and -1,
        // keep the other icon set above.
        int _id = R.mipmap.ic_track_type_other;
        switch (value) {
            case 0:
                break;
            case 1:
                _id = R.mipmap.ic_track_type_drive;
                break;
            case 2:
                break;
            case 3:
                _id = R.mipmap.ic_track_type_boat;
                break;
            case 4:
                _id = R.mipmap.ic_track_type_flight;
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                _id = R.mipmap.ic_track_type_other;
                break;
        }
        return _id;
    }

    public int getTrackTypeImgWhite() {
        // Same mapping as getTrackTypeImg but with white icons: only DRIVE, BOAT and FLIGHT differ
        // from the default.
        int _id = R.mipmap.ic_track_type_other_white;
        switch (value) {
            case 0:
                break;
            case 1:
                _id = R.mipmap.ic_track_type_drive_white;
                break;
            case 2:
                break;
            case 3:
                _id = R.mipmap.ic_track_type_boat_white;
                break;
            case 4:
                _id = R.mipmap.ic_track_type_flight_white;
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                _id = R.mipmap.ic_track_type_other_white;
                break;
        }
        return _id;
    }

    /**
     * 动态图标
     */
    public int getTrackTypeGifImg()
    {
        // Animated counterpart with the same pattern: DRIVE, BOAT and FLIGHT have their own
        // drawable, and every other code uses the other one.
        int _id = R.drawable.ic_track_dynamic_other;
        switch (value)
        {
            case 0:
                break;
            case 1:
                _id = R.drawable.ic_track_dynamic_drive;
                break;
            case 2:
                break;
            case 3:
                _id = R.drawable.ic_track_dynamic_boat;
                break;
            case 4:
                _id = R.drawable.ic_track_dynamic_flight;
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                _id = R.drawable.ic_track_dynamic_other;
                break;
        }
        return _id;
    }
    /**
     * 类型选择时显示用：选中时用带底色的图标，未选中时用普通小图标
     */
    public int getTrackTypeChoiceSmallBitmapResource(boolean isChoice) {
        // The selected state uses the round pre icons and the unselected state the small ones. For
        // ALL this gives the all icon when selected and the other icon when not.
        return isChoice ? getTrackTypeRoundBitmapResource() : getTrackTypeSmallBitmapResource();
    }

    /**
     * UI显示用
     */
    public int getTrackTypeSmallBitmapResource() {
        // Every constant except ALL has a case here, so ALL keeps the other icon.
        int _id = R.drawable.icon_track_other;
        switch (value) {
            case 0:
                _id = R.drawable.icon_track_walk;
                break;
            case 1:
                _id = R.drawable.icon_track_drive;
                break;
            case 2:
                _id = R.drawable.icon_track_ride;
                break;
            case 3:
                _id = R.drawable.icon_track_boat;
                break;
            case 4:
                _id = R.drawable.icon_track_flight;
                break;
            case 5:
                _id = R.drawable.icon_track_land_taxiing;
                break;
            case 6:
                _id = R.drawable.icon_track_snow_glide;
                break;
            case 7:
                _id = R.drawable.icon_track_other;
                break;
            case 9:
                _id = R.drawable.icon_track_motorcycle;
                break;
        }
        return _id;
    }

    /**
     * UI显示用
     */
    public int getTrackTypeRoundBitmapResource() {
        // Every constant has a case, including ALL and MOTORCYCLE, so the WALK default applies
        // only to an unlisted code. MOTORCYCLE draws from the ic_record_type set rather than a pre
        // icon.
        int _id = R.mipmap.icon_track_walk_pre;
        switch (value) {
            case 0:
                _id = R.mipmap.icon_track_walk_pre;
                break;
            case 1:
                _id = R.mipmap.icon_track_drive_pre;
                break;
            case 2:
                _id = R.mipmap.icon_track_ride_pre;
                break;
            case 3:
                _id = R.mipmap.icon_track_boat_pre;
                break;
            case 4:
                _id = R.mipmap.icon_track_flight_pre;
                break;
            case 5:
                _id = R.mipmap.icon_track_land_taxiing_pre;
                break;
            case 6:
                _id = R.mipmap.icon_track_snow_glide_pre;
                break;
            case 7:
                _id = R.mipmap.icon_track_other_pre;
                break;
            case -1:
                _id = R.mipmap.icon_track_all_pre;
                break;
            case 9:
                _id = R.mipmap.ic_record_type_motorcycle;
                break;
        }
        return _id;
    }

    @NonNull
    public static TrackType fromSportType(SportType type){
        // Many-to-one: several sport types collapse onto one track type, for example RUN and CLIMB
        // onto WALK, and SWIMMING and ROWING onto BOAT. It compares with ==, so a null type
        // matches nothing and returns OTHER, which keeps the @NonNull promise.
        if(type==SportType.WALK||type==SportType.RUN||type==SportType.CLIMB||type==SportType.ON_FOOT){
            return WALK;
        }
        if(type==SportType.RIDE){
            return RIDE;
        }
        if(type==SportType.SKATING){
            return LAND_TAXIING;
        }
        if(type==SportType.SKI){
            return SNOW_GLIDE;
        }
        if(type==SportType.ROWING||type==SportType.SWIMMING||type==SportType.BOAT){
            return BOAT;
        }
        if(type==SportType.DRIVE){
            return DRIVE;
        }
        if(type==SportType.MOTORCYCLE){
            return MOTORCYCLE;
        }
        if(type==SportType.FLIGHT){
            return TrackType.FLIGHT;
        }
        return OTHER;
    }

    public int getTrackTypeRoundBitmapResource1() {
        // Starts from the ALL icon, which only code -1 keeps, because every other constant has a
        // case.
        int _id = R.mipmap.icon_track_all_pre;
        switch (value) {
            case 0:
                _id = R.mipmap.ic_record_type_walk;
                break;
            case 1:
                _id = R.mipmap.ic_record_type_ride;
                break;
            case 2:
                _id = R.mipmap.ic_record_type_riding;
                break;
            case 3:
                _id = R.mipmap.ic_record_type_boat;
                break;
            case 4:
                _id = R.mipmap.ic_record_type_flight;
                break;
            case 5:
                _id = R.mipmap.ic_record_type_skating;
                break;
            case 6:
                _id = R.mipmap.ic_record_type_ski;
                break;
            case 7:
                _id = R.mipmap.ic_record_type_other;
                break;

            case 9:
                _id = R.mipmap.ic_record_type_motorcycle;
                break;
        }
        return _id;
    }
}
