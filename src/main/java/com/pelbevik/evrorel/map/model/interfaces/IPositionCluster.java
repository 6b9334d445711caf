package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 聚合点
 */
public interface IPositionCluster extends IPositionId {

    /**
     * 排序码
     */
    long getIndex();
}
