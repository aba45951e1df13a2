package cn.veltefen.sdk.plugin.impl;

/**
 * 标准的 R 文件
 */
public final class R {
    private R() {
    }

    public static final class xml {

        public static final int anythink_bk_gdt_file_path = 2131623936;

        public static final int anythink_bk_mtg_file_path = 2131623937;

        public static final int anythink_bk_tt_file_path = 2131623938;

        public static final int file_paths = 2131623939;

        public static final int network_security_config = 2131623943;

        private xml() {
        }
    }

    public static final class styleable {

        public static final int GenericDraweeHierarchy_actualImageScaleType = 0;

        public static final int GenericDraweeHierarchy_backgroundImage = 1;

        public static final int GenericDraweeHierarchy_fadeDuration = 2;

        public static final int GenericDraweeHierarchy_failureImage = 3;

        public static final int GenericDraweeHierarchy_failureImageScaleType = 4;

        public static final int GenericDraweeHierarchy_overlayImage = 5;

        public static final int GenericDraweeHierarchy_placeholderImage = 6;

        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 7;

        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 8;

        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 9;

        public static final int GenericDraweeHierarchy_progressBarImage = 10;

        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 11;

        public static final int GenericDraweeHierarchy_retryImage = 12;

        public static final int GenericDraweeHierarchy_retryImageScaleType = 13;

        public static final int GenericDraweeHierarchy_roundAsCircle = 14;

        public static final int GenericDraweeHierarchy_roundBottomLeft = 15;

        public static final int GenericDraweeHierarchy_roundBottomRight = 16;

        public static final int GenericDraweeHierarchy_roundTopLeft = 17;

        public static final int GenericDraweeHierarchy_roundTopRight = 18;

        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 19;

        public static final int GenericDraweeHierarchy_roundedCornerRadius = 20;

        public static final int GenericDraweeHierarchy_roundingBorderColor = 21;

        public static final int GenericDraweeHierarchy_roundingBorderPadding = 22;

        public static final int GenericDraweeHierarchy_roundingBorderWidth = 23;

        public static final int GenericDraweeHierarchy_viewAspectRatio = 24;

        public static final int Hg_FancyButton_hg_fb_borderColor = 0;

        public static final int Hg_FancyButton_hg_fb_borderWidth = 1;

        public static final int Hg_FancyButton_hg_fb_defaultColor = 2;

        public static final int Hg_FancyButton_hg_fb_disabledBorderColor = 3;

        public static final int Hg_FancyButton_hg_fb_disabledColor = 4;

        public static final int Hg_FancyButton_hg_fb_disabledTextColor = 5;

        public static final int Hg_FancyButton_hg_fb_focusColor = 6;

        public static final int Hg_FancyButton_hg_fb_fontIconResource = 7;

        public static final int Hg_FancyButton_hg_fb_fontIconSize = 8;

        public static final int Hg_FancyButton_hg_fb_ghost = 9;

        public static final int Hg_FancyButton_hg_fb_iconColor = 10;

        public static final int Hg_FancyButton_hg_fb_iconFont = 11;

        public static final int Hg_FancyButton_hg_fb_iconPaddingBottom = 12;

        public static final int Hg_FancyButton_hg_fb_iconPaddingLeft = 13;

        public static final int Hg_FancyButton_hg_fb_iconPaddingRight = 14;

        public static final int Hg_FancyButton_hg_fb_iconPaddingTop = 15;

        public static final int Hg_FancyButton_hg_fb_iconPosition = 16;

        public static final int Hg_FancyButton_hg_fb_iconResource = 17;

        public static final int Hg_FancyButton_hg_fb_radius = 18;

        public static final int Hg_FancyButton_hg_fb_text = 19;

        public static final int Hg_FancyButton_hg_fb_textAllCaps = 20;

        public static final int Hg_FancyButton_hg_fb_textColor = 21;

        public static final int Hg_FancyButton_hg_fb_textFont = 22;

        public static final int Hg_FancyButton_hg_fb_textGravity = 23;

        public static final int Hg_FancyButton_hg_fb_textPosition = 24;

        public static final int Hg_FancyButton_hg_fb_textSize = 25;

        public static final int Hg_FancyButton_hg_fb_useSystemFont = 26;

