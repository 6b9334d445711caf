/*
 * Integer codes for network connection kinds, Unknown 0 through Wifi 4.
 */
package com.pelbevik.evrorel.tools.model;

public @interface NetType {
	int Unknown = 0;
	int Net2G = 1;
	int Net3G = 2;
	int Net4G = 3;
	int Wifi = 4;
}
