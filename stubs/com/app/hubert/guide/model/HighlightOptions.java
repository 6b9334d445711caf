// Stands in for NewbieGuide's highlight options (not served): the guide layout placed beside the
// highlight and the click listener; built with the nested Builder.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {

    public RelativeGuide relativeGuide;
    public View.OnClickListener clickListener;

    public static class Builder {

        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.clickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
