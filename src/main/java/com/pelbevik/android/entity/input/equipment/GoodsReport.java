/*
 * Serializable record of one equipment review: id, name, importance byte, link.
 */
package com.pelbevik.android.entity.input.equipment;

import java.io.Serializable;

/**
 * 装备测评实体类
 * 
 */
public class GoodsReport implements Serializable {
	public long id;
	public String name;
	public byte importance;
	public String url;
}
