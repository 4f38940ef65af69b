/*
 * Maps each dimension name to a fixed int through 260 public static final fields, with no methods
 * and no mutable state, so callers only read a field by name and pass the number on. Every value
 * shown has 0x7f0a as its upper 16 bits, and the lower 16 bits run from 0x0000 up to 0x0103. Each
 * field is a compile-time constant, so Java copies the number into every class that reads it, and
 * a changed value reaches only callers that are recompiled. Fields are sorted by name, not by
 * value, so neighbouring lines do not hold neighbouring numbers.
 */
package com.obsalia.android.root;

/**
 * Final, with only static members, so no subclass can add to it. An instance made through the
 * implicit public constructor would carry no state, and reading a field through the class name
 * needs no instance at all.
 */
public final class R$dimen {
    /**
     * Worked value: 0x7f0a003a is 2131361850 in decimal. 0x7f0a0000 is 32522 times 65536, or
     * 2131361792, and 0x3a adds 58; an id printed in decimal can be matched back to its field the
     * same way.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0a003a;
    /**
     * Sorts second by name, yet it holds low half 0x0001, below the 0x003a of the field before it,
     * so name order says nothing about value order.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0a0001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0a003b;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0a003c;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0a0052;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0a0053;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0a0054;
    /**
     * Holds low half 0x0002. The low halves 0x0000 through 0x000c are scattered across the
     * alphabet rather than grouped, so finding a field by its value means scanning the whole
     * class.
     */
    public static final int abc_action_bar_progress_bar_size = 0x7f0a0002;
    public static final int abc_action_bar_stacked_max_height = 0x7f0a0055;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0a0056;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0a0057;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0a0058;
    public static final int abc_action_button_min_height_material = 0x7f0a0059;
    public static final int abc_action_button_min_width_material = 0x7f0a005a;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0a005b;
    /**
     * Lowest value in the class: 0x7f0a0000, or 2131361792. Every literal here starts with 0x7f,
     * so each value is below 0x80000000; every field is therefore a positive int, and none equals
     * zero.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0a0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0a005c;
    public static final int abc_button_inset_vertical_material = 0x7f0a005d;
    public static final int abc_button_padding_horizontal_material = 0x7f0a005e;
    public static final int abc_button_padding_vertical_material = 0x7f0a005f;
    /**
     * One of the names that mix camelCase into the underscore style. Java field names are
     * case-sensitive, so callers must spell it exactly as declared.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0a000d;
    public static final int abc_control_corner_material = 0x7f0a0060;
    public static final int abc_control_inset_material = 0x7f0a0061;
    public static final int abc_control_padding_material = 0x7f0a0062;
    public static final int abc_dialog_fixed_height_major = 0x7f0a000e;
    public static final int abc_dialog_fixed_height_minor = 0x7f0a000f;
    public static final int abc_dialog_fixed_width_major = 0x7f0a0010;
    public static final int abc_dialog_fixed_width_minor = 0x7f0a0011;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0a0063;
    public static final int abc_dialog_min_width_major = 0x7f0a0012;
    public static final int abc_dialog_min_width_minor = 0x7f0a0013;
    public static final int abc_dialog_padding_material = 0x7f0a0064;
    public static final int abc_dialog_padding_top_material = 0x7f0a0065;
    /**
     * This pair and the unprefixed disabled_alpha pair further down differ only by prefix. They
     * are separate fields with separate values, 0x0066 and 0x0067 here against 0x00ce and 0x00cf
     * there, so swapping one name for the other changes the number used.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0a0066;
    public static final int abc_disabled_alpha_material_light = 0x7f0a0067;
    public static final int abc_dropdownitem_icon_width = 0x7f0a0068;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0a0069;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0a006a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0a006b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0a006c;
    public static final int abc_edit_text_inset_top_material = 0x7f0a006d;
    public static final int abc_floating_window_z = 0x7f0a006e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0a006f;
    public static final int abc_panel_menu_list_width = 0x7f0a0070;
    public static final int abc_search_view_preferred_width = 0x7f0a0071;
    public static final int abc_search_view_text_min_width = 0x7f0a0014;
    public static final int abc_seekbar_track_background_height_material = 0x7f0a0072;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0a0073;
    public static final int abc_select_dialog_padding_start_material = 0x7f0a0074;
    public static final int abc_switch_padding = 0x7f0a004c;
    /**
     * Each field is a constant expression, so any of them can serve as a case label in an int
     * switch. Two fields with equal values used in the same switch would fail to compile as
     * duplicate labels.
     */
    public static final int abc_text_size_body_1_material = 0x7f0a0075;
    public static final int abc_text_size_body_2_material = 0x7f0a0076;
    public static final int abc_text_size_button_material = 0x7f0a0077;
    public static final int abc_text_size_caption_material = 0x7f0a0078;
    public static final int abc_text_size_display_1_material = 0x7f0a0079;
    public static final int abc_text_size_display_2_material = 0x7f0a007a;
    public static final int abc_text_size_display_3_material = 0x7f0a007b;
    public static final int abc_text_size_display_4_material = 0x7f0a007c;
    public static final int abc_text_size_headline_material = 0x7f0a007d;
    public static final int abc_text_size_large_material = 0x7f0a007e;
    public static final int abc_text_size_medium_material = 0x7f0a007f;
    public static final int abc_text_size_menu_material = 0x7f0a0080;
    public static final int abc_text_size_small_material = 0x7f0a0081;
    public static final int abc_text_size_subhead_material = 0x7f0a0082;
    /**
     * The two toolbar text sizes hold 0x0003 and, two names later, 0x0004, far below the 0x0075 to
     * 0x0083 of the other abc_text_size_ fields around them.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0a0003;
    public static final int abc_text_size_title_material = 0x7f0a0083;
    public static final int abc_text_size_title_material_toolbar = 0x7f0a0004;
    /**
     * The unprefixed names that start here are fields of the same kind and share the 0x7f0a upper
     * half. The abc_ values span 0x0000 to 0x0083, and later names such as
     * course_info_action_vertical_margin hold 0x0005, so no range test on the value separates the
     * two naming groups.
     */
    public static final int avatar_padding = 0x7f0a0084;
    public static final int button_corner_radius = 0x7f0a0085;
    public static final int button_height = 0x7f0a0086;
    public static final int button_height_social = 0x7f0a0087;
    public static final int button_padding_horizontal = 0x7f0a0088;
    public static final int button_padding_horizontal_large = 0x7f0a0089;
    public static final int button_padding_vertical = 0x7f0a008a;
    public static final int button_text_size = 0x7f0a008b;
    public static final int call_out_icon = 0x7f0a008c;
    public static final int card_corner_radius = 0x7f0a008d;
    public static final int card_list_padding = 0x7f0a008e;
    public static final int cardview_compat_inset_shadow = 0x7f0a008f;
    public static final int cardview_default_elevation = 0x7f0a0090;
    public static final int cardview_default_radius = 0x7f0a0091;
    /**
     * These public fields sit in a public class and can be read from any package. Because they are
     * final, any assignment to one fails at compile time instead of changing the value at runtime.
     */
    public static final int cast_dialog_image_height = 0x7f0a0015;
    public static final int cast_dialog_image_width = 0x7f0a0016;
    public static final int cast_icon_player_size = 0x7f0a0017;
    public static final int ccl_captions_dialog_no_message_text_size = 0x7f0a0092;
    public static final int ccl_captions_dialog_row_text_size = 0x7f0a0093;
    public static final int ccl_mini_controller_font_size_line1 = 0x7f0a003d;
    public static final int ccl_mini_controller_font_size_line2 = 0x7f0a003e;
    public static final int ccl_mini_controller_icon_height = 0x7f0a003f;
    public static final int ccl_mini_controller_icon_width = 0x7f0a0040;
    public static final int ccl_mini_upcoming_play_margin = 0x7f0a0041;
    public static final int ccl_notification_image_size = 0x7f0a0094;
    public static final int ccl_pageview_width = 0x7f0a0039;
    /**
     * This run of 19 fields with a shared prefix holds consecutive low halves 0x0095 through
     * 0x00a7, one step per line, so here name order and value order agree. The next three fields
     * continue the run to 0x00aa.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f0a0095;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f0a0096;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f0a0097;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f0a0098;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f0a0099;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f0a009a;
    public static final int com_facebook_likeview_edge_padding = 0x7f0a009b;
    public static final int com_facebook_likeview_internal_padding = 0x7f0a009c;
    public static final int com_facebook_likeview_text_size = 0x7f0a009d;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0a009e;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0a009f;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0a00a0;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f0a00a1;
    public static final int com_facebook_share_button_padding_bottom = 0x7f0a00a2;
    public static final int com_facebook_share_button_padding_left = 0x7f0a00a3;
    public static final int com_facebook_share_button_padding_right = 0x7f0a00a4;
    public static final int com_facebook_share_button_padding_top = 0x7f0a00a5;
    public static final int com_facebook_share_button_text_size = 0x7f0a00a6;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f0a00a7;
    public static final int course_description_table_padding_bottom = 0x7f0a00a8;
    public static final int course_description_table_padding_right = 0x7f0a00a9;
    public static final int course_description_table_value_max_width = 0x7f0a00aa;
    /**
     * Drops to 0x0018 straight after the 0x00aa above, the sharpest break in this stretch of
     * names.
     */
    public static final int course_detail_tablet_videos_list_width = 0x7f0a0018;
    public static final int course_info_action_margin = 0x7f0a0019;
    public static final int course_info_action_vertical_margin = 0x7f0a0005;
    public static final int course_tablet_additional_text_margin = 0x7f0a00ab;
    public static final int course_tablet_additional_text_width = 0x7f0a00ac;
    public static final int course_tablet_header_progress_text_width = 0x7f0a00ad;
    public static final int course_tablet_progress_margin = 0x7f0a00ae;
    public static final int course_tablet_progress_text_width = 0x7f0a00af;
    public static final int course_tile_expand_toucharea_bottom = 0x7f0a00b0;
    public static final int course_tile_expand_toucharea_left = 0x7f0a00b1;
    public static final int course_tile_expand_toucharea_right = 0x7f0a00b2;
    public static final int course_tile_expand_toucharea_top = 0x7f0a00b3;
    public static final int course_tile_subtitle_text_height = 0x7f0a00b4;
    public static final int course_tile_title_text_height = 0x7f0a00b5;
    public static final int course_title_margin = 0x7f0a00b6;
    public static final int course_video_item_padding = 0x7f0a001a;
    /**
     * The seven dashboard_recommended_ fields hold consecutive values 0x001b through 0x0021 in
     * name order.
     */
    public static final int dashboard_recommended_header_margin = 0x7f0a001b;
    public static final int dashboard_recommended_header_text_size = 0x7f0a001c;
    public static final int dashboard_recommended_indicator_padding = 0x7f0a001d;
    public static final int dashboard_recommended_title_background_height = 0x7f0a001e;
    public static final int dashboard_recommended_title_margin = 0x7f0a001f;
    public static final int dashboard_recommended_title_side_margin = 0x7f0a0020;
    public static final int dashboard_recommended_title_text_size = 0x7f0a0021;
    /**
     * Jumps back up to 0x00b7 after the 0x0021 above. 0x7f0a00b7 is 2131361975 in decimal, that is
     * 2131361792 plus 183.
     */
    public static final int default_actionbar_height = 0x7f0a00b7;
    public static final int default_circle_indicator_radius = 0x7f0a00b8;
    public static final int default_circle_indicator_stroke_width = 0x7f0a00b9;
    public static final int default_course_image_height = 0x7f0a0022;
    public static final int default_course_image_width = 0x7f0a0023;
    public static final int default_gap = 0x7f0a00ba;
    /**
     * The design_ fields mostly climb from 0x00bb in name order. The climb is broken by
     * padding_top_default at 0x004d, by the snackbar fields at 0x0042 to 0x0047, and by
     * tab_min_width at 0x0048.
     */
    public static final int design_appbar_elevation = 0x7f0a00bb;
    public static final int design_fab_border_width = 0x7f0a00bc;
    public static final int design_fab_content_size = 0x7f0a00bd;
    public static final int design_fab_elevation = 0x7f0a00be;
    public static final int design_fab_size_mini = 0x7f0a00bf;
    public static final int design_fab_size_normal = 0x7f0a00c0;
    public static final int design_fab_translation_z_pressed = 0x7f0a00c1;
    public static final int design_navigation_elevation = 0x7f0a00c2;
    public static final int design_navigation_icon_padding = 0x7f0a00c3;
    public static final int design_navigation_icon_size = 0x7f0a00c4;
    public static final int design_navigation_max_width = 0x7f0a00c5;
    public static final int design_navigation_padding_bottom = 0x7f0a00c6;
    public static final int design_navigation_padding_top_default = 0x7f0a004d;
    public static final int design_navigation_separator_vertical_padding = 0x7f0a00c7;
    public static final int design_snackbar_action_inline_max_width = 0x7f0a0042;
    public static final int design_snackbar_background_corner_radius = 0x7f0a0043;
    public static final int design_snackbar_elevation = 0x7f0a00c8;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0a0044;
    public static final int design_snackbar_max_width = 0x7f0a0045;
    public static final int design_snackbar_min_width = 0x7f0a0046;
    public static final int design_snackbar_padding_horizontal = 0x7f0a00c9;
    public static final int design_snackbar_padding_vertical = 0x7f0a00ca;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0a0047;
    public static final int design_snackbar_text_size = 0x7f0a00cb;
    public static final int design_tab_max_width = 0x7f0a00cc;
    public static final int design_tab_min_width = 0x7f0a0048;
    public static final int dialog_padding = 0x7f0a00cd;
    public static final int disabled_alpha_material_dark = 0x7f0a00ce;
    public static final int disabled_alpha_material_light = 0x7f0a00cf;
    public static final int download_videos_margin = 0x7f0a0006;
    public static final int drag_handle_width = 0x7f0a00d0;
    /**
     * The grid_ values interleave a run near 0x00d1 to 0x00df with a run from 0x0024 to 0x002d.
     * Fields next to each other by name can therefore differ by more than 0x00a0, as
     * grid_category_padding at 0x00d5 does against the 0x0024 that follows it.
     */
    public static final int grid_base = 0x7f0a00d1;
    public static final int grid_button_padding = 0x7f0a00d2;
    public static final int grid_card_elevation = 0x7f0a00d3;
    public static final int grid_category_item_corner_radius = 0x7f0a00d4;
    public static final int grid_category_padding = 0x7f0a00d5;
    public static final int grid_list_course_image_height = 0x7f0a0024;
    public static final int grid_list_course_image_width = 0x7f0a0025;
    public static final int grid_list_downloaded_circle_size = 0x7f0a0026;
    public static final int grid_list_downloaded_course_image_height = 0x7f0a0027;
    public static final int grid_list_downloaded_course_image_width = 0x7f0a0028;
    public static final int grid_list_full_margin = 0x7f0a0029;
    public static final int grid_list_image_separator_margin_left = 0x7f0a002a;
    public static final int grid_list_item_height = 0x7f0a00d6;
    public static final int grid_list_item_height_reverse = 0x7f0a00d7;
    public static final int grid_list_margin = 0x7f0a002b;
    public static final int grid_list_secondary_text_size = 0x7f0a00d8;
    public static final int grid_list_single_item_text_size = 0x7f0a00d9;
    public static final int grid_list_two_line_item_height = 0x7f0a00da;
    public static final int grid_list_vertical_margin = 0x7f0a00db;
    public static final int grid_margin = 0x7f0a002c;
    public static final int grid_subheader_text_size = 0x7f0a00dc;
    public static final int grid_tile_spacing = 0x7f0a002d;
    public static final int grid_tile_text_margin = 0x7f0a00dd;
    public static final int grid_tile_text_size = 0x7f0a00de;
    public static final int grid_tile_text_subtitle_size = 0x7f0a00df;
    public static final int helperscreen_margin_bottom = 0x7f0a00e0;
    public static final int highlight_alpha_material_colored = 0x7f0a00e1;
    public static final int highlight_alpha_material_dark = 0x7f0a00e2;
    public static final int highlight_alpha_material_light = 0x7f0a00e3;
    /**
     * Holds 0x00e4, which is 2131362020 in decimal (2131361792 plus 228), and it must be spelled
     * exactly as declared, abbreviations included.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a00e4;
    public static final int list_detail_shadow_width = 0x7f0a00e5;
    public static final int list_item_course_row_remaining_min_width = 0x7f0a00e6;
    public static final int loading_indicator_big = 0x7f0a00e7;
    /**
     * The login_ values split three ways: a low run from 0x002e to 0x0030, a few in the 0x004a to
     * 0x004e range, and the rest from 0x00e8 up.
     */
    public static final int login_container_horizontal_padding = 0x7f0a002e;
    public static final int login_container_padding = 0x7f0a002f;
    public static final int login_container_tablet_land_padding = 0x7f0a004b;
    public static final int login_header_padding = 0x7f0a00e8;
    public static final int login_input_padding = 0x7f0a0030;
    public static final int login_tab_top_margin = 0x7f0a004e;
    public static final int login_tablet_padding = 0x7f0a004a;
    public static final int login_text_input_horizontal_inset = 0x7f0a00e9;
    public static final int login_text_padding = 0x7f0a00ea;
    public static final int menu_child_padding_left = 0x7f0a00eb;
    public static final int menu_child_sign_up_padding = 0x7f0a00ec;
    public static final int menu_child_user_padding = 0x7f0a00ed;
    public static final int menu_group_padding_left = 0x7f0a00ee;
    /**
     * Stands alone at 0x0049, between a menu_ field at 0x00ee and a nav_drawer_ field at 0x00ef.
     */
    public static final int mr_media_route_controller_art_max_height = 0x7f0a0049;
    public static final int nav_drawer_header_logged_in = 0x7f0a00ef;
    public static final int nav_drawer_header_logged_out = 0x7f0a004f;
    public static final int nav_drawer_header_logged_out_margin = 0x7f0a0050;
    public static final int nav_drawer_width = 0x7f0a00f0;
    /**
     * The three notification_ fields hold consecutive values 0x00f1 through 0x00f3 in name order.
     */
    public static final int notification_large_icon_height = 0x7f0a00f1;
    public static final int notification_large_icon_width = 0x7f0a00f2;
    public static final int notification_subtext_size = 0x7f0a00f3;
    public static final int onboarding_button_margin = 0x7f0a0007;
    public static final int onboarding_horizontal_margin = 0x7f0a0008;
    public static final int onboarding_msg = 0x7f0a0031;
    public static final int onboarding_padding = 0x7f0a0009;
    public static final int onboarding_title = 0x7f0a0032;
    public static final int popup_dialogue = 0x7f0a00f4;
    public static final int progress_inner_size = 0x7f0a00f5;
    public static final int progress_width = 0x7f0a000a;
    public static final int social_login_button_size = 0x7f0a00f6;
    public static final int software_list_item_title = 0x7f0a00f7;
    public static final int status_bar_height = 0x7f0a0051;
    public static final int tab_default_text_size = 0x7f0a00f8;
    public static final int tab_height = 0x7f0a0033;
    public static final int tab_indicator_height = 0x7f0a00f9;
    public static final int tab_login_text_size = 0x7f0a00fa;
    /**
     * The terms_of_service_ values are scattered: 0x000b, 0x00fb, 0x00fc, 0x0034 and 0x000c in
     * name order.
     */
    public static final int terms_of_service_button_padding = 0x7f0a000b;
    public static final int terms_of_service_decline_padding = 0x7f0a00fb;
    public static final int terms_of_service_footer_padding = 0x7f0a00fc;
    public static final int terms_of_service_padding = 0x7f0a0034;
    public static final int terms_of_service_padding_large = 0x7f0a000c;
    public static final int textview_padding = 0x7f0a00fd;
    public static final int tile_overlay_padding = 0x7f0a0035;
    public static final int top_elevation = 0x7f0a00fe;
    public static final int top_shadow_height = 0x7f0a00ff;
    public static final int video_list_image_size = 0x7f0a0100;
    public static final int videoplayer_big_play_button = 0x7f0a0036;
    public static final int videoplayer_bottom_container_padding = 0x7f0a0037;
    public static final int videoplayer_button_size = 0x7f0a0101;
    public static final int videoplayer_settings_margin = 0x7f0a0102;
    /**
     * Highest value in the class: 0x7f0a0103, or 2131362051 in decimal (2131361792 plus 259). The
     * 260 fields thus fall in a span of low halves 0x0104 wide.
     */
    public static final int videoplayer_settings_separator_size = 0x7f0a0103;
    /**
     * Last field. It closes a videoplayer_ run whose values jump between 0x0036 to 0x0038 and
     * 0x0101 to 0x0103.
     */
    public static final int videoplayer_top_container_padding = 0x7f0a0038;
}
