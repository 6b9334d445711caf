package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 爆破状态
 */
public class ExplosionVo implements Serializable {

    /**
     * 	 是否进行爆破处理 -1:没有任何处理   1:已爆破处理
     */
    public int isExplosion;
}
