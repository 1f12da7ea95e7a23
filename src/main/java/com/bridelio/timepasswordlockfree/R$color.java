/*
 * Declares one public static final int per named color, each a compile-time constant that other
 * classes can use by name, including in switch case labels. The values run without a gap from
 * 2131558400 to 2131558574, one per field in declaration order, so the 175 fields map to 175
 * distinct numbers. The Java compiler inlines these constants into every class that reads them, so
 * a changed value only reaches those classes after they are recompiled.
 */
package com.bridelio.timepasswordlockfree;

/**
 * Has only static members, so callers read fields as R$color.name and never need an instance;
 * being final, it cannot be subclassed to add or hide entries.
 */
public final class R$color {
    /**
     * Comes first because the names are ordered by character code, where an uppercase letter such
     * as R (82) precedes every lowercase letter (97 and up), so RED takes the base value
     * 2131558400.
     */
    public static final int RED = 2131558400;
    /**
     * From here each field is one more than the field above it: a field k places below RED holds
     * 2131558400 + k, so this one at k = 1 is 2131558401.
     */
    public static final int abc_input_method_navigation_guard = 2131558401;
    public static final int abc_search_url_text_normal = 2131558402;
    public static final int abc_search_url_text_pressed = 2131558403;
    public static final int abc_search_url_text_selected = 2131558404;
    public static final int accent_material_dark = 2131558405;
    public static final int accent_material_light = 2131558406;
    public static final int background_floating_material_dark = 2131558407;
    public static final int background_floating_material_light = 2131558408;
    public static final int background_material_dark = 2131558409;
    public static final int background_material_light = 2131558410;
    /**
     * The three bg_ names sort as text, bg_edit_text before bg_theme before bg_white, and take
     * 2131558411 to 2131558413 in that order.
     */
    public static final int bg_edit_text = 2131558411;
    public static final int bg_theme = 2131558412;
    public static final int bg_white = 2131558413;
    /**
     * black26 precedes black_light because the digit 2 (50) sorts before the underscore (95); the
     * value follows position, not name, so black26 is 2131558414.
     */
    public static final int black26 = 2131558414;
    public static final int black_light = 2131558415;
    public static final int bright_foreground_disabled_material_dark = 2131558416;
    public static final int bright_foreground_disabled_material_light = 2131558417;
    public static final int bright_foreground_inverse_material_dark = 2131558418;
    public static final int bright_foreground_inverse_material_light = 2131558419;
    public static final int bright_foreground_material_dark = 2131558420;
    public static final int bright_foreground_material_light = 2131558421;
    /**
     * The ten button_ names take 2131558422 through 2131558431, and no two fields in the class
     * share a number, so comparing two of these constants by value tells the entries apart.
     */
    public static final int button_buypro = 2131558422;
    public static final int button_iap = 2131558423;
    public static final int button_iap_pressed = 2131558424;
    public static final int button_material_dark = 2131558425;
    public static final int button_material_light = 2131558426;
    public static final int button_normal = 2131558427;
    public static final int button_pressed = 2131558428;
    public static final int button_selected = 2131558429;
    public static final int button_share = 2131558430;
    public static final int button_share_pressed = 2131558431;
    public static final int color_black_6b = 2131558432;
    public static final int color_black_bg = 2131558433;
    public static final int color_black_light = 2131558434;
    /**
     * color_dialog_text1 through color_dialog_text5 hold five neighbouring values, 2131558435 to
     * 2131558439, so subtracting 2131558434 from any of them gives its suffix digit, for example
     * 2131558437 - 2131558434 = 3.
     */
    public static final int color_dialog_text1 = 2131558435;
    public static final int color_dialog_text2 = 2131558436;
    public static final int color_dialog_text3 = 2131558437;
    public static final int color_dialog_text4 = 2131558438;
    public static final int color_dialog_text5 = 2131558439;
    public static final int color_light_gray = 2131558440;
    public static final int color_off = 2131558441;
    public static final int color_on = 2131558442;
    public static final int color_selection = 2131558443;
    public static final int color_white = 2131558444;
    public static final int common_action_bar_splitter = 2131558445;
    /**
     * The common_google_ and common_plus_ entries come in blocks of four suffixes, default,
     * disabled, focused and pressed, in alphabetical order; the google dark block starts at
     * 2131558446 and the google light block four later at 2131558450.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131558446;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558447;
    public static final int common_google_signin_btn_text_dark_focused = 2131558448;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558449;
    public static final int common_google_signin_btn_text_light_default = 2131558450;
    public static final int common_google_signin_btn_text_light_disabled = 2131558451;
    public static final int common_google_signin_btn_text_light_focused = 2131558452;
    public static final int common_google_signin_btn_text_light_pressed = 2131558453;
    public static final int common_plus_signin_btn_text_dark_default = 2131558454;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558455;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558456;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558457;
    public static final int common_plus_signin_btn_text_light_default = 2131558458;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558459;
    public static final int common_plus_signin_btn_text_light_focused = 2131558460;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558461;
    /**
     * dark_blue, at 2131558462, closes the run that began with common_, and the default_ indicator
     * names continue from 2131558463.
     */
    public static final int dark_blue = 2131558462;
    public static final int default_circle_indicator_fill_color = 2131558463;
    public static final int default_circle_indicator_page_color = 2131558464;
    public static final int default_circle_indicator_stroke_color = 2131558465;
    public static final int default_line_indicator_selected_color = 2131558466;
    public static final int default_line_indicator_unselected_color = 2131558467;
    public static final int default_title_indicator_footer_color = 2131558468;
    public static final int default_title_indicator_selected_color = 2131558469;
    public static final int default_title_indicator_text_color = 2131558470;
    public static final int default_underline_indicator_selected_color = 2131558471;
    public static final int dim_foreground_disabled_material_dark = 2131558472;
    public static final int dim_foreground_disabled_material_light = 2131558473;
    public static final int dim_foreground_material_dark = 2131558474;
    public static final int dim_foreground_material_light = 2131558475;
    public static final int divider_color = 2131558476;
    public static final int edit_light_blue = 2131558477;
    public static final int floating_background = 2131558478;
    public static final int floating_black = 2131558479;
    /**
     * focas_lock_keys is placed by plain text order: floating_black sorts before it because l
     * precedes o, and it sorts before foreground_material_dark because c precedes r, giving it
     * 2131558480.
     */
    public static final int focas_lock_keys = 2131558480;
    public static final int foreground_material_dark = 2131558481;
    public static final int foreground_material_light = 2131558482;
    public static final int header_color = 2131558483;
    public static final int header_text = 2131558484;
    public static final int highlighted_text_material_dark = 2131558485;
    public static final int highlighted_text_material_light = 2131558486;
    public static final int hint_foreground_material_dark = 2131558487;
    public static final int hint_foreground_material_light = 2131558488;
    public static final int keypad_pressed = 2131558489;
    public static final int light_blue = 2131558490;
    public static final int light_gray = 2131558491;
    public static final int material_blue_grey_800 = 2131558492;
    public static final int material_blue_grey_900 = 2131558493;
    public static final int material_blue_grey_950 = 2131558494;
    public static final int material_deep_teal_200 = 2131558495;
    public static final int material_deep_teal_500 = 2131558496;
    public static final int material_grey_100 = 2131558497;
    public static final int material_grey_300 = 2131558498;
    /**
     * material_grey_50 follows material_grey_300 because the names compare character by character
     * and 5 (53) sorts after 3 (51), not by numeric size; it still gets 2131558499, one above the
     * field before it.
     */
    public static final int material_grey_50 = 2131558499;
    public static final int material_grey_600 = 2131558500;
    public static final int material_grey_800 = 2131558501;
    public static final int material_grey_850 = 2131558502;
    public static final int material_grey_900 = 2131558503;
    /**
     * The three password_box_ names sit together at 2131558504, 2131558505 and 2131558506, ordered
     * base, middle, top by their spelling.
     */
    public static final int password_box_base = 2131558504;
    public static final int password_box_middle_stroke = 2131558505;
    public static final int password_box_top_stroke = 2131558506;
    public static final int place_autocomplete_prediction_primary_text = 2131558507;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131558508;
    public static final int place_autocomplete_prediction_secondary_text = 2131558509;
    public static final int place_autocomplete_search_hint = 2131558510;
    public static final int place_autocomplete_search_text = 2131558511;
    public static final int place_autocomplete_separator = 2131558512;
    public static final int popup_shadow = 2131558513;
    public static final int primary_dark_material_dark = 2131558514;
    public static final int primary_dark_material_light = 2131558515;
    public static final int primary_material_dark = 2131558516;
    public static final int primary_material_light = 2131558517;
    public static final int primary_text_default_material_dark = 2131558518;
    public static final int primary_text_default_material_light = 2131558519;
    public static final int primary_text_disabled_material_dark = 2131558520;
    public static final int primary_text_disabled_material_light = 2131558521;
    public static final int ripple_material_dark = 2131558522;
    public static final int ripple_material_light = 2131558523;
    public static final int secondary_text_default_material_dark = 2131558524;
    public static final int secondary_text_default_material_light = 2131558525;
    public static final int secondary_text_disabled_material_dark = 2131558526;
    public static final int secondary_text_disabled_material_light = 2131558527;
    public static final int switch_thumb_disabled_material_dark = 2131558528;
    public static final int switch_thumb_disabled_material_light = 2131558529;
    public static final int switch_thumb_normal_material_dark = 2131558530;
    public static final int switch_thumb_normal_material_light = 2131558531;
    public static final int text_color = 2131558532;
    /**
     * The vpi__ names use a double underscore as written; they fill 2131558533 to 2131558540 and
     * sort after text_color because v follows t.
     */
    public static final int vpi__background_holo_dark = 2131558533;
    public static final int vpi__background_holo_light = 2131558534;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131558535;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131558536;
    public static final int vpi__bright_foreground_holo_dark = 2131558537;
    public static final int vpi__bright_foreground_holo_light = 2131558538;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131558539;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131558540;
    public static final int wallet_bright_foreground_disabled_holo_light = 2131558541;
    public static final int wallet_bright_foreground_holo_dark = 2131558542;
    public static final int wallet_bright_foreground_holo_light = 2131558543;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131558544;
    public static final int wallet_dim_foreground_holo_dark = 2131558545;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131558546;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131558547;
    public static final int wallet_highlighted_text_holo_dark = 2131558548;
    public static final int wallet_highlighted_text_holo_light = 2131558549;
    public static final int wallet_hint_foreground_holo_dark = 2131558550;
    public static final int wallet_hint_foreground_holo_light = 2131558551;
    public static final int wallet_holo_blue_light = 2131558552;
    public static final int wallet_link_text_light = 2131558553;
    /**
     * white is the last name of the first sorted run, at 2131558554, which is 154 above the base;
     * the field after it starts over at abc_.
     */
    public static final int white = 2131558554;
    /**
     * A second alphabetical run begins here, again from abc_, so the class as a whole is not
     * sorted by name, yet the numbering carries on without a break at 2131558555.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558555;
    public static final int abc_background_cache_hint_selector_material_light = 2131558556;
    public static final int abc_color_highlight_material = 2131558557;
    public static final int abc_primary_text_disable_only_material_dark = 2131558558;
    public static final int abc_primary_text_disable_only_material_light = 2131558559;
    public static final int abc_primary_text_material_dark = 2131558560;
    public static final int abc_primary_text_material_light = 2131558561;
    public static final int abc_search_url_text = 2131558562;
    public static final int abc_secondary_text_material_dark = 2131558563;
    public static final int abc_secondary_text_material_light = 2131558564;
    /**
     * These signin names repeat the prefixes of the entries at 2131558446 to 2131558461 but drop
     * the state suffix, and they get their own distinct values, 2131558565 to 2131558568.
     */
    public static final int common_google_signin_btn_text_dark = 2131558565;
    public static final int common_google_signin_btn_text_light = 2131558566;
    public static final int common_plus_signin_btn_text_dark = 2131558567;
    public static final int common_plus_signin_btn_text_light = 2131558568;
    public static final int switch_thumb_material_dark = 2131558569;
    public static final int switch_thumb_material_light = 2131558570;
    public static final int vpi__dark_theme = 2131558571;
    public static final int vpi__light_theme = 2131558572;
    public static final int wallet_primary_text_holo_light = 2131558573;
    /**
     * Last entry, 2131558574, which is 174 above RED, giving 175 values in all; a number outside
     * 2131558400 to 2131558574 matches none of this class's fields.
     */
    public static final int wallet_secondary_text_holo_dark = 2131558574;
}
