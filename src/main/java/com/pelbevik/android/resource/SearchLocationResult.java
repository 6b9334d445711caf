/*
 * Holds public text fields and a Location for one result; toString returns Object's default form,
 * not the fields.
 */
package com.pelbevik.android.resource;

import com.pelbevik.evrorel.domain.Location;

public class SearchLocationResult {
	
	public String cityid;
	public String city;
	public String name;
	public String business;
	public String uid;
	public String district;

	public Location location;

	@Override
	public String toString() {
		return super.toString();
	}

}
