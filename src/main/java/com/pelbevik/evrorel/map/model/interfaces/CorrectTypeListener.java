package com.pelbevik.evrorel.map.model.interfaces;

import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

/**
 * @描述 修正类型变化监听器
 */
public interface CorrectTypeListener {
    /**
     *
     * @param oldCorrectType   原始坐标修正类型
     * @param newCorrectType   新的坐标修正类型
     */
    void correctTypeChanged(CoordinateCorrectType oldCorrectType, CoordinateCorrectType newCorrectType);
}
