/*
 * Keeps one shared region tree and an id index, both built by init from text that a
 * caller-supplied JsonListReader turns into top-level regions with nested children. init hangs
 * those regions under a synthetic root with id 0, wires each parent link and registers each node
 * by id, then wraps every province-level region flagged as a city in a new same-named node so it
 * moves down to city level. Queries afterwards read either the child lists or the id map; name
 * lookups rank candidates with Region.isMatchName, and scans over the map follow HashMap order.
 */
package com.evrorel.common.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 省/市
 */

public class RegionManager {
    /**
     * These values equal Region.getLevel depths: a direct child of the root is 0.
     */
    public static final int CountryLevel = 0;
    public static final int ProvinceLevel = 1;
    public static final int CityLevel = 2;
    public static final int AreaLevel = 3;
    /**
     * Volatile together with the double-checked lock in getInstance, so at most one manager is
     * created and it is published fully built.
     */
    private static volatile RegionManager instance;

    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Supplied by the caller so parsing stays outside this class; readList must return the
     * top-level regions with their children lists filled in.
     */
    public interface JsonListReader {
        public <T> ArrayList<T> readList(String content, Class<T> clzz);
    }

    private Region rootRegion = null;
    /**
     * Every node below the root, keyed by id; a repeated id keeps the node registered last.
     * Neither the root nor the wrappers added in init are in it.
     */
    private final HashMap<Long, Region> allRegions = new HashMap<Long, Region>();


    /**
     * Depth-first: sets each child's parent and registers it, then recurses, so the whole subtree
     * is linked before any level is read.
     */
    private void updateChildParent(Region node) {

        if (node.children == null || node.children.isEmpty()) {
            return;
        }
        for (Region p : node.children) {
            p.setParent(node);
            allRegions.put(p.getId(), p);
            updateChildParent(p);
        }
    }


    public List<Region> getAllRegions() {
        List<Region> allList = new ArrayList(allRegions.size());
        for(Map.Entry<Long, Region> rgn:allRegions.entrySet()){
            allList.add(rgn.getValue());
        }
        return allList;
    }


    /**
     * Null or empty content returns at once and keeps the previous tree. The wiring must happen
     * before the loop below, because getLevel walks parent links.
     */
    public void init(String content, JsonListReader annotation) {
        if (content == null || content.isEmpty()) {
            return;
        }
        ArrayList<Region> provinces = annotation.readList(content, Region.class);
        if (provinces != null && !provinces.isEmpty()) {
            rootRegion = new Region(0, "","",(byte)0);
            rootRegion.setChildren(provinces);


            allRegions.clear();
            for (Region province : provinces) {
                allRegions.put(province.getId(), province);
            }
            updateChildParent(rootRegion);
        }

        //把城市，加到省中。
        for(Map.Entry<Long, Region> rgn:allRegions.entrySet()){
            Region p = rgn.getValue();
            // For a province-level node p with city > 0, inserts a copy W (same id and names, city
            // 0) between p and its old parent: country > p > districts becomes country > W > p >
            // districts, so W is level 1 and p level 2. W is appended to the end of the parent's
            // children, p's cached level is cleared, and W is not put in allRegions, so id lookups
            // still return p.
            if(!(p.getLevel()==ProvinceLevel&&p.getCity()>0)){
                continue;
            }
            Region parent = p.getParent();
            parent.children.remove(p);
            p.clearLever();

            Region city = new Region(p.getId(),p.getName(),p.getEng_name(),(byte)0);
            city.setParent(parent);
            parent.children.add(city);
            p.setParent(city);
            List<Region>carr = new ArrayList<Region>(1);
            carr.add(p);
            city.setChildren(carr);


        }

    }


    /**
     * Collects the children of each child of the country matched by name, i.e. the level-2 nodes
     * under it; an unknown country or one without children gives an empty list.
     */
    public List<Region> queryAllChinaCitys() {


        Region china = queryCountry("中国");
        if (china == null || china.children == null) {
            return new LinkedList<Region>();
        }
        List<Region> result = new ArrayList<Region>(256);
        for (Region p : china.children) {
            if (p.children != null) {
                result.addAll(p.children);
            }
        }
        return result;

    }

    public List<Region> queryAllCountrys() {
        if (rootRegion == null || rootRegion.children == null || rootRegion.children.isEmpty()) {
            return new LinkedList<Region>();
        }
        List<Region> list = new ArrayList<Region>(rootRegion.children.size());
        list.addAll(rootRegion.children);
        return list;
    }

    /**
     * Returns a new list, so callers can change it without touching the tree; the Region objects
     * themselves are shared.
     */
    public List<Region> queryChildens(Region node) {
        if (node == null) {
            return new LinkedList<Region>();
        }
        if (node.children == null) {
            return new LinkedList<Region>();
        }
        List<Region> list = new ArrayList<Region>(node.children.size());
        list.addAll(node.children);
        return list;
    }

    /**
     * A full match returns at once; otherwise the last partial match in child order wins, or null
     * if none.
     */
    public Region queryCountry(String country){
        if(country==null||country.isEmpty()){
            return null;
        }
        if(rootRegion==null||rootRegion.children==null){
            return null;
        }

        Region partRgn = null;
        for(Region region:rootRegion.children){
            NameMatch match = region.isMatchName(country);
            if(match.equals(NameMatch.FullMatch)){
                return region;
            }
            if(match.equals(NameMatch.PartMatch)){
                partRgn = region;
            }
        }

        return partRgn;
    }