        public static final int Hg_RoundView_hg_rv_backgroundColor = 0;

        public static final int Hg_RoundView_hg_rv_backgroundPressColor = 1;

        public static final int Hg_RoundView_hg_rv_cornerRadius = 2;

        public static final int Hg_RoundView_hg_rv_cornerRadius_BL = 3;

        public static final int Hg_RoundView_hg_rv_cornerRadius_BR = 4;

        public static final int Hg_RoundView_hg_rv_cornerRadius_TL = 5;

        public static final int Hg_RoundView_hg_rv_cornerRadius_TR = 6;

        public static final int Hg_RoundView_hg_rv_isRadiusHalfHeight = 7;

        public static final int Hg_RoundView_hg_rv_isWidthHeightEqual = 8;

        public static final int Hg_RoundView_hg_rv_strokeColor = 9;

        public static final int Hg_RoundView_hg_rv_strokePressColor = 10;

        public static final int Hg_RoundView_hg_rv_strokeWidth = 11;

        public static final int Hg_RoundView_hg_rv_textPressColor = 12;

        public static final int[] GenericDraweeHierarchy = {
                0x7f020000, 0x7f020002, 0x7f020004, 0x7f020005, 0x7f020006,
                0x7f020043, 0x7f020044, 0x7f020045, 0x7f020046, 0x7f020047,
                0x7f020048, 0x7f020049, 0x7f02004a, 0x7f02004b, 0x7f02004c,
                0x7f02004d, 0x7f02004e, 0x7f02004f, 0x7f020050, 0x7f020051,
                0x7f020052, 0x7f020053, 0x7f020054, 0x7f020055, 0x7f020057
        };

        public static final int[] Hg_FancyButton = {
                0x7f020012, 0x7f020013, 0x7f020014, 0x7f020015, 0x7f020016,
                0x7f020017, 0x7f020018, 0x7f020019, 0x7f02001a, 0x7f02001b,
                0x7f02001c, 0x7f02001d, 0x7f02001e, 0x7f02001f, 0x7f020020,
                0x7f020021, 0x7f020022, 0x7f020023, 0x7f020024, 0x7f020025,
                0x7f020026, 0x7f020027, 0x7f020028, 0x7f020029, 0x7f02002a,
                0x7f02002b, 0x7f02002c
        };

        public static final int[] Hg_RoundView = {
                0x7f02002d, 0x7f02002e, 0x7f02002f, 0x7f020030, 0x7f020031,
                0x7f020032, 0x7f020033, 0x7f020034, 0x7f020035, 0x7f020036,
                0x7f020037, 0x7f020038, 0x7f020039
        };

        public static final int[] SimpleDraweeView = {
                0x7f020001
        };

        public static final int SimpleDraweeView_actualImageUri = 0;

        private styleable() {
        }
    }

    public static final class style {

        public static final int HgThemeAppDialog = 2131492869;

        public static final int HgThemeAppDialogAnimation = 2131492870;

        private style() {
        }
    }

    public static final class string {
        public static final int anythink_plugin_splash_skip_text = 2131427328;

        public static final int rule = 2131427373;

        private string() {
        }
    }

    public static final class raw {

        public static final int veltefen_sdk_protocol = 2131361792;

        private raw() {
        }
    }

    public static final class layout {

        public static final int anythink_myoffer_activity_ad = 2131296257;

        public static final int anythink_myoffer_bottom_banner = 2131296258;

        public static final int anythink_plugin_banner_320x50 = 2131296259;

        public static final int anythink_plugin_banner_640x150 = 2131296260;

        public static final int anythink_plugin_banner_auto = 2131296261;

        public static final int anythink_plugin_splash_ad_layout = 2131296262;

        public static final int anythink_plugin_splash_view_layout = 2131296263;

        public static final int anythink_privace_policy_layout = 2131296264;

        public static final int hg_sdk_dialog_base_toolbar = 2131296266;

        public static final int hg_sdk_dialog_loading = 2131296267;

        public static final int hg_sdk_dialog_login = 2131296268;

        public static final int hg_sdk_layout_toolbar = 2131296269;

        public static final int native_ad_item = 2131296334;

        public static final int veltefen_sdk_dialog_certification = 2131296350;

