/*
 * Holds shared constants with no behaviour of their own: a default map centre, placeholder
 * strings, byte and time unit factors, packed ARGB colours, layout and image size limits, result
 * codes and request codes.
 */
package com.pelbevik.evrorel.tools.storage;

import com.amap.api.maps.model.LatLng;

public class AppConstants
{
	public static final LatLng DEFAULT_MAP_CENTER = new LatLng(39.907387, 116.391289, false);
	public static final String WEBSITE_URL = "https://www.beidou.im";
	/**
	 * Not final, unlike the other fields here, so any code may reassign it at run time and every
	 * later reader sees the new value.
	 */
	public static boolean DEFAULT_FLAG_ENABLED = true;
	public static final String NO_VALUE_TEXT = "未知";
	public static final String EMPTY_PLACEHOLDER = "---";
	public static final double INVALID_VALUE = 999.0;

	// Files
	public static final int BYTES_PER_MB = 1_024 * 1_024;
	public static final int BYTES_PER_KB = 1_024;
	/**
	 * 1,024 cubed is 1,073,741,824, still below the int maximum of 2,147,483,647, so this fits in
	 * an int; doubling it in int arithmetic would overflow.
	 */
	public static final int BYTES_PER_GB = 1_024 * 1_024 * 1_024;

	// Times
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int SECONDS_PER_HOUR = 60 * 60;
	public static final int SECONDS_PER_DAY = 24 * 60 * 60;
	public static final int SECONDS_PER_WEEK = 7 * 24 * 60 * 60;
	public static final int MILLIS_PER_SECOND = 1_000;
	public static final int MILLIS_PER_MINUTE = 60_000;
	public static final int MILLIS_PER_HOUR = 60 * 60 * 1_000;
	public static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1_000;
	/**
	 * 7*24*60*60*1,000 = 604,800,000 fits in an int, but multiplying these int constants further
	 * in int arithmetic can overflow, as four weeks (2,419,200,000) does, so widen to long first
	 * the way MILLIS_PER_YEAR does.
	 */
	public static final int MILLIS_PER_WEEK = 7 * 24 * 60 * 60 * 1_000;
	/**
	 * Left to right, 365*24*60*60 = 31,536,000 fits in an int, and the final 1_000L turns the
	 * product into a long: 31,536,000,000.
	 */
	public static final long MILLIS_PER_YEAR = 365 * 24 * 60 * 60 * 1_000L;
	public static final int THOUSAND = 1_000;
	/** 1990-01-01 00:00 (UTC+8) */
	public static final long MIN_VALID_TIME_MILLIS = 631123200000L;

	// Colors
	public static final int COLOR_PRIMARY = 0xff5085e4;
	public static final int COLOR_BRAND_BLUE = 0xff5085e4;
	public static final int COLOR_GREEN = 0xff55ba5c;
	public static final int COLOR_DARK_GREEN = 0xff2f550c;
	public static final int COLOR_MEDIUM_GREEN = 0xff329e1c;
	public static final int COLOR_TEAL = 0xff5ebce8;
	public static final int COLOR_ORANGE = 0xfffe5500;
	public static final int COLOR_ORANGE_ALT = COLOR_ORANGE;
	public static final int COLOR_MEDIUM_GRAY = 0xff585a55;
	public static final int COLOR_LIGHT_GRAY = 0xffB8B8B8;
	public static final int COLOR_RED = 0xFFFF0000;
	public static final int COLOR_BACKGROUND = 0xffeeeeee;

	public static final int COLOR_ERROR = 0xFFFF0000;
	/**
	 * Alpha byte 0x88 is 136 of 255, so this red is about 53% opaque.
	 */
	public static final int COLOR_SHADOW = 0x88FF0000;

	// Dimensions
	public static final int PADDING_SMALL = 20;
	public static final int MARGIN_SMALL = 20;
	public static final int ITEM_HEIGHT_SMALL = 40;
	public static final int LIST_ROW_HEIGHT = 60;
	public static final int LIST_ITEM_HEIGHT = 500;
	public static final int DIALOG_WIDTH = 350;

	// Images
	public static final int IMAGE_MAX_WIDTH = 800;
	public static final int IMAGE_MID_WIDTH = 560;
	public static final int IMAGE_LARGE_WIDTH = 700;
	public static final int IMAGE_SMALL_WIDTH = 480;
	public static final int THUMB_WIDTH = 320;
	public static final int MAX_PIXELS_LARGE = 1040000;
	/**
	 * Pixel-count limits: 896*560 = 501,760, 640*480 = 307,200 and 480*320 = 153,600.
	 */
	public static final int MAX_PIXELS_MEDIUM = 896 * 560;
	public static final int MAX_PIXELS_VGA = 640 * 480;
	public static final int MAX_PIXELS_QVGA = 480 * 320;

	// Text Sizes
	public static final int TEXT_SIZE_SMALL = 15;

	public static final int COLUMN_COUNT = 4;

	public static final int PROGRESS_MAX = 100;

	/**
	 * Ends with the query parameter name, so a caller appends the phone number directly to this
	 * prefix.
	 */
	public static final String CHARGE_API_URL_PREFIX = "http://box.beidou.im/sdk/charge?phone=";

    public static final String DEFAULT_CATEGORY_TEXT = "其他";

	// codes
	public static final int CODE_SESSION_KICKED = 10008;
	public static final int CODE_UPLOAD_LIMIT = 10120;
	public static final int CODE_SESSION_INVALID = 10007;

	/**
	 * The request codes 66, 61, 14430, 14431 and 14432 are all distinct, so a result handler can
	 * tell which request came back.
	 */
	public static final int REQUEST_CODE_SCAN = 66;

	public static final int REQUEST_CODE_LOCATION = 61;
	public static final int REQUEST_CODE_ALBUM = 14431;
	public static final int REQUEST_CODE_TAKE_PHOTO = 14430;
	public static final int REQUEST_CODE_PICK_FILE = 14432;

}
