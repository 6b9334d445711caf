/*
 * A coordinate that also carries a numeric id.
 */
package com.pelbevik.evrorel.map.model.interfaces;

/**
 * 含ID的坐标
 */
public interface IPositionId extends IPosition {

    long getId();
}
