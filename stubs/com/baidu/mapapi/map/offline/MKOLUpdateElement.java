// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.offline.MKOLUpdateElement): download state of a city's offline map.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
    public int status;
    public boolean update;
}
