/*
 * Builds a ViewPager page transformer from a fluent AnimationConfig: callers chain setters, then
 * build() wraps that config in a new transformer. For each page, transformPage checks the
 * orientation and passes the page to applyLeftTransform. Pages at or left of center (position <=
 * 0) get optional rotation and fade, then the caller's PageTransformCallback. Pages to the right
 * are reset, then shrunk and pulled back over the current page by applyCustomTransform, so they
 * look stacked.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class AnimatedPageTransformer implements ViewPager.PageTransformer {

    private AnimationConfig config;

    public static AnimationConfig newConfig() {
        return new AnimationConfig();
    }

    /**
     * Private, so AnimationConfig.build() is the only way to get an instance. The config reference
     * is stored as is, so setter calls on that config after build() still change how pages move.
     */
    private AnimatedPageTransformer(AnimationConfig config) {
        this.config = config;
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        // -1 is the horizontal orientation
        if(this.config.orientation != -1) {
            // Any orientation other than -1 fails on the first page the pager transforms, not when
            // build() is called.
            throw new RuntimeException("now only support horizontal");
        }
        applyLeftTransform(view,position);
    }

    private void applyLeftTransform(View view, float position) {
        if (position <=0) {
            // Clears any offset this page kept from the stacked layout while it was on the right,
            // so a page coming back to center is not left shifted.
            view.setTranslationX(0);
            // 99 switches the extra animations off, 98 rotates, 97 fades out
            if(!config.animations.contains(99)) {
                if (config.animations.contains(98)) {
                    // The angle grows with distance from center: with the default -45 and position
                    // -0.5, the page turns -22.5 degrees.
                    view.setRotation(config.rotation * Math.abs(position));
                    // width/3 is integer division done before the float multiply. A 400 px page
                    // gives 133, so at position -0.5 the page moves about -66.5 px.
                    view.setTranslationX(view.getWidth()/3 * position);
                }
                if(config.animations.contains(97)) {
                    // Fades linearly from the configured alpha at center to 0 at position -1. With
                    // alpha 1 and position -0.5, the result is 0.5.
                    view.setAlpha(config.alpha - (config.alpha) * Math.abs(position));
                }
            }
            if(config.listener!=null) {
                // Runs after the built-in effects, so the callback can override any value they
                // set.
                config.listener.transform(view,position);
            }
            // Pages on the right are made unclickable below, so only the centered page and those
            // to its left react to taps.
            view.setClickable(true);
        } else {
            // Undoes rotation and fade a page may still carry from the left side, since the branch
            // above sets them only while the page is there.
            view.setRotation(0);
            view.setAlpha(1f);
            applyCustomTransform(view, position);
            view.setClickable(false);
        }
    }

    private void applyCustomTransform(View view, float position) {
        // Shrinks the page by distance pixels of width per page step. With a 400 px page and
        // distance 40, position 1 scales to 0.9 and position 2 to 0.8.
        float scale = (view.getWidth() - config.distance *position) /view.getWidth();
        view.setScaleX(scale);
        view.setScaleY(scale);
        // the view type decides in which direction the stacked pages are shifted
        switch (config.viewType) {
            // -width*position cancels the pager's own sideways slide, so the page sits on the
            // current one. The offset term then nudges it 1.5*offset per page step; with the
            // default offset 40 at position 1, case 11 moves it 60 px right and 60 px down. The
            // other cases flip or drop the sign per axis. A viewType that matches no case leaves
            // the translation as it was.
            case 11:
                view.setTranslationX(-view.getWidth() * position + config.offset * 1.5f * position);
                view.setTranslationY(config.offset * 1.5f * position);
                break;
            case 12:
                view.setTranslationX(-view.getWidth() * position - config.offset * 1.5f * position);
                view.setTranslationY(config.offset * 1.5f * position);
                break;
            case 21:
                view.setTranslationX(-view.getWidth() * position + config.offset * 1.5f * position);
                view.setTranslationY(-(config.offset * 1.5f * position));
                break;
            case 22:
                view.setTranslationX(-view.getWidth() * position - config.offset * 1.5f * position);
                view.setTranslationY(-(config.offset * 1.5f * position));
                break;
            case 4:
                view.setTranslationX(-view.getWidth() * position - config.offset * 1.5f * position);
                view.setTranslationY(0f);
                break;
            case 3:
                view.setTranslationX(-view.getWidth() * position + config.offset * 1.5f * position);
                view.setTranslationY(0f);
                break;
            case 2:
                view.setTranslationX(-view.getWidth() * position);
                view.setTranslationY(-(config.offset * 1.5f * position));
                break;
            case 1:
                view.setTranslationX(-view.getWidth() * position);
                view.setTranslationY(config.offset * 1.5f * position);
                break;
        }
    }

    /**
     * Mutable builder whose setters return this for chaining. Defaults are 40 px distance and
     * offset, -45 degree rotation, full alpha, viewType 1 and orientation -1, with no extra
     * animations.
     */
    public static class AnimationConfig {
        private PageTransformCallback listener;
        private int distance = 40;
        private int offset  = 40;
        private int rotation = -45;
        private float alpha = 1f;
        private int viewType = 1;
        private int orientation = -1;

        /**
         * A set, so adding the same animation type twice has no further effect; the transformer
         * only checks membership.
         */
        private Set<Integer> animations = new TreeSet<>();

        public  AnimationConfig setOrientation(@PageTransformerConfig.Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        public float getAlpha() {
            return alpha;
        }

        public int getOrientation() {
            return orientation;
        }

        public  AnimationConfig setRotation(int  rotation) {
            this.rotation = rotation;
            return this;
        }

        public  AnimationConfig setViewType(@PageTransformerConfig.ViewType int viewType) {
            this.viewType = viewType;
            return this;
        }

        public int getDistance() {
            return distance;
        }

        public int getOffset() {
            return offset;
        }

        public int getViewType() {
            return viewType;
        }

        public  AnimationConfig addAnimations(@PageTransformerConfig.AnimationType int... animations) {
            for(int type : animations) {
                this.animations.add(type);
            }
            return this;
        }

        public  AnimationConfig setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Returns the live set, so changes made through it also reach any transformer built from
         * this config.
         */
        public Set<Integer> getAnimations() {
            return animations;
        }

        public int getRotation() {
            return rotation;
        }

        public  AnimationConfig setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        /**
         * Each call makes a new transformer, and all of them share this one config.
         */
        public  ViewPager.PageTransformer build() {
            return new AnimatedPageTransformer(this);
        }

        public AnimationConfig setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Optional; when it is unset, pages on the left get only the built-in effects.
         */
        public AnimationConfig setListener(@NonNull PageTransformCallback listener) {
            this.listener = listener;
            return this;
        }
    }

}
