// Stand-in for the weather widget SDK's city search bean (cn.com.dallanor.cj.widget.bean.weather.Search): one result of the city search, read by Gson.
package cn.com.dallanor.cj.widget.bean.weather;

import java.util.List;

public class Search {
    private List<SearchBasic> basic;

    public List<SearchBasic> getBasic() {
        return basic;
    }
}
