package com.pelbevik.evrorel.tools.listview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int layoutManager = 0x7f040247;

        public static final int ptr_content = 0x7f0402f0;

        public static final int ptr_duration_to_close = 0x7f0402f1;

        public static final int ptr_duration_to_close_header = 0x7f0402f2;

        public static final int ptr_header = 0x7f0402f3;

        public static final int ptr_keep_header_when_refresh = 0x7f0402f4;

        public static final int ptr_pull_to_fresh = 0x7f0402f5;

        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f0402f6;

        public static final int ptr_resistance = 0x7f0402f7;

        public static final int ptr_rotate_ani_time = 0x7f0402f8;

        public static final int reverseLayout = 0x7f040300;

        public static final int spanCount = 0x7f04034e;

        public static final int stackFromEnd = 0x7f040355;

        public static final int tpi_indicatorColor = 0x7f0403e1;

        public static final int tpi_indicatorHeight = 0x7f0403e2;

        public static final int tpi_indicatorMode = 0x7f0403e3;

        public static final int tpi_mode = 0x7f0403e4;

        public static final int tpi_tabBackground = 0x7f0403e5;

        public static final int tpi_tabPadding = 0x7f0403e6;

        public static final int tpi_underLineColor = 0x7f0403e7;

        public static final int tpi_underLineHeight = 0x7f0403e8;

        private attr() {
        }
    }

    public static final class drawable {

        public static final int bg_gray_round = 0x7f0800ea;

        public static final int ptr_rotate_arrow = 0x7f080469;

        private drawable() {
        }
    }

    public static final class dimen {

        public static final int dp_25 = 0x7f07015a;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0704e1;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0704e2;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0704e3;

        public static final int sp_14 = 0x7f070578;

        private dimen() {
        }
    }

    public static final class id {

        public static final int fixed = 0x7f090412;

        public static final int item_touch_helper_previous_elevation = 0x7f0904b8;

        public static final int ivEmpty = 0x7f090565;

        public static final int match_parent = 0x7f090a0b;

        public static final int ptr_classic_header_rotate_view = 0x7f090ab7;

        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f090ab8;

        public static final int ptr_classic_header_rotate_view_header_text = 0x7f090ab9;

        public static final int ptr_classic_header_rotate_view_header_title = 0x7f090aba;

        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f090abb;

        public static final int rv = 0x7f090c2e;

        public static final int scroll = 0x7f090cac;

        public static final int tvEmpty = 0x7f09106e;

        public static final int tvReaload = 0x7f0912c2;

        public static final int wrap_content = 0x7f091681;

        private id() {
        }
    }

    public static final class layout {

        public static final int cube_ptr_classic_default_header = 0x7f0c0180;

        public static final int cube_ptr_simple_loading = 0x7f0c0181;

        public static final int itemview_error = 0x7f0c034c;

        public static final int list_loading_view = 0x7f0c040c;

        public static final int list_reload = 0x7f0c040e;

        public static final int vertical_recycler_view = 0x7f0c04dd;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int ic_month_spot = 0x7f0e01f0;

        public static final int no_datas_network = 0x7f0e03ea;

        public static final int no_datas_raise_hands = 0x7f0e03eb;

        public static final int pullrefresh_head_mountain = 0x7f0e0409;

        public static final int pullrefresh_head_sun = 0x7f0e040a;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f1000ce;

        public static final int cube_ptr_hours_ago = 0x7f1002ab;

        public static final int cube_ptr_last_update = 0x7f1002ac;

        public static final int cube_ptr_minutes_ago = 0x7f1002ad;

        public static final int cube_ptr_pull_down = 0x7f1002ae;

        public static final int cube_ptr_pull_down_to_refresh = 0x7f1002af;

        public static final int cube_ptr_refresh_complete = 0x7f1002b0;

        public static final int cube_ptr_refreshing = 0x7f1002b1;

        public static final int cube_ptr_release_to_refresh = 0x7f1002b2;

        public static final int cube_ptr_seconds_ago = 0x7f1002b3;

        private string() {
        }
    }

    public static final class styleable {

        public static final int[] PtrClassicHeader = {0x7f0402f8};

        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0x00000000;

        public static final int[] PtrFrameLayout = {0x7f0402f0, 0x7f0402f1,
                0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6,
                0x7f0402f7};

        public static final int PtrFrameLayout_ptr_content = 0x00000000;

        public static final int PtrFrameLayout_ptr_duration_to_close = 0x00000001;

        public static final int PtrFrameLayout_ptr_duration_to_close_header = 0x00000002;

        public static final int PtrFrameLayout_ptr_header = 0x00000003;

        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 0x00000004;

        public static final int PtrFrameLayout_ptr_pull_to_fresh = 0x00000005;

        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 0x00000006;

        public static final int PtrFrameLayout_ptr_resistance = 0x00000007;

        public static final int[] RecyclerView = {0x010100c4, 0x010100f1,
                0x7f0401b3, 0x7f0401b4, 0x7f0401b5, 0x7f0401b6, 0x7f0401b7,
                0x7f040247, 0x7f040300, 0x7f04034e, 0x7f040355};

        public static final int RecyclerView_android_descendantFocusability = 0x00000001;

        public static final int RecyclerView_android_orientation = 0x00000000;

        public static final int RecyclerView_fastScrollEnabled = 0x00000002;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;

        public static final int RecyclerView_layoutManager = 0x00000007;

        public static final int RecyclerView_reverseLayout = 0x00000008;

        public static final int RecyclerView_spanCount = 0x00000009;

        public static final int RecyclerView_stackFromEnd = 0x0000000a;

        public static final int[] ScrollViewTabIndicator = {0x01010034,
                0x7f0403e1, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5,
                0x7f0403e6, 0x7f0403e7, 0x7f0403e8};

        public static final int ScrollViewTabIndicator_android_textAppearance = 0x00000000;

        public static final int ScrollViewTabIndicator_tpi_indicatorColor = 0x00000001;

        public static final int ScrollViewTabIndicator_tpi_indicatorHeight = 0x00000002;

        public static final int ScrollViewTabIndicator_tpi_indicatorMode = 0x00000003;

        public static final int ScrollViewTabIndicator_tpi_mode = 0x00000004;

        public static final int ScrollViewTabIndicator_tpi_tabBackground = 0x00000005;

        public static final int ScrollViewTabIndicator_tpi_tabPadding = 0x00000006;

        public static final int ScrollViewTabIndicator_tpi_underLineColor = 0x00000007;

        public static final int ScrollViewTabIndicator_tpi_underLineHeight = 0x00000008;

        private styleable() {
        }
    }
}
