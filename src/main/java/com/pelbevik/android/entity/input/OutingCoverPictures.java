/*
 * Groups cover-picture ids into walking, riding and other lists, with no behavior.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;
import java.util.ArrayList;

public class OutingCoverPictures implements Serializable {
    /**
     * 步行类图片
     */
    public ArrayList<Long> walkPics;
    /**
     * 骑行类图片id
     */
    public ArrayList<Long> ridePics;
    /**
     * 其他图片id
     */
    public ArrayList<Long> otherPics;
}
