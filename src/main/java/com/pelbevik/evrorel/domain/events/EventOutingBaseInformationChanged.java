/*
 * Holds a snapshot of a partly filled outing form. It includes times as longs and as strings, a
 * time zone, gathering and destination places with ids, a LatLng, option and site lists, and an
 * insurance count. The single constructor stores all eighteen arguments into mutable public fields
 * with no checks or conversions.
 */
package com.pelbevik.evrorel.domain.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.DestinationSites;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyOption;

import java.util.ArrayList;

/**
 * 用于进入创建户外详情页面时重填信息
 */
public class EventOutingBaseInformationChanged {

    /**
     * 缓存的户外开始时间
     */
    public long cacheOutingBeginTime;

    /**
     * 缓存的户外结束时间
     */
    public long cacheOutingEndTime;

    /**
     * 缓存的集合时间
     */
    public long cacheCollectionTime;

    /**
     * 缓存的集合地
     */
    public String cacheStartAddress;

    /**
     * 缓存的集合地id
     */
    public String cacheStartAddressId;

    /**
     * 缓存的集合点
     */
    public String cacheMeetingPoint;

    /**
     * 缓存的目的地
     */
    public String cacheDestination;

    /**
     * 缓存的户外主题
     */
    public String cacheOutingTheme;

    /** 缓存的经纬度 */
    public LatLng cacheLatLng;

    /** 缓存的开始时间 */
    public String cacheStrBeginTime;

    /** 缓存的结束时间 */
    public String cacheStrEndTime;

    /** 缓存的时区 +08:00 */
    public String cacheOutingTimeZone;

    /**
     * 是否选择完成
     */
    public boolean isSetAllBaseInformation;

    /**
     * 缓存的集合地点信息
     */
    public ArrayList<GatherSite> cacheSites;
    /**
     * 缓存的目的地车信息列表
     */
    public ArrayList<OutingApplyOption> cacheOptions;

    /**
     * 缓存的目的地城市id List
     */
    public ArrayList<Long> destinationCityIds;

    /**
     * 缓存的目的地点信息
     */
    public ArrayList<DestinationSites> destinationSites;

    /** 缓存的保险购买次数 */
    public int cacheInsuranceAutoBuy;

    /**
     * Argument order differs from field order: cacheOptions comes before cacheSites, and the
     * string times, the time zone and destinationSites follow destinationCityIds. A caller must
     * match positions by name, because swapping two same-typed String or long arguments still
     * compiles.
     */
    public EventOutingBaseInformationChanged(long cacheOutingBeginTime, long cacheOutingEndTime, long cacheCollectionTime, String cacheStartAddress, String cacheStartAddressId, String cacheMeetingPoint, String cacheDestination, String cacheOutingTheme, LatLng cacheLatLng, boolean isSetAllBaseInformation, ArrayList<OutingApplyOption> cacheOptions, ArrayList<GatherSite> cacheSites, ArrayList<Long> destinationCityIds, String cacheStrBeginTime, String cacheStrEndTime, String cacheOutingTimeZone, ArrayList<DestinationSites> destinationSites, int cacheInsuranceAutoBuy) {
        this.cacheOutingBeginTime = cacheOutingBeginTime;
        this.cacheOutingEndTime = cacheOutingEndTime;
        this.cacheCollectionTime = cacheCollectionTime;
        // Strings and the LatLng are stored as given, and nothing here rejects null.
        this.cacheStartAddress = cacheStartAddress;
        this.cacheStartAddressId = cacheStartAddressId;
        this.cacheMeetingPoint = cacheMeetingPoint;
        this.cacheDestination = cacheDestination;
        this.cacheOutingTheme = cacheOutingTheme;
        this.cacheLatLng = cacheLatLng;
        // The completion flag is taken from the caller and is not derived from whether the other
        // fields are filled.
        this.isSetAllBaseInformation = isSetAllBaseInformation;
        // The four lists are kept by reference, so changes the caller later makes to them show up
        // in this object.
        this.cacheSites = cacheSites;
        this.cacheOptions = cacheOptions;
        this.destinationCityIds = destinationCityIds;
        this.cacheStrBeginTime = cacheStrBeginTime;
        this.cacheStrEndTime = cacheStrEndTime;
        this.cacheOutingTimeZone = cacheOutingTimeZone;
        this.destinationSites = destinationSites;
        this.cacheInsuranceAutoBuy = cacheInsuranceAutoBuy;
    }
}
