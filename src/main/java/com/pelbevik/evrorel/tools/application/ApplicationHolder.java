/*
 * Gives static access to the application object; null until that assignment runs.
 */
package com.pelbevik.evrorel.tools.application;

/**
 * 应用对象持有者，由 EvrorelApplication 启动时设置
 */
public class ApplicationHolder {

    public static volatile EvrorelApplication application;
}
