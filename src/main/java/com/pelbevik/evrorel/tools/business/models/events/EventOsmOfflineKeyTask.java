/*
 * Empty marker type; receivers can only match on its class.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOsmOfflineKeyTask {

}
