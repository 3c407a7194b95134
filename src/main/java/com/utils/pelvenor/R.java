package com.utils.pelvenor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade_in_500=0x7f040000;
        public static final int fade_out_500=0x7f040001;
        public static final int scale_in_to_right_1000=0x7f040002;
        public static final int scale_in_to_up_1000=0x7f040003;
        public static final int scale_out_to_bottom_1000=0x7f040004;
        public static final int scale_out_to_left_1000=0x7f040005;
        public static final int translate_to_bottom=0x7f040006;
    }
    public static final class attr {
        public static final int map=0x7f010000;
        public static final int xml=0x7f010001;
    }
    public static final class bool {
        // Enable automatic Activity measurement
        public static final int ga_auto_activity_tracking=0x7f070003;
        /** Enable/disable crash reporting
         */
        public static final int crash_enable=0x7f070000;
        // Flag indicating whether the GoogleAnalytics instance is in debug mode.
        public static final int ga_debug=0x7f070001;
        public static final int ga_dryRun=0x7f070002;
        // Enable automatic anonymous IP tracking.
        public static final int ga_anonymizeIp=0x7f070004;
    }
    public static final class drawable {
        public static final int about_ms_app_white_x15=0x7f020000;
        public static final int about_ms_logo_x15=0x7f020001;
        public static final int about_ms_mail_x15=0x7f020002;
        public static final int about_ms_phone_x15=0x7f020003;
        public static final int about_ms_spec_white_x15=0x7f020004;
        public static final int alpha_back=0x7f020012;
        public static final int androidmarker=0x7f020013;
        public static final int arrow_loc=0x7f020014;
        public static final int balloon_overlay=0x7f020018;
        public static final int black_arrow=0x7f02001a;
        public static final int black_arrow_2x=0x7f02001b;
        public static final int blue_arrow=0x7f02001c;
        public static final int blue_arrow_x15=0x7f02001d;
        public static final int btn_black=0x7f020024;
        public static final int btn_blue=0x7f020025;
        public static final int buttonpressed=0x7f020029;
        public static final int clear_x15=0x7f02002e;
        public static final int delete=0x7f02002f;
        public static final int ic_launcher=0x7f020038;
        public static final int i_on_grey=0x7f020035;
        public static final int i_on_white=0x7f020036;
        public static final int ic_btn_search=0x7f020037;
        public static final int indicator_black=0x7f020043;
        public static final int indicator_black_2x=0x7f020044;
        public static final int indicator_gray=0x7f020045;
        public static final int indicator_gray_2x=0x7f020046;
        public static final int list_item_alone=0x7f020048;
        public static final int list_item_cell=0x7f020049;
        public static final int list_item_footer=0x7f02004a;
        public static final int list_item_header=0x7f02004b;
        public static final int logo_pelvenor=0x7f02004e;
        public static final int nav_bottom=0x7f020056;
        public static final int red_spot=0x7f02005a;
        public static final int round_rect_trans=0x7f02005b;
        public static final int search_grey=0x7f02005c;
        public static final int white=0x7f020065;
    }
    public static final class id {
        public static final int mapview=0x7f0b006c;
    }
    public static final class integer {
        // Tracked app dispatch interval.
        public static final int ga_dispatchPeriod=0x7f060002;
        // Tracked app sampling frequency rate.
        public static final int ga_sampleRate=0x7f060001;
        // MPNS - Timeout
        public static final int c2dm_mpns_timeout=0x7f060000;
    }
    public static final class layout {
        public static final int inc_map_view=0x7f030016;
    }
    public static final class string {
        public static final int app_name=0x7f05002c;
        /**  Set version of your application
         */
        public static final int app_version=0x7f050000;
        public static final int c2dm_sender=0x7f050001;
        public static final int c2dm_notification_title=0x7f050002;
        public static final int c2dm_mpns_url=0x7f050003;
        public static final int c2dm_notification_intent_class=0x7f050004;
        public static final int c2dm_waiting=0x7f050005;
        public static final int c2dm_error_title=0x7f050006;
        public static final int c2dm_error_service_not_available=0x7f050007;
        public static final int c2dm_error_account_missing=0x7f050008;
        public static final int c2dm_error_authentification_failed=0x7f050009;
        public static final int c2dm_error_too_many_registration=0x7f05000a;
        public static final int c2dm_error_invalid_sender=0x7f05000b;
        public static final int c2dm_error_phone_registration_error=0x7f05000c;
        /**  MPNS Service
         */
        public static final int service_mpns_manager=0x7f05002b;
        public static final int info_dialog_title=0x7f05001d;
        /** Used for the "Error" dialog
         */
        public static final int error_dialog_title=0x7f05001f;
        /** Used for the "Warning" dialog
         */
        public static final int warning_error_title=0x7f05001e;
        /** The text to display in the dialog Ask for activating something
         */
        public static final int ask_activate=0x7f05001c;
        /** The text shown when there is no location around
         */
        public static final int error_no_location_found=0x7f05001a;
        public static final int error_no_provider_on=0x7f05001b;
        public static final int select=0x7f050020;
        /** Error: create photo file
         */
        public static final int error_create_photo_file=0x7f050023;
        /**  Take a photo
         */
        public static final int take_photo=0x7f050021;
        /**  Choice photo from gallery
         */
        public static final int choose_photo=0x7f050022;
        public static final int error_instanciation_service=0x7f050024;
        /**  Build params for request
         */
        public static final int error_build_params=0x7f050025;
        public static final int error_http_protocol=0x7f050026;
        /** Error: IO Exception
         */
        public static final int error_io=0x7f050027;
        /** Error: Instanciation Exception
         */
        public static final int error_instanciation=0x7f050028;
        /** Error: Unknown error
         */
        public static final int error_unknown=0x7f050029;
        /** Error Request: Socket Timeout
         */
        public static final int error_socket_timeout=0x7f05002a;
        public static final int loading_dialog_title=0x7f05004b;
        public static final int common_search=0x7f050034;
        /** The text shown for all items
         */
        public static final int common_all=0x7f05003f;
        /** The text shown for phone
         */
        public static final int common_call=0x7f050041;
        /** Send
        */
        public static final int common_send=0x7f050033;
        /** Choose a messenger
        */
        public static final int common_select_messenger=0x7f050048;
        /** The text shown at the level of the cancellation
         */
        public static final int common_cancel=0x7f050035;
        /** The text shown for sort
         */
        public static final int common_sort=0x7f050046;
        /** Error!
        */
        public static final int common_error=0x7f050032;
        /** OK!
        */
        public static final int common_ok=0x7f05002e;
        /** Oui
         */
        public static final int common_oui=0x7f050049;
        /** Non
         */
        public static final int common_non=0x7f05004a;
        /**  Share
        */
        public static final int common_share=0x7f05002d;
        /** The text shown for itinerary
         */
        public static final int common_itinerary=0x7f050042;
        public static final int common_save=0x7f05003b;
        /** The text shown for contacts
         */
        public static final int common_contacts=0x7f050043;
        /** The text shown for delete
         */
        public static final int common_delete=0x7f050045;
        /** The text shown for selection deletion
         */
        public static final int common_delete_selection=0x7f050040;
        /** The text shown for favorite
         */
        public static final int common_favorite=0x7f050044;
        /** The text shown for add it
         */
        public static final int common_add=0x7f050037;
        /** The text shown for memorize
         */
        public static final int common_memorize=0x7f050047;
        public static final int common_back=0x7f05002f;
        public static final int common_home=0x7f050030;
        public static final int common_validate=0x7f050031;
        public static final int common_modify=0x7f050036;
        public static final int font_normal=0x7f050012;
        public static final int font_bold=0x7f050013;
        /**  Google Analytics API keys
         */
        public static final int ga_api_key=0x7f050014;
        /**  Google Maps - itinerary
         */
        public static final int googlemaps_itinerary=0x7f050015;
        public static final int googlemaps_launch_title=0x7f050016;
        public static final int googlemaps_launch_message=0x7f050017;
        public static final int localisation_task=0x7f050019;
        /**  Waiting image file downloading
         */
        public static final int images_downloading_in_progress=0x7f050018;
        public static final int crash_notif_ticker_text = 0x7f05000d;
        public static final int crash_notif_title = 0x7f05000e;
        public static final int crash_notif_text = 0x7f05000f;
        public static final int crash_dialog_text = 0x7f050010;
        public static final int crash_comment_prompt = 0x7f050011;
		public static final int data_loading = 0x7f05004c;
		public static final int common_date = 0x7f050038;
		public static final int common_price = 0x7f050039;
		public static final int common_surface = 0x7f05003a;
		public static final int common_lastname = 0x7f05003c;
		public static final int common_firstname = 0x7f05003d;
		public static final int common_email = 0x7f05003e;
		public static final int finishing_current_task = 0x7f05004f;
		public static final int error_network = 0x7f05004d;
		public static final int error_data_access = 0x7f05004e;

    }
    public static final class style {
        public static final int iPhone_EditText=0x7f080001;
        public static final int iPhone_Search_EditText=0x7f080002;
        public static final int iPhone_SwitchButton=0x7f080003;
        public static final int iPhone_BtnBlue=0x7f080004;
        public static final int iPhone_BtnBlack=0x7f080005;
        public static final int iPhone_main=0x7f080000;
        public static final int iPhone_List=0x7f080006;
    }
    public static final class styleable {
        public static final int[] ImageMap = { 0x7f010000, 0x7f010001 };
        public static final int ImageMap_map = 0;
        public static final int ImageMap_xml = 1;
    }
}
