package com.pelbevik.evrorel.tools.business.models;

/**
 * The ordering fixes ordinals: unknown is 0 and wifi is 3. unknown also covers no connection.
 */
public enum  NetType {

    /** 网络未连接 */
    unknown,
    /** gprs */
    gprs,
    /** 3g */
    threeG,
    /** wifi */
    wifi,

}
