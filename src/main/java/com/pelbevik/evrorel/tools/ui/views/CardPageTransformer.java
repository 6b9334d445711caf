/*
 * Stacks ViewPager pages like a deck of cards. Pages at or left of the current position keep their
 * place and may rotate, slide and fade, depending on the values in the animation set; they stay
 * clickable and are reported to an optional listener. Pages to the right are scaled down and
 * pulled back over the current page, offset in a direction chosen by viewType, and made
 * unclickable. The Builder holds every setting and create() hands the builder itself to the
 * transformer, so the two share that state.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.Set;
import java.util.TreeSet;

/**
 * 用于ViewPager的卡片式PageTransformer
 *
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    /**
     * The builder itself, not a copy, so setter calls made after create() still change how pages
     * are drawn.
     */
    private Builder config;

    private CardPageTransformer(Builder config) {
        this.config = config;
    }


    /**
     * ViewPager切换的所有效果
     */
    private void applyPageEffects(View page, float position) {
        if (position <= 0) {
            // Clears any card offset set while this page sat on the right, so it slides normally
            // once it reaches the front.
            page.setTranslationX(0);
            // Effects run only when 99 is absent; 98 adds rotation and a slide, and 97 adds a
            // fade.
            if (!config.animationTypes.contains(99)) {
                if (config.animationTypes.contains(98)) {
                    // At position -0.5 with the default rotation of -45 the page turns -22.5
                    // degrees; the width is divided by 3 as an int, so a 1080 px page moves 360 *
                    // -0.5 = -180 px.
                    page.setRotation(config.rotation * Math.abs(position));
                    page.setTranslationX(page.getWidth() / 3 * position);
                }
                if (config.animationTypes.contains(97)) {
                    // With alpha 1 the page fades linearly: position -0.5 gives 0.5, and position
                    // -1 gives 0.
                    page.setAlpha(config.alpha - config.alpha * Math.abs(position));
                }
            }
            // 回调
            if (config.pageTransformerListener != null) {
                config.pageTransformerListener.onPageTransformerListener(page, position);
            }
            // Only the front and left pages take clicks; the stacked cards behind ignore them.
            page.setClickable(true);
        } else {
            applyCardTransform(page, position);
            page.setClickable(false);
        }
    }


    /**
     * 卡片叠加的缩放与平移效果
     */
    private void applyCardTransform(View page, float position) {
        // Each step back shrinks the card by scaleOffset pixels of width: a 1080 px page at
        // position 1 scales to (1080 - 40) / 1080 ≈ 0.963, and at position 2 to 1000 / 1080 ≈
        // 0.926.
        float scale = (page.getWidth() - config.scaleOffset * position) / page.getWidth();
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Subtracting width * position cancels the ViewPager's side-by-side layout, so the card
        // sits behind the current page. The offset is 1.5 * translationOffset per position (60 px
        // at position 1 by default): 1 is down, 2 up, 3 right, 4 left, 11 right and down, 12 left
        // and down, 21 right and up, 22 left and up. Any other value leaves the translations
        // unchanged.
        switch (config.viewType) {
            case 1:
                page.setTranslationX(-page.getWidth() * position);
                page.setTranslationY(config.translationOffset * 1.5f * position);
                break;
            case 2:
                page.setTranslationX(-page.getWidth() * position);
                page.setTranslationY(-(config.translationOffset * 1.5f * position));
                break;
            case 3:
                page.setTranslationX(-page.getWidth() * position + config.translationOffset * 1.5f * position);
                page.setTranslationY(0);
                break;
            case 11:
                page.setTranslationX(-page.getWidth() * position + config.translationOffset * 1.5f * position);
                page.setTranslationY(config.translationOffset * 1.5f * position);
                break;
            case 12:
                page.setTranslationX(-page.getWidth() * position - config.translationOffset * 1.5f * position);
                page.setTranslationY(config.translationOffset * 1.5f * position);
                break;
            case 22:
                page.setTranslationX(-page.getWidth() * position - config.translationOffset * 1.5f * position);
                page.setTranslationY(-(config.translationOffset * 1.5f * position));
                break;
            case 21:
                page.setTranslationX(-page.getWidth() * position + config.translationOffset * 1.5f * position);
                page.setTranslationY(-(config.translationOffset * 1.5f * position));
                break;
            case 4:
                page.setTranslationX(-page.getWidth() * position - config.translationOffset * 1.5f * position);
                page.setTranslationY(0);
                break;
            default:
                break;
        }
    }

    public static Builder getBuild(){
        return new Builder();
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        // Orientation defaults to -1; any other value throws on every frame the pager draws.
        if (config.orientation == -1){
            applyPageEffects(view,position);
        }else {
            throw new RuntimeException("now only support horizontal");
        }
    }


    public static class Builder{

        private int scaleOffset = 40;
        private int translationOffset = 40;
        private int rotation = -45;
        private float alpha = 1f;
        private int viewType = 1;
        /**
         * A TreeSet, so adding the same animation type twice has no effect.
         */
        private Set<Integer> animationTypes = new TreeSet<>();
        private int orientation = -1;
        private PageTransformerListener pageTransformerListener;

        public Builder setOrientation(@PageTransformerConfig.Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getRotation() {
            return rotation;
        }

        public float getAlpha() {
            return alpha;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Returns the live set, so edits to it change the transformer's behaviour.
         */
        public Set<Integer> getAnimationType() {
            return animationTypes;
        }

        public int getScaleOffset() {
            return scaleOffset;
        }

        public int getTranslationOffset() {
            return translationOffset;
        }

        public Builder setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public Builder setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public Builder addAnimationType(@PageTransformerConfig.AnimationType int... animationTypes) {
            for (int animationType : animationTypes) {
                this.animationTypes.add(animationType);
            }
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setOnPageTransformerListener(@NonNull PageTransformerListener pageTransformerListener) {
            this.pageTransformerListener = pageTransformerListener;
            return this;
        }

        public Builder setViewType(@PageTransformerConfig.ViewType int viewType) {
            this.viewType = viewType;
            return this;
        }
        public ViewPager.PageTransformer create(){
            // The transformer reads this builder's fields on each page transform rather than
            // copying them here.
            CardPageTransformer transformer = new CardPageTransformer(this);
            return transformer;
        }

    }

}
