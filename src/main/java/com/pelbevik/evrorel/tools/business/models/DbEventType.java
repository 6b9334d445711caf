package com.pelbevik.evrorel.tools.business.models;

/**
     * 数据库操作事件类型
 */
public enum DbEventType {
        /** 新增 */
        add,
        /**删除 */
        delete,
        /**更新 */
        update
    }