        public static final int veltefen_sdk_dialog_register = 2131296351;

        public static final int veltefen_sdk_dialog_webview = 2131296352;

        public static final int activity_bonus_ads_layout = 2131296353;

        public static final int activity_recommd_layout = 2131296354;

        public static final int activity_red_package_layout = 2131296355;

        public static final int activity_try_play_layout = 2131296356;

        public static final int activity_usercenter_layout = 2131296357;

        public static final int activity_wallet_layout = 2131296358;

        public static final int item_recommend_games_layout = 2131296359;

        public static final int veltefen_item_cash_out_layout = 2131296360;

        public static final int veltefen_item_user_task_layout = 2131296361;

        private layout() {
        }
    }

    public static final class id {

        public static final int anythink_gdpr_btn_area = 2131165192;

        public static final int anythink_myoffer_banner_view_id = 2131165193;

        public static final int anythink_myoffer_bg_blur_id = 2131165194;

        public static final int anythink_myoffer_btn_banner_cta = 2131165195;

        public static final int anythink_myoffer_btn_close_id = 2131165196;

        public static final int anythink_myoffer_btn_mute_id = 2131165197;

        public static final int anythink_myoffer_count_down_view_id = 2131165198;

        public static final int anythink_myoffer_end_card_id = 2131165199;

        public static final int anythink_myoffer_iv_banner_icon = 2131165200;

        public static final int anythink_myoffer_iv_logo = 2131165201;

        public static final int anythink_myoffer_loading_id = 2131165202;

        public static final int anythink_myoffer_main_image_id = 2131165203;

        public static final int anythink_myoffer_player_view_id = 2131165204;

        public static final int anythink_myoffer_rl_root = 2131165205;

        public static final int anythink_myoffer_tv_banner_desc = 2131165206;

        public static final int anythink_myoffer_tv_banner_title = 2131165207;

        public static final int anythink_plugin_320_banner_adchoice_icon = 2131165208;

        public static final int anythink_plugin_320_banner_adfrom_view = 2131165209;

        public static final int anythink_plugin_320_banner_cta = 2131165210;

        public static final int anythink_plugin_320_banner_desc = 2131165211;

        public static final int anythink_plugin_320_banner_icon = 2131165212;

        public static final int anythink_plugin_320_banner_title = 2131165213;

        public static final int anythink_plugin_640_banner_adchoice_icon = 2131165214;

        public static final int anythink_plugin_640_banner_adfrom_view = 2131165215;

        public static final int anythink_plugin_640_banner_cta = 2131165216;

        public static final int anythink_plugin_640_banner_desc = 2131165217;

        public static final int anythink_plugin_640_banner_from = 2131165218;

        public static final int anythink_plugin_640_banner_title = 2131165219;

        public static final int anythink_plugin_640_image_area = 2131165220;

        public static final int anythink_plugin_auto_banner_adchoice_icon = 2131165221;

        public static final int anythink_plugin_auto_banner_adfrom_view = 2131165222;

        public static final int anythink_plugin_auto_banner_cta = 2131165223;

        public static final int anythink_plugin_auto_banner_desc = 2131165224;

        public static final int anythink_plugin_auto_banner_icon = 2131165225;

        public static final int anythink_plugin_auto_banner_title = 2131165226;

        public static final int anythink_plugin_rating_view = 2131165227;

        public static final int anythink_plugin_splash_ad_content_image_area = 2131165228;

        public static final int anythink_plugin_splash_ad_express_area = 2131165229;

        public static final int anythink_plugin_splash_ad_from = 2131165230;

        public static final int anythink_plugin_splash_ad_install_btn = 2131165231;

        public static final int anythink_plugin_splash_ad_logo = 2131165232;

        public static final int anythink_plugin_splash_ad_title = 2131165233;

        public static final int anythink_plugin_splash_bg = 2131165234;

        public static final int anythink_plugin_splash_desc = 2131165235;

        public static final int anythink_plugin_splash_native = 2131165236;

        public static final int anythink_plugin_splash_right_area = 2131165237;

        public static final int anythink_plugin_splash_self_ad_logo = 2131165238;

        public static final int anythink_plugin_splash_skip = 2131165239;

        public static final int anythink_policy_agree_view = 2131165240;

