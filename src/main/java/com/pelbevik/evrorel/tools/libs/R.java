package com.pelbevik.evrorel.tools.libs;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int civClipCircle = 0x7f0400e3;

    public static final int civClipPadding = 0x7f0400e4;

    public static final int civClipRoundCorner = 0x7f0400e5;

    public static final int civHeight = 0x7f0400e6;

    public static final int civMaskColor = 0x7f0400e7;

    public static final int civTipText = 0x7f0400e8;

    public static final int civTipTextSize = 0x7f0400e9;

    public static final int civWidth = 0x7f0400ea;

    public static final int mdActiveIndicator = 0x7f0402b6;

    public static final int mdAllowIndicatorAnimation = 0x7f0402b7;

    public static final int mdContentBackground = 0x7f0402b8;

    public static final int mdDropShadow = 0x7f0402b9;

    public static final int mdDropShadowColor = 0x7f0402ba;

    public static final int mdDropShadowEnabled = 0x7f0402bb;

    public static final int mdDropShadowSize = 0x7f0402bc;

    public static final int mdMaxAnimationDuration = 0x7f0402bd;

    public static final int mdMenuBackground = 0x7f0402be;

    public static final int mdMenuSize = 0x7f0402bf;

    public static final int mdTouchBezelSize = 0x7f0402c0;

    public static final int menuDrawerStyle = 0x7f0402c3;
  }
  public static final class color {
    private color() {}

    public static final int md__defaultBackground = 0x7f06013b;
  }
  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f07004b;

    public static final int activity_vertical_margin = 0x7f07004c;
  }
  public static final class drawable {
    private drawable() {}

    public static final int camera_crop_height = 0x7f0801ab;

    public static final int camera_crop_width = 0x7f0801ac;

    public static final int ic_pic_rotate = 0x7f08028d;

    public static final int ic_rotate_left = 0x7f080297;

    public static final int ic_rotate_right = 0x7f080298;

    public static final int indicator_autocrop = 0x7f0803af;
  }
  public static final class id {
    private id() {}

    public static final int bottom = 0x7f0900c2;

    public static final int cancel = 0x7f09023a;

    public static final int clip = 0x7f0902e2;

    public static final int clip_image_view = 0x7f0902e4;

    public static final int discard = 0x7f09033d;

    public static final int image = 0x7f0904a2;

    public static final int ivRotate = 0x7f09061e;

    public static final int mdActiveViewPosition = 0x7f090a0c;

    public static final int mdContent = 0x7f090a0d;

    public static final int mdMenu = 0x7f090a0e;

    public static final int md__content = 0x7f090a0f;

    public static final int md__drawer = 0x7f090a10;

    public static final int md__menu = 0x7f090a11;

    public static final int rotateLeft = 0x7f090c28;

    public static final int rotateRight = 0x7f090c29;

    public static final int save = 0x7f090c8a;
  }
  public static final class layout {
    private layout() {}

    public static final int activity_clip_image = 0x7f0c0059;

    public static final int cropimage = 0x7f0c017f;
  }
  public static final class string {
    private string() {}

    public static final int action_clip = 0x7f10006e;

    public static final int action_settings = 0x7f10006f;

    public static final int cancel = 0x7f100205;

    public static final int hello_world = 0x7f10048f;

    public static final int image_file_not_exist = 0x7f1004ee;

    public static final int load_picture_failure = 0x7f10059d;

    public static final int msg_camera_invalid_initial_failed = 0x7f100671;

    public static final int msg_camera_invalid_permission_denied = 0x7f100672;

    public static final int msg_camera_invalid_unknown_error = 0x7f100673;

    public static final int msg_clipping_image = 0x7f10067a;

    public static final int msg_could_not_save_photo = 0x7f10067b;

    public static final int no_storage_card = 0x7f100731;

    public static final int not_enough_space = 0x7f100742;

    public static final int not_found_sdcard = 0x7f100743;

    public static final int preparing_card = 0x7f1008b4;

    public static final int save = 0x7f100952;

    public static final int save_path_invalid = 0x7f100959;

    public static final int saving_image = 0x7f100960;

    public static final int sdcard_not_read = 0x7f10096d;
  }
  public static final class style {
    private style() {}

    public static final int Widget = 0x7f1101fc;

    public static final int Widget_MenuDrawer = 0x7f110276;
  }
  public static final class styleable {
    private styleable() {}

    public static final int[] ClipImageView = { 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea };

    public static final int ClipImageView_civClipCircle = 0;

    public static final int ClipImageView_civClipPadding = 1;

    public static final int ClipImageView_civClipRoundCorner = 2;

    public static final int ClipImageView_civHeight = 3;

    public static final int ClipImageView_civMaskColor = 4;

    public static final int ClipImageView_civTipText = 5;

    public static final int ClipImageView_civTipTextSize = 6;

    public static final int ClipImageView_civWidth = 7;

    public static final int[] MenuDrawer = { 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0 };

    public static final int MenuDrawer_mdActiveIndicator = 0;

    public static final int MenuDrawer_mdAllowIndicatorAnimation = 1;

    public static final int MenuDrawer_mdContentBackground = 2;

    public static final int MenuDrawer_mdDropShadow = 3;

    public static final int MenuDrawer_mdDropShadowColor = 4;

    public static final int MenuDrawer_mdDropShadowEnabled = 5;

    public static final int MenuDrawer_mdDropShadowSize = 6;

    public static final int MenuDrawer_mdMaxAnimationDuration = 7;

    public static final int MenuDrawer_mdMenuBackground = 8;

    public static final int MenuDrawer_mdMenuSize = 9;

    public static final int MenuDrawer_mdTouchBezelSize = 10;
  }
}
