package com.pelbevik.android;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int ic_bronze_medal;
        public static final int ic_gold_medal;
        public static final int ic_sliver_medal;
        
        private drawable() {
        }
        
        static {
            ic_bronze_medal = 2131231302;
            ic_gold_medal = 2131231337;
            ic_sliver_medal = 2131231398;
        }
    }
    
    public static final class string {
        public static final int account_has_registered = 2131755107;
        public static final int account_not_exist = 2131755108;
        public static final int data_anomalies = 2131755715;
        public static final int device_registration_failed = 2131755784;
        public static final int device_registration_success = 2131755785;
        public static final int download_failed = 2131755837;
        public static final int download_failed_and_retry = 2131755838;
        public static final int download_failed_network = 2131755839;
        public static final int error_code_account_exception;
        public static final int error_code_file_not_exist;
        public static final int error_code_need_login;
        public static final int error_code_net_switch_is_off;
        public static final int error_code_network_connection_failure;
        public static final int error_code_network_not_avilable;
        public static final int error_code_request_fail = 2131755944;
        public static final int error_code_unknown_error;
        public static final int error_code_validate_code_send_too_frequent;
        public static final int failed_parse_data = 2131756023;
        public static final int feedback_failed = 2131756028;
        public static final int feedback_success = 2131756029;
        public static final int file_id_error = 2131756039;
        public static final int file_not_exist = 2131756045;
        public static final int file_server_error = 2131756047;
        public static final int insights = 2131756297;
        public static final int network_connection_failure = 2131756799;
        public static final int network_is_lost = 2131756801;
        public static final int network_not_good = 2131756802;
        public static final int normal = 2131756861;
        public static final int osmmap_download_tips = 2131756992;
        public static final int password_error = 2131757086;
        public static final int ph_hh_mm;
        public static final int registration_success = 2131757322;
        public static final int request_failed = 2131757360;
        public static final int request_success = 2131757361;
        public static final int response_timeout = 2131757370;
        public static final int send_failure = 2131757506;
        public static final int system_error = 2131757920;
        public static final int track_downloads_fail = 2131758284;
        public static final int track_not_exist = 2131758339;
        public static final int unknown_error = 2131758509;
        public static final int upload_failed = 2131758529;
        public static final int upload_file_failed = 2131758530;
        public static final int user_authentication_failed = 2131758576;
        public static final int user_authentication_fails = 2131758577;
        public static final int you_not_track_creator = 2131758713;
        
        private string() {
        }
        
        static {
            error_code_account_exception = 2131755938;
            error_code_file_not_exist = 2131755939;
            error_code_need_login = 2131755940;
            error_code_net_switch_is_off = 2131755941;
            error_code_network_connection_failure = 2131755942;
            error_code_network_not_avilable = 2131755943;
            error_code_unknown_error = 2131755945;
            error_code_validate_code_send_too_frequent = 2131755946;
            ph_hh_mm = 2131757115;
        }
    }
}