        public static final int anythink_policy_content_view = 2131165241;

        public static final int anythink_policy_loading_view = 2131165242;

        public static final int anythink_policy_reject_view = 2131165243;

        public static final int anythink_policy_webview_area = 2131165244;

        public static final int anythink_tips = 2131165245;

        public static final int anythink_tips_area = 2131165246;

        public static final int bottom = 2131165260;

        public static final int btn_auth = 2131165261;

        public static final int btn_login = 2131165262;

        public static final int center = 2131165264;

        public static final int centerCrop = 2131165265;

        public static final int centerInside = 2131165266;

        public static final int center_horizontal = 2131165267;

        public static final int center_vertical = 2131165268;

        public static final int clip_horizontal = 2131165270;

        public static final int clip_vertical = 2131165271;

        public static final int edit_number = 2131165272;

        public static final int edit_pwd = 2131165273;

        public static final int edit_user = 2131165274;

        public static final int end = 2131165275;

        public static final int fill = 2131165277;

        public static final int fill_horizontal = 2131165278;

        public static final int fill_vertical = 2131165279;

        public static final int fitCenter = 2131165280;

        public static final int fitEnd = 2131165281;

        public static final int fitStart = 2131165282;

        public static final int fitXY = 2131165283;

        public static final int focusCrop = 2131165284;

        public static final int imgTBack = 2131165289;

        public static final int imgTClose = 2131165290;

        public static final int img_back = 2131165291;

        public static final int img_close = 2131165292;

        public static final int img_select = 2131165293;

        public static final int layoutContent = 2131165407;

        public static final int layoutRoot = 2131165408;

        public static final int layoutToolBar = 2131165409;

        public static final int layoutToolBarLeft = 2131165410;

        public static final int layoutToolBarParent = 2131165411;

        public static final int layoutToolBarRight = 2131165412;

        public static final int layout_root = 2131165413;

        public static final int left = 2131165414;

        public static final int native_ad_content_image_area = 2131165522;

        public static final int native_ad_desc = 2131165523;

        public static final int native_ad_from = 2131165524;

        public static final int native_ad_image = 2131165525;

        public static final int native_ad_install_btn = 2131165526;

        public static final int native_ad_logo = 2131165527;

        public static final int native_ad_title = 2131165528;

        public static final int native_self_adlogo = 2131165529;

        public static final int none = 2131165530;

        public static final int rdoGroup = 2131165537;

        public static final int register_and_login = 2131165538;

        public static final int right = 2131165539;

        public static final int start = 2131165543;

        public static final int top = 2131165552;

        public static final int txtTTitle = 2131165667;

        public static final int txtTitle = 2131165668;

        public static final int txt_private = 2131165669;

        public static final int txt_register = 2131165670;

        public static final int txt_service = 2131165671;

        public static final int webView = 2131165672;

        public static final int btn_open_game = 2131165673;

        public static final int btn_post = 2131165674;

        public static final int copy = 2131165675;

        public static final int gridView_post = 2131165676;

        public static final int img_accept = 2131165677;

        public static final int img_cash_out = 2131165678;

        public static final int img_game_logo = 2131165679;

        public static final int img_get_process = 2131165680;

        public static final int img_head = 2131165681;

        public static final int img_logo = 2131165682;

        public static final int img_open_red_package = 2131165683;

        public static final int layout_ads = 2131165684;

        public static final int layout_auth = 2131165685;

        public static final int listView_recommend_games = 2131165686;

        public static final int listView_try_games = 2131165687;

        public static final int ratingbar = 2131165688;

        public static final int recyclerView = 2131165689;

        public static final int try_game_banner = 2131165690;

        public static final int txt_balance = 2131165691;

        public static final int txt_desc = 2131165692;

        public static final int txt_game_name = 2131165693;

        public static final int txt_inviteCode = 2131165694;

        public static final int txt_new_desc = 2131165695;

        public static final int txt_new_price = 2131165696;

        public static final int txt_nick = 2131165697;

        public static final int txt_price = 2131165698;

        public static final int txt_redpackage_desc = 2131165699;

        public static final int txt_share = 2131165700;

        public static final int txt_signDays = 2131165701;

        public static final int txt_signed = 2131165702;

