package com.telvovex.circleprogressbarlib;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int cpb_background_color = 2130968876;
        public static final int cpb_center_color = 2130968877;
        public static final int cpb_center_src = 2130968878;
        public static final int cpb_continuable = 2130968879;
        public static final int cpb_drawBackgroundOutsideProgress = 2130968880;
        public static final int cpb_end_color = 2130968881;
        public static final int cpb_line_count = 2130968882;
        public static final int cpb_line_width = 2130968883;
        public static final int cpb_shader = 2130968884;
        public static final int cpb_show_value = 2130968885;
        public static final int cpb_start_color = 2130968886;
        public static final int cpb_start_degree = 2130968887;
        public static final int cpb_stop_anim_type = 2130968888;
        public static final int cpb_stroke_cap = 2130968889;
        public static final int cpb_stroke_width = 2130968890;
        public static final int cpb_style = 2130968891;
        public static final int cpb_text_color = 2130968892;
        public static final int cpb_text_size = 2130968893;
        public static final int cpl_background_color = 2130968894;
        public static final int cpl_center_color = 2130968895;
        public static final int cpl_continuable = 2130968896;
        public static final int cpl_drawBackgroundOutsideProgress = 2130968897;
        public static final int cpl_end_color = 2130968898;
        public static final int cpl_isLinkChildTouchEvent = 2130968899;
        public static final int cpl_line_count = 2130968900;
        public static final int cpl_line_width = 2130968901;
        public static final int cpl_shader = 2130968902;
        public static final int cpl_start_color = 2130968903;
        public static final int cpl_start_degree = 2130968904;
        public static final int cpl_stop_anim_type = 2130968905;
        public static final int cpl_stroke_cap = 2130968906;
        public static final int cpl_stroke_width = 2130968907;
        public static final int cpl_style = 2130968908;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099813;
        public static final int colorPrimary = 2131099814;
        public static final int colorPrimaryDark = 2131099815;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231342;
        public static final int ic_launcher_foreground = 2131231343;

        private drawable() {
        }
    }

    public static final class id {
        public static final int butt = 2131296816;
        public static final int line = 2131297998;
        public static final int linear = 2131298005;
        public static final int radial = 2131299022;
        public static final int reverse_stop = 2131299098;
        public static final int round = 2131299370;
        public static final int simple_stop = 2131299558;
        public static final int solid = 2131299577;
        public static final int solid_line = 2131299579;
        public static final int square = 2131299606;
        public static final int sweep = 2131299676;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624389;
        public static final int ic_launcher_round = 2131624390;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755214;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820557;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleProgressBar_cpb_background_color = 0;
        public static final int CircleProgressBar_cpb_center_color = 1;
        public static final int CircleProgressBar_cpb_center_src = 2;
        public static final int CircleProgressBar_cpb_continuable = 3;
        public static final int CircleProgressBar_cpb_drawBackgroundOutsideProgress = 4;
        public static final int CircleProgressBar_cpb_end_color = 5;
        public static final int CircleProgressBar_cpb_line_count = 6;
        public static final int CircleProgressBar_cpb_line_width = 7;
        public static final int CircleProgressBar_cpb_shader = 8;
        public static final int CircleProgressBar_cpb_show_value = 9;
        public static final int CircleProgressBar_cpb_start_color = 10;
        public static final int CircleProgressBar_cpb_start_degree = 11;
        public static final int CircleProgressBar_cpb_stop_anim_type = 12;
        public static final int CircleProgressBar_cpb_stroke_cap = 13;
        public static final int CircleProgressBar_cpb_stroke_width = 14;
        public static final int CircleProgressBar_cpb_style = 15;
        public static final int CircleProgressBar_cpb_text_color = 16;
        public static final int CircleProgressBar_cpb_text_size = 17;
        public static final int CircleProgressLayout_cpl_background_color = 0;
        public static final int CircleProgressLayout_cpl_center_color = 1;
        public static final int CircleProgressLayout_cpl_continuable = 2;
        public static final int CircleProgressLayout_cpl_drawBackgroundOutsideProgress = 3;
        public static final int CircleProgressLayout_cpl_end_color = 4;
        public static final int CircleProgressLayout_cpl_isLinkChildTouchEvent = 5;
        public static final int CircleProgressLayout_cpl_line_count = 6;
        public static final int CircleProgressLayout_cpl_line_width = 7;
        public static final int CircleProgressLayout_cpl_shader = 8;
        public static final int CircleProgressLayout_cpl_start_color = 9;
        public static final int CircleProgressLayout_cpl_start_degree = 10;
        public static final int CircleProgressLayout_cpl_stop_anim_type = 11;
        public static final int CircleProgressLayout_cpl_stroke_cap = 12;
        public static final int CircleProgressLayout_cpl_stroke_width = 13;
        public static final int CircleProgressLayout_cpl_style = 14;
        public static final int[] CircleProgressBar = {R.attr.cpb_background_color, R.attr.cpb_center_color, R.attr.cpb_center_src, R.attr.cpb_continuable, R.attr.cpb_drawBackgroundOutsideProgress, R.attr.cpb_end_color, R.attr.cpb_line_count, R.attr.cpb_line_width, R.attr.cpb_shader, R.attr.cpb_show_value, R.attr.cpb_start_color, R.attr.cpb_start_degree, R.attr.cpb_stop_anim_type, R.attr.cpb_stroke_cap, R.attr.cpb_stroke_width, R.attr.cpb_style, R.attr.cpb_text_color, R.attr.cpb_text_size};
        public static final int[] CircleProgressLayout = {R.attr.cpl_background_color, R.attr.cpl_center_color, R.attr.cpl_continuable, R.attr.cpl_drawBackgroundOutsideProgress, R.attr.cpl_end_color, R.attr.cpl_isLinkChildTouchEvent, R.attr.cpl_line_count, R.attr.cpl_line_width, R.attr.cpl_shader, R.attr.cpl_start_color, R.attr.cpl_start_degree, R.attr.cpl_stop_anim_type, R.attr.cpl_stroke_cap, R.attr.cpl_stroke_width, R.attr.cpl_style};

        private styleable() {
        }
    }
}
