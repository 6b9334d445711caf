/*
 * Serializable resume summary of three text fields. copy overwrites all three from a non-null
 * source and does nothing for null.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import java.io.Serializable;

public class OutingResumeDataDto implements Serializable {
    public String guideStyle;
    public String outingFootprint;
    public String otherDesc;

    public void copy(OutingResumeDataDto src) {
        if(src!=null){
            this.guideStyle = src.guideStyle;
            this.outingFootprint = src.outingFootprint;
            this.otherDesc = src.otherDesc;
        }
    }
}