        public static final int txt_user_task_total_process = 2131165703;

        private id() {
        }
    }

    public static final class drawable {

        public static final int ad_logo = 2131099648;

        public static final int anythink_core_icon_close = 2131099649;

        public static final int anythink_core_loading = 2131099650;

        public static final int anythink_myoffer_bg_bottom_banner = 2131099651;

        public static final int anythink_myoffer_bg_btn_cta = 2131099652;

        public static final int anythink_myoffer_btn_close = 2131099653;

        public static final int anythink_myoffer_btn_close_pressed = 2131099654;

        public static final int anythink_myoffer_loading = 2131099655;

        public static final int anythink_myoffer_video_close = 2131099656;

        public static final int anythink_myoffer_video_mute = 2131099657;

        public static final int anythink_myoffer_video_no_mute = 2131099658;

        public static final int anythink_plugin_banner_ad_bg = 2131099659;

        public static final int anythink_plugin_banner_cta_bg = 2131099660;

        public static final int anythink_plugin_banner_icon_close = 2131099661;

        public static final int anythink_plugin_splash_ad_bg = 2131099662;

        public static final int anythink_plugin_splash_ad_logo = 2131099663;

        public static final int anythink_plugin_splash_btn = 2131099664;

        public static final int anythink_plugin_splash_btn_bg = 2131099665;

        public static final int anythink_plugin_splash_default_bg = 2131099666;

        public static final int anythink_plugin_splash_skip_bg = 2131099667;

        public static final int anythink_plugin_splash_star = 2131099668;

        public static final int anythink_plugin_splash_star_gray = 2131099669;

        public static final int hg_sdk_bottom_bg = 2131099696;

        public static final int hg_sdk_dialog_img_close = 2131099697;

        public static final int hg_sdk_icon_back = 2131099698;

        public static final int hg_sdk_icon_email = 2131099699;

        public static final int hg_sdk_icon_facebook = 2131099700;

        public static final int hg_sdk_icon_facebook_mid = 2131099701;

        public static final int hg_sdk_icon_google = 2131099702;

        public static final int hg_sdk_icon_google_mid = 2131099703;

        public static final int hg_sdk_icon_help_call = 2131099704;

        public static final int hg_sdk_icon_help_facebook = 2131099705;

        public static final int hg_sdk_icon_tourist = 2131099706;

        public static final int hg_sdk_icon_twitter = 2131099707;

        public static final int hg_sdk_icon_twitter_mid = 2131099708;

        public static final int hg_sdk_icon_wechat_mid = 2131099709;

        public static final int hg_sdk_icon_white_close = 2131099710;

        public static final int hg_sdk_img_logo = 2131099711;

        public static final int hg_sdk_login_round = 2131099712;

        public static final int hg_sdk_logo_wechat = 2131099713;

        public static final int hg_sdk_round_red = 2131099714;

        public static final int hg_sdk_round_white = 2131099715;

        public static final int icon_back = 2131099717;

        public static final int icon_eyes = 2131099718;

        public static final int icon_pwd = 2131099719;

        public static final int icon_select = 2131099720;

        public static final int icon_selected = 2131099721;

        public static final int icon_user = 2131099722;

        public static final int img_background = 2131099723;

        public static final int img_close = 2131099724;

        public static final int shape_edit_bg = 2131099873;

        public static final int shape_login_bg = 2131099874;

        public static final int icon_open_red_packet1 = 2131099875;

        public static final int icon_open_red_packet10 = 2131099876;

        public static final int icon_open_red_packet11 = 2131099877;

        public static final int icon_open_red_packet2 = 2131099878;

        public static final int icon_open_red_packet3 = 2131099879;

        public static final int icon_open_red_packet5 = 2131099880;

        public static final int icon_open_red_packet7 = 2131099881;

        public static final int icon_open_red_packet8 = 2131099882;

        public static final int icon_open_red_packet9 = 2131099883;

        public static final int shape_signed_btn_bg = 2131099884;

        public static final int shape_unsign_btn_bg = 2131099885;

        public static final int veltefen_default_avatar_circle = 2131099886;

        public static final int veltefen_img_already_get = 2131099887;

        public static final int veltefen_img_default_head = 2131099888;

        public static final int veltefen_img_get_now = 2131099889;

