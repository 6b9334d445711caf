package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:创建组队成功
 */

public class EventCreateTeam {
}
