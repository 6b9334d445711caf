/*
 * Mutable holder for a circular background: a ShapeDrawable together with an x, y position and a
 * radius. The constructor sets only the shape, so x, y and radius stay at zero until their setters
 * are called.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.entities;

import android.graphics.drawable.ShapeDrawable;

/**
 * 背景实体:
 */
public class BGCircle
{
	private float x;
	private float y;
	private int radius;
	
	private ShapeDrawable shape;
	
	public int getRadius()
	{
		return radius;
	}
	
	public ShapeDrawable getShape()
	{
		return shape;
	}
	
	public float getX()
	{
		return x;
	}
	
	public float getY()
	{
		return y;
	}
	
	public void setRadius(int radius)
	{
		this.radius = radius;
	}
	
	public void setShape(ShapeDrawable shape)
	{
		this.shape = shape;
	}
	
	public void setX(float x)
	{
		this.x = x;
	}
	
	public void setY(float y)
	{
		this.y = y;
	}
	
	public BGCircle(ShapeDrawable shape)
	{
		this.shape = shape;
	}
	
}