        public static final int veltefen_img_loading = 2131099890;

        public static final int veltefen_img_unget_now = 2131099891;

        public static final int veltefen_style_selected = 2131099892;

        public static final int veltefen_style_unselected = 2131099893;

        public static final int veltefen_try_game_reward = 2131099894;

        public static final int ic_launcher = 2131099895;

        private drawable() {
        }
    }

    public static final class dimen {

        public static final int hg_font_14_px = 2131034119;

        public static final int hg_font_16_px = 2131034120;

        public static final int hg_font_18_px = 2131034121;

        public static final int hg_font_20_px = 2131034122;

        public static final int hg_font_22_px = 2131034123;

        public static final int hg_font_24_px = 2131034124;

        public static final int hg_font_26_px = 2131034125;

        public static final int hg_font_28_px = 2131034126;

        public static final int hg_font_30_px = 2131034127;

        public static final int hg_font_32_px = 2131034128;

        public static final int hg_font_36_px = 2131034129;

        public static final int hg_font_38_px = 2131034130;

        public static final int hg_font_40_px = 2131034131;

        public static final int hg_font_42_px = 2131034132;

        public static final int hg_font_44_px = 2131034133;

        public static final int hg_font_48_px = 2131034134;

        public static final int hg_font_52_px = 2131034135;

        public static final int hg_size_100_px = 2131034136;

        public static final int hg_size_10_px = 2131034137;

        public static final int hg_size_12_px = 2131034138;

        public static final int hg_size_14_px = 2131034139;

        public static final int hg_size_15_px = 2131034140;

        public static final int hg_size_16_px = 2131034141;

        public static final int hg_size_180_px = 2131034142;

        public static final int hg_size_18_px = 2131034143;

        public static final int hg_size_19_px = 2131034144;

        public static final int hg_size_200_px = 2131034145;

        public static final int hg_size_20_px = 2131034146;

        public static final int hg_size_23_px = 2131034147;

        public static final int hg_size_24_px = 2131034148;

        public static final int hg_size_25_px = 2131034149;

        public static final int hg_size_26_px = 2131034150;

        public static final int hg_size_27_px = 2131034151;

        public static final int hg_size_28_px = 2131034152;

        public static final int hg_size_29_px = 2131034153;

        public static final int hg_size_30_px = 2131034154;

        public static final int hg_size_32_px = 2131034155;

        public static final int hg_size_33_px = 2131034156;

        public static final int hg_size_35_px = 2131034157;

        public static final int hg_size_36_px = 2131034158;

        public static final int hg_size_39_px = 2131034159;

        public static final int hg_size_40_px = 2131034160;

        public static final int hg_size_46_px = 2131034161;

        public static final int hg_size_49_px = 2131034162;

        public static final int hg_size_4_px = 2131034163;

        public static final int hg_size_500_px = 2131034164;

        public static final int hg_size_50_px = 2131034165;

        public static final int hg_size_60_px = 2131034166;

        public static final int hg_size_6_px = 2131034167;

        public static final int hg_size_700_px = 2131034168;

        public static final int hg_size_70_px = 2131034169;

        public static final int hg_size_80_px = 2131034170;

        public static final int hg_size_8_px = 2131034171;

        public static final int hg_size_9_px = 2131034172;

        public static final int hg_size_diver_px = 2131034173;

        private dimen() {
        }
    }

    public static final class color {

        public static final int color_3F403B = 2130968592;

        public static final int color_AAA9A9 = 2130968593;

        public static final int color_FFC300 = 2130968594;

        public static final int hg_sdk_font_color_1 = 2130968595;

        public static final int hg_sdk_font_color_10 = 2130968596;

        public static final int hg_sdk_font_color_11 = 2130968597;

        public static final int hg_sdk_font_color_12 = 2130968598;

        public static final int hg_sdk_font_color_13 = 2130968599;

        public static final int hg_sdk_font_color_14 = 2130968600;

        public static final int hg_sdk_font_color_15 = 2130968601;

        public static final int hg_sdk_font_color_2 = 2130968602;

        public static final int hg_sdk_font_color_3 = 2130968603;

        public static final int hg_sdk_font_color_4 = 2130968604;

        public static final int hg_sdk_font_color_5 = 2130968605;

