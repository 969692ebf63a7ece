/*
 * Holds a fixed table of named int constants, one per drawable name, in a final class that cannot
 * be instantiated, so its static fields are the only way to use it. The names run in alphabetical
 * order and the values rise strictly with them, which keeps every value unique. The values skip in
 * places, so one constant can never be computed from another by adding an offset. Each field is a
 * compile-time constant, so Java copies its value into any class that reads it; editing a value
 * here does not reach such callers until they are recompiled too.
 */
package com.google.android.material;

/**
 * The class holds no instance state and needs no setup call. Reading one of these constant fields
 * does not even trigger initialization of this class, because the value was already inlined where
 * it is read.
 */
public final class R$drawable {
    /**
     * 2131165190 is the smallest value in the table. Because every value is a distinct constant
     * expression, the fields can serve as case labels in one switch without clashing.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The values jump here from 2131165252 to 2131165255, leaving 2131165253 and 2131165254 with
     * no field. A loop that starts at the first value and steps by one would reach numbers that
     * nothing in this class names.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another gap, from 2131165259 to 2131165263, skips three values. The run from 2131165263 to
     * 2131165268 that follows is consecutive again.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The values jump from 2131165268 to 2131165271, skipping two.
     */
    public static final int avd_hide_password = 2131165271;
    public static final int avd_show_password = 2131165272;
    /**
     * The gap from 2131165272 to 2131165281 skips eight values. The eight btn_ fields that follow
     * are then strictly consecutive, ending at 2131165288.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165281;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165282;
    public static final int btn_checkbox_unchecked_mtrl = 2131165283;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165284;
    public static final int btn_radio_off_mtrl = 2131165285;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165286;
    public static final int btn_radio_on_mtrl = 2131165287;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165288;
    /**
     * The values resume at 2131165294, six past 2131165288, and the five design_ fields run
     * without a break to 2131165298.
     */
    public static final int design_fab_background = 2131165294;
    public static final int design_ic_visibility = 2131165295;
    public static final int design_ic_visibility_off = 2131165296;
    public static final int design_password_eye = 2131165297;
    public static final int design_snackbar_background = 2131165298;
    /**
     * The ic_ group starts 38 above the previous value, at 2131165336, and its next entry jumps
     * again to 2131165343.
     */
    public static final int ic_clock_black_24dp = 2131165336;
    public static final int ic_keyboard_black_24dp = 2131165343;
    /**
     * The three ic_m3_ fields are consecutive, from 2131165345 to 2131165347.
     */
    public static final int ic_m3_chip_check = 2131165345;
    public static final int ic_m3_chip_checked_circle = 2131165346;
    public static final int ic_m3_chip_close = 2131165347;
    /**
     * The values jump from 2131165347 to 2131165363, and the four ic_mtrl_ fields then run
     * consecutively to 2131165366.
     */
    public static final int ic_mtrl_checked_circle = 2131165363;
    public static final int ic_mtrl_chip_checked_black = 2131165364;
    public static final int ic_mtrl_chip_checked_circle = 2131165365;
    public static final int ic_mtrl_chip_close_circle = 2131165366;
    /**
     * The widest gap in the table sits here: 2131165830 is 464 above 2131165366. From this field
     * through material_ic_menu_arrow_up_black_24dp, the values climb by exactly one each, 18
     * fields from 2131165830 to 2131165847.
     */
    public static final int m3_appbar_background = 2131165830;
    public static final int m3_popupmenu_background_overlay = 2131165831;
    public static final int m3_radiobutton_ripple = 2131165832;
    public static final int m3_selection_control_ripple = 2131165833;
    public static final int m3_tabs_background = 2131165834;
    public static final int m3_tabs_line_indicator = 2131165835;
    public static final int m3_tabs_rounded_line_indicator = 2131165836;
    public static final int m3_tabs_transparent_background = 2131165837;
    public static final int material_cursor_drawable = 2131165838;
    public static final int material_ic_calendar_black_24dp = 2131165839;
    public static final int material_ic_clear_black_24dp = 2131165840;
    public static final int material_ic_edit_black_24dp = 2131165841;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165842;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165843;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165844;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165845;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165846;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165847;
    /**
     * After a jump from 2131165847 to 2131165863, the mtrl_, navigation_, notification_ and
     * notify_ fields form one unbroken run of 23 values ending at 2131165885.
     */
    public static final int mtrl_dialog_background = 2131165863;
    public static final int mtrl_dropdown_arrow = 2131165864;
    public static final int mtrl_ic_arrow_drop_down = 2131165865;
    public static final int mtrl_ic_arrow_drop_up = 2131165866;
    public static final int mtrl_ic_cancel = 2131165867;
    public static final int mtrl_ic_error = 2131165868;
    public static final int mtrl_navigation_bar_item_background = 2131165869;
    public static final int mtrl_popupmenu_background = 2131165870;
    public static final int mtrl_popupmenu_background_overlay = 2131165871;
    public static final int mtrl_tabs_default_indicator = 2131165872;
    public static final int navigation_empty_icon = 2131165873;
    public static final int notification_action_background = 2131165874;
    public static final int notification_bg = 2131165875;
    public static final int notification_bg_low = 2131165876;
    public static final int notification_bg_low_normal = 2131165877;
    public static final int notification_bg_low_pressed = 2131165878;
    public static final int notification_bg_normal = 2131165879;
    public static final int notification_bg_normal_pressed = 2131165880;
    public static final int notification_icon_background = 2131165881;
    public static final int notification_template_icon_bg = 2131165882;
    public static final int notification_template_icon_low_bg = 2131165883;
    public static final int notification_tile_bg = 2131165884;
    public static final int notify_panel_notification_icon_bg = 2131165885;
    /**
     * 2131166006 is 121 above the previous value, so nothing in this class lies between them.
     */
    public static final int test_custom_background = 2131166006;
    /**
     * 2131166007 is skipped, and the last two values are consecutive. 2131166009 is the largest
     * value in the table.
     */
    public static final int tooltip_frame_dark = 2131166008;
    public static final int tooltip_frame_light = 2131166009;

    /**
     * Being private and empty, this constructor stops any code outside the class from creating an
     * instance. Together with the final class, it leaves the static fields as the only surface.
     */
    private R$drawable() {}
}
