package com.pelbevik.evrorel.tools.business.interfaces;

/**
 * Receives a free-text description of a data error.
 */
public interface IDataError {
    /**
     * @param info 具体错误信息
     * 说明：数据错误回调
     */
    public void error(String info);
}
