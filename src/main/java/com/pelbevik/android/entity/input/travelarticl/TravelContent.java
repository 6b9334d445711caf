/*
 * Serializable content block of an article. Its kind is not stored; getType derives it from the
 * fields in a fixed priority order: file, paragraph, goods, then route, with text as the fallback.
 * isHaveContent checks separately whether a file, paragraph or non-blank text is present.
 */
package com.pelbevik.android.entity.input.travelarticl;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.ShopInfo;
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto;

import java.io.Serializable;

/**
 * 游记文章内容
 */

public class TravelContent implements Serializable {
    /**文字类型*/
    public static final int TypeText = 0;//1.段落；2.图片；3.视频；

    /**段落类型*/
    public static final int TypeParagraph = 1;
    /**图片类型*/
    public static final int TypeImage = 2;
    /**视频类型*/
    public static final int TypeVideo = 3;
    /**商品类型*/
    public static final int TypeShop = 6;
    /**轨迹（线路）类型*/
    public static final int TypeLine = 10;

    /**文字内容*/
    public String text;
    /**段落属性*/
    public String paragraph;
    /**图片或视频文件信息*/
    public FileDto fileInfo;
    /**
     * 描述（扣去换行标签的纯文本内容）
     */
    public String descriptStr;
    /**景点资料名称*/
    public DestinationScenicSpotSimple scenicName;
    /**商品信息*/
    public ShopInfo goodsDetail;
    /**线路信息*/
    public RouteItemDto route;
    /**
     * JsonIgnore stops Jackson from writing the derived type as a field.
     */
    @JsonIgnore
    public int getType(){
        // fileType: 0 图片，2 视频
        if (fileInfo!=null&&(fileInfo.fileId >= 1||fileInfo.getFileLocalPathOrUrl()!=null)){
            // A file counts as present when fileId is at least 1 or it has a local path or URL; a
            // present file decides the type before any paragraph is checked.
            if (fileInfo.fileType== 0){
                return TypeImage;
            }else if (fileInfo.fileType== 2){
                return TypeVideo;
            }else{
                return TypeText;
            }
        }else if(!TextUtils.isEmpty(paragraph)){
            return TypeParagraph;
        }else if(goodsDetail!=null){
            return TypeShop;
        }else if(route!=null){
            return TypeLine;
        }else {
            return TypeText;
        }
    }

    /**
     * Builds a block holding only text, so getType returns TypeText.
     */
    public TravelContent(String text) {
        this.text = text;
    }

    /**
     * The empty constructor lets Jackson create instances and fill the fields.
     */
    public TravelContent() {
    }

    /**
     * 当图片／视频显示时，是否有内容
     */
    public boolean isHaveContent(){
        // Counts a file only if its type is image (0) or video (2) and it has a positive id or a
        // path or URL; other file types fall through to the paragraph and text checks.
        if (fileInfo!=null&&(fileInfo.fileType==0||fileInfo.fileType==2)&&(fileInfo.fileId >0||fileInfo.getFileLocalPathOrUrl()!=null)){
            return true;
        }
        if(!TextUtils.isEmpty(paragraph)){
            return true;
        }
        // Whitespace-only text such as two spaces gives false; a block with only goods or a route
        // also gives false.
        return !(text==null||text.trim().length()<=0);
    }
}
