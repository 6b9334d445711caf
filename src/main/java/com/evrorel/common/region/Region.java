/*
 * A node in a region tree holding an id, native and English names, an optional "lat,lng"
 * coordinate and links to its parent and children; id 0 marks the synthetic root. Level, id and
 * name chains and the country check walk parent links upward, so parents must be wired before use,
 * and the level is cached on first call until clearLever resets it. Coordinates are parsed lazily
 * and, when absent, borrowed from an ancestor or a first-child descendant. Name matching uses the
 * English name when the query contains ASCII letters and the native name otherwise.
 */
package com.evrorel.common.region;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class Region implements Serializable {
    private long id;
    private String name;
    private String eng_name;
    //地址所表示的坐标，lat,lng
    public String coordinate;
    /**
     * Parsed form of coordinate, filled on the first successful parse; transient, so it is rebuilt
     * after deserialization.
     */
    private transient double[] mLatlng;
    private byte city;

    /**
     * Cached depth from getLevel; null means not computed yet. It must be cleared with clearLever
     * when the parent chain changes, or the old depth keeps being returned.
     */
    private Integer level = null;
    void clearLever(){
        level = null;
    }

    /**
     * Not serialized, so after deserialization the parent link has to be restored from the
     * children lists, as RegionManager.updateChildParent does.
     */
    private transient Region parent;
    List<Region> children;

    public Region() {

    }

    /**
     * Returns only this node's own coordinate. A missing comma gives null; if a part fails to
     * parse, the trace is printed, mLatlng stays null and parsing is retried on the next call.
     * Parts after the second are ignored, e.g. "1.5,2.5,9" gives {1.5, 2.5}.
     */
    private double[] getThisLatLng() {
        if(mLatlng==null){
            if(coordinate==null||coordinate.isEmpty()||!coordinate.contains(",")){
                return null;
            }
            String[]s = coordinate.split(",");
            if(s!=null&&s.length>1){
                try {
                    mLatlng = new double[]{Double.valueOf(s[0]), Double.valueOf(s[1])};
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return mLatlng;
    }

    public byte getCity() {
        return city;
    }

    public String getEng_name() {
        return eng_name;
    }

    public List<Long> getFullIdLink(boolean includeCountry) {
        List<Region> linkRegions = getFullRegionLink(includeCountry);

        List<Long> ids = new LinkedList<Long>();
        for (Region region : linkRegions) {
            ids.add(region.id);
        }
        return ids;
    }

    public String getFullIdStringLink(boolean includeCountry){
        return getFullIdStringLink(includeCountry,null);
    }

    /**
     * Joins the ids from getFullRegionLink with split (default "-") and then deletes the final
     * character, which with a one-character separator is the trailing one; ids 1, 11, 1101 give
     * "1-11-1101", an empty chain gives "".
     */
    public String getFullIdStringLink(boolean includeCountry, String split){
        List<Region> linkRegions = getFullRegionLink(includeCountry);
        if(split==null){
            split = "-";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (linkRegions.size() > 0) {
            for(Region r:linkRegions){
                stringBuilder.append(r.id+split);
            }
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the chain from the top-most ancestor below the root down to this node. The root gives
     * an empty list; with includeCountry false a country also gives an empty list and the walk
     * stops below the country, so country > province > city yields [province, city] for the city.
     */
    public List<Region> getFullRegionLink(boolean includeCountry) {
        List<Region> result = new LinkedList<Region>();
        if (isRootData()) {
            return result;
        }
        if(!includeCountry){
            if(isCountry()){
                return result;
            }
        }

        result.add(this);
        Region p = parent;
        while (p != null && !p.isRootData()) {
            if(!includeCountry){
                if(p.isCountry()){
                    break;
                }
            }
            // Prepending keeps the list ordered from top to bottom.
            result.add(0, p);
            p = p.parent;
        }

        return result;
    }

    public long getId() {
        return id;
    }

    /**
     * Falls back in two steps: first the nearest ancestor with its own coordinate, stopping at the
     * root; then the chain of first children downward until one has a coordinate. Returns null if
     * neither finds one.
     */
    public double[] getLatLng(){
        double[] latlng = getThisLatLng();
        if(latlng==null){
            Region p = getParent();
            while (p != null && !p.isRootData()&&p.getThisLatLng()==null) {
                p = p.getParent();
            }
            if(p!=null&&p.getThisLatLng()!=null){
                latlng = p.getThisLatLng();
            }
        }

        if(latlng==null){
            List<Region> child=children;
            while (child!=null&&!child.isEmpty()&&child.get(0).getThisLatLng()==null){
                child = child.get(0).children;
            }
            if(child!=null&&!child.isEmpty()&&child.get(0).getThisLatLng()!=null){
                latlng = child.get(0).getThisLatLng();
            }
        }

        return latlng;
    }

    /**
     * Depth counted as ancestors minus one, so a child of the root is 0 (CountryLevel), its child
     * 1, and so on. A node without a parent, the root included, returns -1 and caches nothing, so
     * the depth is computed once a parent is set.
     */
    public int getLevel() {
        if (level == null&& parent!=null) {
            int lv = 0;
            Region p = parent;
            while (p != null) {
                lv++;
                lv = (byte) lv;
                p = p.parent;
            }
            lv--;
            level = lv;
        }
        if (level == null) {
            return -1;
        }
        return level;
    }

    public String getName() {
        return name;
    }

    public Region getParent() {
        return parent;
    }

    /**
     * Walks the full chain upward from this node, taking at most level entries and never index 0
     * unless the chain has one entry; repeated ids are skipped. Chain ids [1, 11, 1101, 110105]
     * with level 2 and separator "/" give "1101/110105"; level 5 gives "11/1101/110105".
     */
    public String getRegionIds(int level, String separator) {
        List<Region> list = getFullRegionLink(true);

        if (list == null || list.size() <= 0) {
            return "";
        }
        if (list.size() == 1) {
            return list.get(0).id+"";
        }

        int i = 0;
        int n = list.size() - 1;
        StringBuffer sb = new StringBuffer();
        HashSet<Long> map = new HashSet<Long>();
        while (n >= 1 && i < level) {
            long name = list.get(n).id;
            if (!map.contains(name)) {
                if (sb.length() > 0) {
                    sb.insert(0, name + separator);
                } else {
                    sb.insert(0, "" + name);
                }
                map.add(name);
            }
            i++;
            n--;
        }

        return sb.toString();
    }

    /**
     * Same walk as getRegionIds but over names, so a node and its parent sharing a name, as
     * RegionManager.init produces, appear once.
     */
    public String getRegionNames(int level,String separator){
        List<Region> list = getFullRegionLink(true);

        if(list==null||list.size()<=0){
            return "";
        }
        if(list.size()==1){
            return list.get(0).name;
        }

        int i = 0;
        int n = list.size()-1;
        StringBuffer sb = new StringBuffer();
        HashSet<String> map = new HashSet<String>();
        while (n>=1&&i<level){
            String name = list.get(n).name;
            if(!map.contains(name)){
                if(sb.length()>0){
                    sb.insert(0,name+separator);
                }else{
                    sb.insert(0,name);
                }
                map.add(name);
            }
            i++;
            n--;
        }

        return sb.toString();
    }

    private boolean isContainsEnglishChar(String arg) {
        if (arg == null || arg.isEmpty()) {
            return false;
        }
        for (char s : arg.toCharArray()) {
            if (s >= 'a' && s <= 'z') {
                return true;
            } else if (s >= 'A' && s <= 'Z') {
                return true;
            }
        }

        return false;
    }

    /**
     * Substring test: case-insensitive against eng_name for queries with ASCII letters,
     * case-sensitive against name otherwise.
     */
    public boolean isContainsSearchWord(String arg) {
        if (arg == null || arg.isEmpty()) {
            return false;
        }
        /**
         * 含有英文字母时,按照英文规则。否则按中文名规则搜索
         */
        if (isContainsEnglishChar(arg)) {
            if (eng_name == null || eng_name.isEmpty()) {
                return false;
            }
            return eng_name.toLowerCase().contains(arg.toLowerCase());
        } else {
            return name.contains(arg);
        }
    }

    public boolean isCountry(){
        return getLevel()==RegionManager.CountryLevel;
    }

    /**
     * PartMatch means the query begins with this region's name, not the reverse: with name "AB",
     * query "ABC" is PartMatch while "A" is NotMatch. English comparisons ignore case.
     */
    public NameMatch isMatchName(String arg){
        if(arg==null||arg.isEmpty()){
            return NameMatch.NotMatch;
        }

        /**
         * 含有英文字母时,按照英文规则。否则按中文名规则搜索
         */
        if (isContainsEnglishChar(arg)) {
            if (eng_name == null || eng_name.isEmpty()) {
                return NameMatch.NotMatch;
            }
            if(arg.toLowerCase().equals(eng_name.toLowerCase())){
                return NameMatch.FullMatch;
            }
            if(arg.toLowerCase().startsWith(eng_name.toLowerCase())){
                return NameMatch.PartMatch;
            }
        } else {
            if(arg.equals(name)){
                return NameMatch.FullMatch;
            }
            if(arg.startsWith(name)){
                return NameMatch.PartMatch;
            }
        }
        return NameMatch.NotMatch;
    }

    /**
     * Any region with id 0 counts as the root, so getFullRegionLink and the upward walk in
     * getLatLng stop there.
     */
    public boolean isRootData() {
        return id == 0;
    }

    /**
     * Returns a new list from the shared manager, so changing it leaves this node's children
     * unchanged.
     */
    public List<Region> queryChildens() {
        return RegionManager.getInstance().queryChildens(this);
    }

    /**
     * Package-private setters let RegionManager build and rewire the tree; setParent does not
     * clear the cached level.
     */
    void setChildren(List<Region> children) {
        this.children = children;
    }

    void setCity(byte city) {
        this.city = city;
    }

    void setEng_name(String eng_name) {
        this.eng_name = eng_name;
    }

    void setId(long id) {
        this.id = id;
    }

    void setName(String name) {
        this.name = name;
    }

    void setParent(Region parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // Calls getLevel, so printing a node may compute and cache its level.
        return "Region{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", eng_name='" + eng_name + '\'' +
                ", city=" + city +
                ", level=" + getLevel() +
                ", parent=" + (parent == null ? "" : parent.name) +
                ", childNum=" + (children == null ? 0 : children.size()) +
                '}';
    }

    public Region(long id, String name,byte city) {
        this.id = id;
        this.name = name;
        this.city = city;
    }

    public Region(long id, String name, String eng_name ,byte city) {
        this.id = id;
        this.name = name;
        this.eng_name = eng_name;
        this.city = city;
    }

    /**
     * Copies references: the copy shares the parent and the same children list object, while level
     * and the parsed coordinate are recomputed on demand.
     */
    public Region(Region region) {
        this.id = region.id;
        this.name = region.name;
        this.eng_name = region.eng_name;
        this.city = region.city;
        this.coordinate = region.coordinate;
        this.parent = region.parent;
        this.children = region.children;
    }
}
