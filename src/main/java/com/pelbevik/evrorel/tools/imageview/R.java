package com.pelbevik.evrorel.tools.imageview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_to_bottom_in = 2130772014;
        public static final int slide_to_bottom_out = 2130772015;
        public static final int slide_to_top_in = 2130772016;
        public static final int slide_to_top_out = 2130772017;

        private anim() {
        }
    }

    public static final class attr {
        public static final int freezesAnimation = 2130969074;
        public static final int gifSource = 2130969077;
        public static final int isOpaque = 2130969136;
        public static final int loopCount = 2130969262;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int image_title_padding = 2131166432;
        public static final int padding_specialLarge = 2131166525;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_gray_round = 2131230954;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_hint_action = 2131296819;
        public static final int imvMap = 2131297448;
        public static final int isvStatus = 2131297461;
        public static final int ivImagePreview = 2131297682;
        public static final int ivStatusPreview = 2131297864;
        public static final int pb_PhotoView = 2131298965;
        public static final int sivImage = 2131299560;
        public static final int text_hint_hint = 2131299755;
        public static final int viewSwitcher_hint = 2131301979;

        private id() {
        }
    }

    public static final class layout {
        public static final int image_status_view = 2131493533;
        public static final int large_image_view = 2131493877;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_pic_error = 2131624483;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int loadingLater = 2131756452;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] GifTextureView = {2130969077, 2130969136};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = {2130969074, 2130969076, 2130969262, 2130969317};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_gif = 1;
        public static final int GifView_loopCount = 2;
        public static final int GifView_paused = 3;

        private styleable() {
        }
    }
}
