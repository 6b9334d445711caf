/*
 * Holds a mutable page cursor for paged queries: a page index starting at 1 and a page size.
 * Callers advance it in place.
 */
package com.pelbevik.android.entity.output;

import androidx.annotation.NonNull;

public class PageInfo {

    public PageInfo(short currPageIndex, short pageSize) {
        this.CurrPageIndex = currPageIndex;
        this.PageSize = pageSize;
    }

    /**
     * Only the size is set here, so the page index keeps its default of 1.
     */
    public PageInfo(short pageSize){
        PageSize = pageSize;

    }

    public PageInfo(){

    }



    /**当前页码*/
    public short CurrPageIndex=1;

    /**页内数据条数*/
    public short PageSize=(short) 10;



    public boolean isFirstPage(){
        return CurrPageIndex==1;
    }

    public PageInfo nextPage(){
    	// Changes this object and returns it for chaining, so every holder of a shared instance
    	// sees the move. A short wraps to negative after 32767.
    	CurrPageIndex++;
        return this;
    }

    public PageInfo firstPage(){
        CurrPageIndex = 1;
        return this;
    }

    @Override
    public String toString() {
        return "PageInfo [CurrPageIndex=" + CurrPageIndex + ", PageSize=" + PageSize + "]";
    }


    /**
     * 默认每页20条数据
     */
    @NonNull
    public static PageInfo DEFAULT(){
        // Returns a fresh instance on each call, so advancing it never moves another caller's
        // cursor.
        return new PageInfo((short) 1,(short) 20);
    }

    @NonNull
    public static PageInfo MAX() {
        // 0x7F gives a page size of 127, starting at page 1.
        return new PageInfo((short)1,(short)(0x7F));
    }

}
