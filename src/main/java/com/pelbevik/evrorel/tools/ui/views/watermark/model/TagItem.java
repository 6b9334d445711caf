/*
 * Serializable record of one tag, holding its index, position, time, visibility, colour and name
 * as plain fields with getters and setters.
 */
package com.pelbevik.evrorel.tools.ui.views.watermark.model;

import java.io.Serializable;

public class TagItem implements Serializable {

	/**
	 * A fixed serial version lets serialized objects be read back as long as the fields still
	 * match.
	 */
	private static final long serialVersionUID = 2685507991821634905L;
	private int index;
	/**
	 * Both coordinates stay at -1.0 until they are set, and that includes objects made with the
	 * two-argument constructor.
	 */
	private double longitude = -1.0D;
	private double latitude = -1.0D;
	private long time;
    /**
     * A new tag is visible by default.
     */
    private boolean visible = true;
    private int color;
    private String name;

    public int getIndex()
    {
        return index;
    }

    public int getColor()
    {
        return color;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public String getName()
    {
        return name;
    }

    public long getTime()
    {
        return time;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

	public TagItem() {
	}

	/**
	 * Sets only colour and name, so index and time stay 0 and the coordinates keep their -1.0
	 * defaults.
	 */
	public TagItem(int color, String name) {
		super();
		this.color = color;
		this.name = name;
	}

}
