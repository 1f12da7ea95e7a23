/*
 * Declares one public static final int per named dimension, compile-time constants that the Java
 * compiler copies into each class reading them, so a changed value only takes effect there after
 * recompiling. The fields are listed alphabetically, but their values do not follow that order and
 * are spread over 2131296256 to 2131296377. Every number in that range is used by exactly one
 * field, so the 122 fields hold 122 distinct values.
 */
package com.bridelio.timepasswordlockfree;

/**
 * Holds no instance state, only static constants read as R$dimen.name; final, so no subclass can
 * extend the set.
 */
public final class R$dimen {
    /**
     * The first field does not hold the lowest value: it is 2131296284, which is 28 above
     * 2131296256, and that lowest value belongs to abc_alert_dialog_button_bar_height further
     * down.
     */
    public static final int abc_action_bar_content_inset_material = 2131296284;
    /**
     * Neighbouring names can be far apart in value, 2131296257 here against 2131296284 on the
     * field above, so code cannot step from one dimension to the next by adding one.
     */
    public static final int abc_action_bar_default_height_material = 2131296257;
    public static final int abc_action_bar_default_padding_end_material = 2131296285;
    public static final int abc_action_bar_default_padding_start_material = 2131296286;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296296;
    public static final int abc_action_bar_overflow_padding_end_material = 2131296297;
    public static final int abc_action_bar_overflow_padding_start_material = 2131296298;
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296299;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296300;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296301;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296302;
    public static final int abc_action_button_min_height_material = 2131296303;
    public static final int abc_action_button_min_width_material = 2131296304;
    public static final int abc_action_button_min_width_overflow_material = 2131296305;
    /**
     * Holds 2131296256, the smallest number in the table, even though the name sits well down the
     * alphabetical list.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131296256;
    public static final int abc_button_inset_horizontal_material = 2131296306;
    public static final int abc_button_inset_vertical_material = 2131296307;
    public static final int abc_button_padding_horizontal_material = 2131296308;
    public static final int abc_button_padding_vertical_material = 2131296309;
    /**
     * The mixed-case name is used as written; its value 2131296261 fills the gap between
     * 2131296260 (abc_text_size_title_material_toolbar) and 2131296262
     * (abc_dialog_fixed_height_major).
     */
    public static final int abc_config_prefDialogWidth = 2131296261;
    public static final int abc_control_corner_material = 2131296310;
    public static final int abc_control_inset_material = 2131296311;
    public static final int abc_control_padding_material = 2131296312;
    /**
     * The four fixed_ dialog sizes take 2131296262 to 2131296265 in name order, and the two
     * min_width ones continue at 2131296266 and 2131296267, although
     * abc_dialog_list_padding_vertical_material at 2131296313 sits between them in the listing.
     */
    public static final int abc_dialog_fixed_height_major = 2131296262;
    public static final int abc_dialog_fixed_height_minor = 2131296263;
    public static final int abc_dialog_fixed_width_major = 2131296264;
    public static final int abc_dialog_fixed_width_minor = 2131296265;
    public static final int abc_dialog_list_padding_vertical_material = 2131296313;
    public static final int abc_dialog_min_width_major = 2131296266;
    public static final int abc_dialog_min_width_minor = 2131296267;
    public static final int abc_dialog_padding_material = 2131296314;
    public static final int abc_dialog_padding_top_material = 2131296315;
    public static final int abc_disabled_alpha_material_dark = 2131296316;
    public static final int abc_disabled_alpha_material_light = 2131296317;
    public static final int abc_dropdownitem_icon_width = 2131296318;
    public static final int abc_dropdownitem_text_padding_left = 2131296319;
    public static final int abc_dropdownitem_text_padding_right = 2131296320;
    public static final int abc_edit_text_inset_bottom_material = 2131296321;
    public static final int abc_edit_text_inset_horizontal_material = 2131296322;
    public static final int abc_edit_text_inset_top_material = 2131296323;
    public static final int abc_floating_window_z = 2131296324;
    public static final int abc_list_item_padding_horizontal_material = 2131296325;
    public static final int abc_panel_menu_list_width = 2131296326;
    public static final int abc_search_view_preferred_width = 2131296327;
    public static final int abc_search_view_text_min_width = 2131296268;
    public static final int abc_seekbar_track_background_height_material = 2131296328;
    public static final int abc_seekbar_track_progress_height_material = 2131296329;
    public static final int abc_select_dialog_padding_start_material = 2131296330;
    public static final int abc_switch_padding = 2131296295;
    /**
     * The abc_text_size_ names ending in _material run from 2131296331 to 2131296345 in name
     * order, while the two ending in _toolbar hold 2131296259 and 2131296260, far below them.
     */
    public static final int abc_text_size_body_1_material = 2131296331;
    public static final int abc_text_size_body_2_material = 2131296332;
    public static final int abc_text_size_button_material = 2131296333;
    public static final int abc_text_size_caption_material = 2131296334;
    public static final int abc_text_size_display_1_material = 2131296335;
    public static final int abc_text_size_display_2_material = 2131296336;
    public static final int abc_text_size_display_3_material = 2131296337;
    public static final int abc_text_size_display_4_material = 2131296338;
    public static final int abc_text_size_headline_material = 2131296339;
    public static final int abc_text_size_large_material = 2131296340;
    public static final int abc_text_size_medium_material = 2131296341;
    public static final int abc_text_size_menu_material = 2131296342;
    public static final int abc_text_size_small_material = 2131296343;
    public static final int abc_text_size_subhead_material = 2131296344;
    public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
    public static final int abc_text_size_title_material = 2131296345;
    public static final int abc_text_size_title_material_toolbar = 2131296260;
    /**
     * The two activity_ margins are 52 apart in value, 2131296294 and 2131296346, so paired names
     * give no hint of paired numbers.
     */
    public static final int activity_horizontal_margin = 2131296294;
    public static final int activity_vertical_margin = 2131296346;
    public static final int button_margin = 2131296287;
    /**
     * The default_ indicator names form one block, 2131296347 through 2131296359, each one above
     * the field before it.
     */
    public static final int default_circle_indicator_radius = 2131296347;
    public static final int default_circle_indicator_stroke_width = 2131296348;
    public static final int default_line_indicator_gap_width = 2131296349;
    public static final int default_line_indicator_line_width = 2131296350;
    public static final int default_line_indicator_stroke_width = 2131296351;
    public static final int default_title_indicator_clip_padding = 2131296352;
    public static final int default_title_indicator_footer_indicator_height = 2131296353;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296354;
    public static final int default_title_indicator_footer_line_height = 2131296355;
    public static final int default_title_indicator_footer_padding = 2131296356;
    public static final int default_title_indicator_text_size = 2131296357;
    public static final int default_title_indicator_title_padding = 2131296358;
    public static final int default_title_indicator_top_padding = 2131296359;
    public static final int disabled_alpha_material_dark = 2131296360;
    public static final int disabled_alpha_material_light = 2131296361;
    public static final int highlight_alpha_material_colored = 2131296362;
    public static final int highlight_alpha_material_dark = 2131296363;
    public static final int highlight_alpha_material_light = 2131296364;
    public static final int icon_size_main_screen = 2131296269;
    /**
     * The three keypad_ names hold 2131296288, 2131296289 and 2131296290, and large_font follows
     * at 2131296291.
     */
    public static final int keypad_circle = 2131296288;
    public static final int keypad_size = 2131296289;
    public static final int keypad_text = 2131296290;
    public static final int large_font = 2131296291;
    public static final int mr_media_route_controller_art_max_height = 2131296292;
    public static final int notification_large_icon_height = 2131296365;
    public static final int notification_large_icon_width = 2131296366;
    public static final int notification_subtext_size = 2131296367;
    public static final int place_autocomplete_button_padding = 2131296368;
    public static final int place_autocomplete_powered_by_google_height = 2131296369;
    public static final int place_autocomplete_powered_by_google_start = 2131296370;
    public static final int place_autocomplete_prediction_height = 2131296371;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131296372;
    public static final int place_autocomplete_prediction_primary_text = 2131296373;
    public static final int place_autocomplete_prediction_secondary_text = 2131296374;
    public static final int place_autocomplete_progress_horizontal_margin = 2131296375;
    public static final int place_autocomplete_progress_size = 2131296376;
    public static final int place_autocomplete_separator_start = 2131296377;
    public static final int radius = 2131296270;
    public static final int radius_border = 2131296271;
    public static final int small_font = 2131296293;
    public static final int thickness = 2131296272;
    public static final int thickness_border = 2131296273;
    /**
     * The unit_ names sort as text, so unit_1, unit_10 through unit_20 come before unit_4, unit_6
     * and unit_8; their values follow that text order from 2131296274 to 2131296283, which makes
     * unit_4 (2131296281) larger than unit_20 (2131296280).
     */
    public static final int unit_1 = 2131296274;
    public static final int unit_10 = 2131296275;
    public static final int unit_12 = 2131296276;
    public static final int unit_14 = 2131296277;
    public static final int unit_16 = 2131296278;
    public static final int unit_18 = 2131296279;
    public static final int unit_20 = 2131296280;
    public static final int unit_4 = 2131296281;
    public static final int unit_6 = 2131296282;
    /**
     * The last field, 2131296283, is not the largest value; that is 2131296377, held by
     * place_autocomplete_separator_start.
     */
    public static final int unit_8 = 2131296283;
}
