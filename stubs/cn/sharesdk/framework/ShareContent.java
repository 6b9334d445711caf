// Stand-in for ShareSDK's share content holder (filled in by platform plugins' filterShareContent).
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareContent {
    public String text;
    public ArrayList<String> urls = new ArrayList<>();
    public String image;
    public ArrayList<String> images = new ArrayList<>();
    public HashMap<String, Object> extra;
}
