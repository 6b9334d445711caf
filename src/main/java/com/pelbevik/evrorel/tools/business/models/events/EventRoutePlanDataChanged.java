/*
 * Carries nothing; receivers must reload whatever data they need.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 去过/想去/路线变更时通知
 */
public class EventRoutePlanDataChanged {

    public EventRoutePlanDataChanged() {

    }
}
