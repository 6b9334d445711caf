/*
 * Groups the player's constants into nested interfaces: integer event codes, string data keys, an
 * error code and string cover identifiers. The event and key interfaces extend the playerbase
 * library's InterEvent and InterKey, so code that reads them also sees that library's constants.
 */
package com.pelbevik.evrorel.tools.player;

public abstract interface PlayerConstants {

    interface EventCodes
            extends com.kk.taurus.playerbase.assist.InterEvent {
        /**
         * All four event codes are negative, and none of them equals the -201 error code below.
         */
        public static final int EVENT_CODE_MINUS_100 = -100;
        public static final int EVENT_CODE_MINUS_101 = -101;
        public static final int EVENT_CODE_MINUS_111 = -111;
        public static final int EVENT_CODE_MINUS_104 = -104;
    }

    interface DataKeys
            extends com.kk.taurus.playerbase.assist.InterKey {
        /**
         * Each key is matched by its exact string, so keys must differ, and renaming a value
         * breaks any reader or writer still using the old one.
         */
        public static final String CTRL_MARGIN_BOTTOM = "ctrl_margin_bottom";
        public static final String DATA_SOURCE = "data_source";
        public static final String ERROR_SHOW = "error_show";
        public static final String COMPLETE_SHOW = "complete_show";
        /**
         * This value is camelCase while the others use underscores; it must be used exactly as
         * written.
         */
        public static final String IS_LANDSCAPE = "isLandscape";
        public static final String NETWORK_RESOURCE = "network_resource";
        public static final String SCREEN_SWITCH_ENABLE = "screen_switch_enable";
        public static final String SHOW_TOP_BACK_VIEW = "show_top_back_view";
        public static final String TIMER_UPDATE_ENABLE = "timer_update_enable";
        public static final String VOLUME_SILENT = "volume_silent";
    }

    interface ErrorCodes {
        public static final int CODE_ERROR = -201;
    }

    interface CoverIds {
        /**
         * Cover identifiers are plain strings, so a cover added under one name is found only by
         * the same name.
         */
        public static final String COMPLETE_COVER = "complete_cover";
        public static final String CONTROLLER_COVER = "controller_cover";
        public static final String ERROR_COVER = "error_cover";
        public static final String GESTURE_COVER = "gesture_cover";
        public static final String LOADING_COVER = "loading_cover";
    }

}