    public Region queryRegion(String regionName) {
        return queryRegion(regionName,-1);
    }
    /**
     * level -1 accepts any level. While no full match is held, partial matches compete; after that
     * only full matches do. A full match replaces a held partial match; otherwise a candidate
     * replaces the current best only when its level is smaller,
     * so among equals the first seen in HashMap order, which is unspecified, is kept.
     */
    public Region queryRegion(String name,int level) {
        // A null root means init has not built a tree yet.
        if(rootRegion==null||name==null){
            return null;
        }
        if(name.isEmpty()){
            return null;
        }

        Region bestMatchRegion = null;
        NameMatch matchLvl = NameMatch.NotMatch;
        for (Map.Entry<Long, Region> region:allRegions.entrySet()) {
            if(level!=-1){
                if(region.getValue().getLevel()!=level){
                    continue;
                }
            }

            NameMatch match = region.getValue().isMatchName(name);
            if(match.equals(NameMatch.FullMatch)){
                if(bestMatchRegion!=null){
                    if(!matchLvl.equals(NameMatch.FullMatch)||region.getValue().getLevel()<bestMatchRegion.getLevel()){
                        bestMatchRegion = region.getValue();
                        matchLvl = match;
                    }
                }else{
                    bestMatchRegion = region.getValue();
                    matchLvl = match;
                }
            }else if(!matchLvl.equals(NameMatch.FullMatch)&&match.equals(NameMatch.PartMatch)){
                if(bestMatchRegion!=null){
                    if(region.getValue().getLevel()<bestMatchRegion.getLevel()){
                        bestMatchRegion = region.getValue();
                        matchLvl = match;
                    }
                }else{
                    bestMatchRegion = region.getValue();
                    matchLvl = match;
                }
            }
        }
        return bestMatchRegion;
    }


    /**
     * The deepest non-empty part sets the target level, after a province equal to the city is
     * dropped. One part delegates to queryRegion(name, level); several parts scan the id map for
     * the first node at that level whose own name and each given ancestor's name are not NotMatch,
     * so partial matches count. City "B" with area "C" returns the first level-3 node matching C
     * whose parent matches B.
     */
    public Region queryRegion(String province, String city, String area) {
        if(province!=null&&province.equals(city)){
            province=null;
        }
        boolean hasProvince = false;
        if(province!=null&&!province.isEmpty()){
            hasProvince = true;
        }
        boolean hasCity = false;
        if(city!=null&&!city.isEmpty()){
            hasCity = true;
        }
        boolean hasArea = false;
        if(area!=null&&!area.isEmpty()){
            hasArea = true;
        }
        int level = -1;
        int num = 0;
        if(hasProvince){
            level = ProvinceLevel;
            num++;
        }
        if(hasCity){
            level = CityLevel;
            num++;
        }
        if(hasArea){
            level = AreaLevel;
            num++;
        }
        if(num==0){
            return null;
        }
        if(num==1){
            String regionName = province;
            if(level==ProvinceLevel){
                regionName = province;
            }else if(level==CityLevel){
                regionName = city;
            }else if(level==AreaLevel){
                regionName = area;
            }
            Region r = queryRegion(regionName,level);
            if(r!=null){
                return r;
            }
        }else if(num>1){
            for(Map.Entry<Long, Region> rgn:allRegions.entrySet()){
                Region p = rgn.getValue();
                if(p.getLevel()!=level){
                    continue;
                }
                if(level==AreaLevel){
                    if(hasArea){
                        if(p.isMatchName(area)==NameMatch.NotMatch){
                            continue;
                        }
                    }
                    if(hasCity){
                        if(p.getParent().isMatchName(city)==NameMatch.NotMatch){
                            continue;
                        }
                    }
                    if(hasProvince){
                        // Level 3 implies at least three ancestors, so the parent and grandparent
                        // exist.
                        if(p.getParent().getParent().isMatchName(province)==NameMatch.NotMatch){
                            continue;
                        }
                    }
                    return p;
                }else if(level==CityLevel){
                    if(hasCity){
                        if(p.isMatchName(city)==NameMatch.NotMatch){
                            continue;
                        }
                    }
                    if(hasProvince){
                        if(p.getParent().isMatchName(province)==NameMatch.NotMatch){
                            continue;
                        }
                    }
                    return p;
                }
            }

        }

        return null;
    }


    /**
     * Substring search with isContainsSearchWord over every indexed node, returned in HashMap
     * order.
     */
    public List<Region> searchRegions(String name) {
        List<Region> list = new LinkedList<Region>();
        if (name == null || name.isEmpty()) {
            return list;
        }

        for (Map.Entry<Long, Region> p : allRegions.entrySet()) {
            if (p.getValue().isContainsSearchWord(name)) {
                list.add(p.getValue());
            }
        }


        return list;
    }


    /**
     * An unknown id gives an empty list rather than null.
     */
    public List<Region> queryChildens(long id) {
        Region r = allRegions.get(id);
        if (r == null) {
            return new LinkedList<Region>();
        }
        return queryChildens(r);
    }

    /**
     * Returns null for an unknown id, and for id 0, since the root is not indexed.
     */
    public Region queryRegion(long id){
        return allRegions.get(id);
    }
}
