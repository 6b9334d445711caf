package com.pelbevik.evrorel.tools.business.models.events;

/**
 * Tcp连接改变事件
 */
public class EventTcpConnectChanged {

}
