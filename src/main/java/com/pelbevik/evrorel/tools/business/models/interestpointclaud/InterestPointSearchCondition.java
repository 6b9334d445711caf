/*
 * Holds the search type and key for interest-point queries together with paging state: a short
 * page counter starting at 1 and a PageInfo object of PageSize 30 that the loader sends with each
 * request. The loader advances both with addCurrPageIndex after a full page and rewinds them with
 * reset on a first-page response.
 */
package com.pelbevik.evrorel.tools.business.models.interestpointclaud;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.evrorel.tools.business.models.InterestType;

/**
 * @Description: 兴趣点搜索条件
 */
public class InterestPointSearchCondition {

    public final static short DATA_NUM_ONECE_LOAD = 30;//一次请求的数据量

    private short currPageIndex = 1;
    /**
     * 查询信息
     */
    private PageInfo pageInfo;

    private InterestType searchType;
    private String searchKey;

    public InterestPointSearchCondition(InterestType initialType, String initialKey){
        initCondition(initialType, initialKey);
    }

    /**
     * 初始化分页信息
     */
    private void initPageInfo(){
        // Paging is set up only once, so a later initCondition changes type and key but keeps the
        // current page.
        if(pageInfo == null){
            currPageIndex = getFirstPageIndex();
            pageInfo = getFirstPageInfo();
        }
    }

    public void addCurrPageIndex(){
        currPageIndex ++;
        // Keeps the sent PageInfo matching the counter, e.g. 2 becomes 3 in both.
        pageInfo.CurrPageIndex = currPageIndex;
    }

    public short getCurrPageIndex(){
        return currPageIndex;
    }

    public PageInfo getFirstPageInfo(){
        // Each call replaces the stored PageInfo, so getPageInfo afterwards returns this new
        // page-1 object.
        pageInfo = new PageInfo();
        pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
        pageInfo.CurrPageIndex = getFirstPageIndex();
        return pageInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public InterestType getSearchType() {
        return searchType;
    }
    public int getSearchTypeId() {
        // Returns -1 when no type is set.
        return searchType==null?-1:searchType.getValue();
    }

    public String getSearchKey() {
        return searchKey==null?"":searchKey;
    }
    /**
     * 是否查找第一页
     */
    public boolean isFirstPageIndex(){
        return isFirstPageIndex(currPageIndex);
    }

    /**
     * 是否查找第一页
     */
    public static boolean isFirstPageIndex(short pageIndex){
        return pageIndex == 1;
    }
    /**
     * 页码滚动时的第一页码
     */
    public short getFirstPageIndex() {
        return 1;
    }

    public void initCondition(InterestType newSearchType, String newSearchKey){
        searchType = newSearchType;
        searchKey = newSearchKey;
        initPageInfo();
    }

    public void reset(){
        // Reuses the existing PageInfo, which the constructor always creates through initPageInfo.
        pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
        currPageIndex = this.getFirstPageIndex();
        pageInfo.CurrPageIndex = currPageIndex;
    }
}