        public static final int hg_sdk_font_color_6 = 2130968606;

        public static final int hg_sdk_font_color_7 = 2130968607;

        public static final int hg_sdk_font_color_8 = 2130968608;

        public static final int hg_sdk_font_color_9 = 2130968609;

        private color() {
        }
    }

    public static final class attr {

        public static final int actualImageScaleType = 2130837504;

        public static final int actualImageUri = 2130837505;

        public static final int backgroundImage = 2130837506;

        public static final int fadeDuration = 2130837508;

        public static final int failureImage = 2130837509;

        public static final int failureImageScaleType = 2130837510;

        public static final int hg_rv_backgroundColor = 2130837549;

        public static final int hg_rv_backgroundPressColor = 2130837550;

        public static final int hg_rv_cornerRadius = 2130837551;

        public static final int hg_rv_cornerRadius_BL = 2130837552;

        public static final int hg_rv_cornerRadius_BR = 2130837553;

        public static final int hg_rv_cornerRadius_TL = 2130837554;

        public static final int hg_rv_cornerRadius_TR = 2130837555;

        public static final int hg_rv_isRadiusHalfHeight = 2130837556;

        public static final int hg_rv_isWidthHeightEqual = 2130837557;

        public static final int hg_rv_strokeColor = 2130837558;

        public static final int hg_rv_strokePressColor = 2130837559;

        public static final int hg_rv_strokeWidth = 2130837560;

        public static final int hg_rv_textPressColor = 2130837561;

        public static final int overlayImage = 2130837571;

        public static final int placeholderImage = 2130837572;

        public static final int placeholderImageScaleType = 2130837573;

        public static final int pressedStateOverlayImage = 2130837574;

        public static final int progressBarAutoRotateInterval = 2130837575;

        public static final int progressBarImage = 2130837576;

        public static final int progressBarImageScaleType = 2130837577;

        public static final int retryImage = 2130837578;

        public static final int retryImageScaleType = 2130837579;

        public static final int roundAsCircle = 2130837580;

        public static final int roundBottomLeft = 2130837581;

        public static final int roundBottomRight = 2130837582;

        public static final int roundTopLeft = 2130837583;

        public static final int roundTopRight = 2130837584;

        public static final int roundWithOverlayColor = 2130837585;

        public static final int roundedCornerRadius = 2130837586;

        public static final int roundingBorderColor = 2130837587;

        public static final int roundingBorderPadding = 2130837588;

        public static final int roundingBorderWidth = 2130837589;

        public static final int viewAspectRatio = 2130837591;

        public static final int hg_fb_borderColor = 2130837522;

        public static final int hg_fb_borderWidth = 2130837523;

        public static final int hg_fb_defaultColor = 2130837524;

        public static final int hg_fb_disabledBorderColor = 2130837525;

        public static final int hg_fb_disabledColor = 2130837526;

        public static final int hg_fb_disabledTextColor = 2130837527;

        public static final int hg_fb_focusColor = 2130837528;

        public static final int hg_fb_fontIconResource = 2130837529;

        public static final int hg_fb_fontIconSize = 2130837530;

        public static final int hg_fb_ghost = 2130837531;

        public static final int hg_fb_iconColor = 2130837532;

        public static final int hg_fb_iconFont = 2130837533;

        public static final int hg_fb_iconPaddingBottom = 2130837534;

        public static final int hg_fb_iconPaddingLeft = 2130837535;

        public static final int hg_fb_iconPaddingRight = 2130837536;

        public static final int hg_fb_iconPaddingTop = 2130837537;

        public static final int hg_fb_iconPosition = 2130837538;

        public static final int hg_fb_iconResource = 2130837539;

        public static final int hg_fb_radius = 2130837540;

        public static final int hg_fb_text = 2130837541;

        public static final int hg_fb_textAllCaps = 2130837542;

        public static final int hg_fb_textColor = 2130837543;

        public static final int hg_fb_textFont = 2130837544;

        public static final int hg_fb_textGravity = 2130837545;

        public static final int hg_fb_textPosition = 2130837546;

        public static final int hg_fb_textSize = 2130837547;

        public static final int hg_fb_useSystemFont = 2130837548;

        private attr() {
        }
    }
}
