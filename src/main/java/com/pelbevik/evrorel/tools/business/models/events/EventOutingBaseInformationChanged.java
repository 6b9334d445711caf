/*
 * Bundles the cached base details of an outing into one object filled by a single constructor. The
 * details are three timestamps, several address and theme strings, a map coordinate, a
 * completeness flag, and the gather-site and apply-option lists.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyOption;

import java.util.ArrayList;

/**
 * 行程默认属性
 */
public class EventOutingBaseInformationChanged {

    public long cacheOutingBeginTime;//行程开始时间
    public long cacheOutingEndTime;//行程结束时间
    public long cacheCollectionTime;//行程截止时间
    public String cacheStartAddress; //出发地点
    public String cacheMeetingPoint; //集合地点
    public String cacheDestination; //目的地
    public String cacheOutingTheme; //行程主题

    /**
     * Set by the caller; the constructor does not check it against the other fields.
     */
    public boolean isSetAllBaseInformation;//是否设置了全部基本信息
    public LatLng cacheLatLng;
    public ArrayList<GatherSite> cacheSites;
    public ArrayList<OutingApplyOption> cacheOptions;
    public String cacheStartAddressId;

    /**
     * Argument order differs from field order. Five String parameters run in a row from
     * cacheStartAddress to cacheOutingTheme, so swapping two of them compiles without error. The
     * two lists come in the order options then sites, and their differing generic types let the
     * compiler catch a swap.
     */
    public EventOutingBaseInformationChanged(long cacheOutingBeginTime, long cacheOutingEndTime, long cacheCollectionTime, String cacheStartAddress, String cacheStartAddressId, String cacheMeetingPoint, String cacheDestination, String cacheOutingTheme, LatLng cacheLatLng, boolean isSetAllBaseInformation, ArrayList<OutingApplyOption> cacheOptions, ArrayList<GatherSite> cacheSites) {
        this.cacheOutingBeginTime = cacheOutingBeginTime;
        this.cacheOutingEndTime = cacheOutingEndTime;
        this.cacheCollectionTime = cacheCollectionTime;
        this.cacheStartAddress = cacheStartAddress;
        this.cacheStartAddressId = cacheStartAddressId;
        this.cacheMeetingPoint = cacheMeetingPoint;
        this.cacheDestination = cacheDestination;
        this.cacheOutingTheme = cacheOutingTheme;
        this.cacheLatLng = cacheLatLng;
        this.isSetAllBaseInformation = isSetAllBaseInformation;
        // Both lists are stored by reference, so later changes by the sender show through to
        // receivers.
        this.cacheSites = cacheSites;
        this.cacheOptions = cacheOptions;
    }
}
