// Stand-in for the weather widget SDK's city bean (cn.com.dallanor.cj.widget.bean.weather.SearchBasic): a found city's id and names, read by Gson.
package cn.com.dallanor.cj.widget.bean.weather;

public class SearchBasic {
    private String cid;
    private String location;
    private String parent_city;
    private String admin_area;

    public String getCid() {
        return cid;
    }

    public String getLocation() {
        return location;
    }

    public String getParent_city() {
        return parent_city;
    }

    public String getAdmin_area() {
        return admin_area;
    }
}
