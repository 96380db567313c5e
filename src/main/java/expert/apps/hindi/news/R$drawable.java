package expert.apps.hindi.news;

/**
 * Each field is a drawable resource ID in the Android packed form 0xPPTTEEEE. PP (0x7f) is the
 * application package, TT (0x02) is the drawable type, and EEEE is the entry index. These are
 * compile-time constants, so classes that read them copy the number into their own bytecode. If a
 * value changes here, callers keep the old number until they are recompiled.
 */
public final class R$drawable {
    /**
     * Worked split: 0x7f020000 gives package 0x7f, type 0x02 and entry 0x0000. This is the lowest
     * index in the table.
     */
    public static final int aajtak = 0x7f020000;
    public static final int ab_background_textured_example = 0x7f020001;
    public static final int ab_bottom_solid_example = 0x7f020002;
    public static final int ab_solid_example = 0x7f020003;
    public static final int ab_stacked_solid_example = 0x7f020004;
    public static final int ab_texture_tile_example = 0x7f020005;
    public static final int ab_transparent_example = 0x7f020006;
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020007;
    public static final int abc_action_bar_item_background_material = 0x7f020008;
    public static final int abc_btn_borderless_material = 0x7f020009;
    public static final int abc_btn_check_material = 0x7f02000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f02000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f02000c;
    public static final int abc_btn_colored_material = 0x7f02000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f02000e;
    public static final int abc_btn_radio_material = 0x7f02000f;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020010;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020011;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f020012;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f020013;
    public static final int abc_cab_background_internal_bg = 0x7f020014;
    public static final int abc_cab_background_top_material = 0x7f020015;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f020016;
    public static final int abc_control_background_material = 0x7f020017;
    public static final int abc_dialog_material_background = 0x7f020018;
    public static final int abc_edit_text_material = 0x7f020019;
    public static final int abc_ic_ab_back_material = 0x7f02001a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f02001b;
    public static final int abc_ic_clear_material = 0x7f02001c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_go_search_api_material = 0x7f02001e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f02001f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020020;
    public static final int abc_ic_menu_overflow_material = 0x7f020021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f020022;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f020023;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f020024;
    public static final int abc_ic_search_api_material = 0x7f020025;
    public static final int abc_ic_star_black_16dp = 0x7f020026;
    public static final int abc_ic_star_black_36dp = 0x7f020027;
    public static final int abc_ic_star_black_48dp = 0x7f020028;
    public static final int abc_ic_star_half_black_16dp = 0x7f020029;
    public static final int abc_ic_star_half_black_36dp = 0x7f02002a;
    public static final int abc_ic_star_half_black_48dp = 0x7f02002b;
    public static final int abc_ic_voice_search_api_material = 0x7f02002c;
    public static final int abc_item_background_holo_dark = 0x7f02002d;
    public static final int abc_item_background_holo_light = 0x7f02002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f02002f;
    public static final int abc_list_focused_holo = 0x7f020030;
    public static final int abc_list_longpressed_holo = 0x7f020031;
    public static final int abc_list_pressed_holo_dark = 0x7f020032;
    public static final int abc_list_pressed_holo_light = 0x7f020033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020037;
    public static final int abc_list_selector_holo_dark = 0x7f020038;
    public static final int abc_list_selector_holo_light = 0x7f020039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f02003b;
    public static final int abc_ratingbar_indicator_material = 0x7f02003c;
    public static final int abc_ratingbar_material = 0x7f02003d;
    public static final int abc_ratingbar_small_material = 0x7f02003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f02003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f020040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f020041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f020042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f020043;
    public static final int abc_seekbar_thumb_material = 0x7f020044;
    public static final int abc_seekbar_tick_mark_material = 0x7f020045;
    public static final int abc_seekbar_track_material = 0x7f020046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f020047;
    public static final int abc_spinner_textfield_background_material = 0x7f020048;
    public static final int abc_switch_thumb_material = 0x7f020049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f02004a;
    public static final int abc_tab_indicator_material = 0x7f02004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f02004c;
    public static final int abc_text_cursor_material = 0x7f02004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f02004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f02004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f020050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f020051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f020052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f020053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020057;
    public static final int abc_textfield_search_material = 0x7f020058;
    public static final int abc_vector_test = 0x7f020059;
    /**
     * Worked example: 0x7f02005a has entry index 0x005a, which is 90. That makes it the 91st slot
     * of the drawable type.
     */
    public static final int about = 0x7f02005a;
    public static final int abpnews = 0x7f02005b;
    public static final int amarujala = 0x7f02005c;
    /**
     * Sorting by name does not predict the ID. This value is 0x5d, but the next field jumps to
     * 0x10d. Look IDs up by field name and never derive them from a neighbour's value.
     */
    public static final int avd_hide_password = 0x7f02005d;
    /**
     * These three suffixed entries sit at 0x10d-0x10f, above every plainly named field. Code that
     * treats the IDs as sorted by name, or as a contiguous range between two names, would give
     * wrong results here.
     */
    public static final int avd_hide_password_1 = 0x7f02010d;
    public static final int avd_hide_password_2 = 0x7f02010e;
    public static final int avd_hide_password_3 = 0x7f02010f;
    /**
     * This value, 0x5e, follows directly after avd_hide_password's 0x5d. The suffixed variants
     * below live in the high block at 0x110-0x112.
     */
    public static final int avd_show_password = 0x7f02005e;
    public static final int avd_show_password_1 = 0x7f020110;
    public static final int avd_show_password_2 = 0x7f020111;
    /**
     * At 0x7f020112 (entry 274), this is the largest value in the class, even though it is not the
     * last field. Any bound computed as "last field plus one" would be too low.
     */
    public static final int avd_show_password_3 = 0x7f020112;
    public static final int back = 0x7f02005f;
    public static final int back_vector = 0x7f020060;
    public static final int bbcnews = 0x7f020061;
    public static final int bg_handle = 0x7f020062;
    public static final int bg_handle_section1 = 0x7f020063;
    public static final int bg_handle_section1_selector = 0x7f020064;
    public static final int bg_handle_section2 = 0x7f020065;
    public static final int bg_handle_section2_selector = 0x7f020066;
    public static final int btn_cab_done_default_example = 0x7f020067;
    public static final int btn_cab_done_example = 0x7f020068;
    public static final int btn_cab_done_focused_example = 0x7f020069;
    public static final int btn_cab_done_pressed_example = 0x7f02006a;
    public static final int button_style = 0x7f02006b;
    public static final int cab_background_bottom_example = 0x7f02006c;
    public static final int cab_background_top_example = 0x7f02006d;
    public static final int celebrity = 0x7f02006e;
    public static final int circleflag32 = 0x7f02006f;
    public static final int close = 0x7f020070;
    public static final int close_vector = 0x7f020071;
    public static final int cnmsports = 0x7f020072;
    public static final int cricketnmore = 0x7f020073;
    public static final int cross108 = 0x7f020074;
    public static final int dailyhuntnews = 0x7f020075;
    public static final int dainiknavjyoti = 0x7f020076;
    public static final int ddnews = 0x7f020077;
    public static final int defaultnews = 0x7f020078;
    public static final int delete_x = 0x7f020079;
    public static final int delete_x_remove = 0x7f02007a;
    public static final int deshbandhu = 0x7f02007b;
    public static final int deshdoot = 0x7f02007c;
    public static final int design_bottom_navigation_item_background = 0x7f02007d;
    public static final int design_fab_background = 0x7f02007e;
    public static final int design_ic_visibility = 0x7f02007f;
    public static final int design_ic_visibility_off = 0x7f020080;
    public static final int design_password_eye = 0x7f020081;
    public static final int design_snackbar_background = 0x7f020082;
    public static final int deutschewelle = 0x7f020083;
    public static final int dilersamachar = 0x7f020084;
    public static final int divyahimachal = 0x7f020085;
    public static final int drag = 0x7f020086;
    public static final int drawer_shadow = 0x7f020087;
    public static final int epatrakar = 0x7f020088;
    public static final int facebook = 0x7f020089;
    public static final int favorite = 0x7f02008a;
    public static final int feed_news = 0x7f02008b;
    public static final int forward = 0x7f02008c;
    public static final int forward_vector = 0x7f02008d;
    public static final int frankfunnews = 0x7f02008e;
    public static final int globegear = 0x7f02008f;
    public static final int googlenews = 0x7f020090;
    public static final int googleplus = 0x7f020091;
    public static final int haribhumi = 0x7f020092;
    public static final int health = 0x7f020093;
    public static final int hindinews24 = 0x7f020094;
    public static final int hindinews_big_launcher = 0x7f020095;
    public static final int hindustan = 0x7f020096;
    public static final int history = 0x7f020097;
    public static final int home_info = 0x7f020098;
    public static final int home_share = 0x7f020099;
    public static final int home_star = 0x7f02009a;
    public static final int ic_action_overflow = 0x7f02009b;
    public static final int ic_action_refresh = 0x7f02009c;
    public static final int ic_action_share = 0x7f02009d;
    public static final int ic_action_star = 0x7f02009e;
    public static final int ic_drawer = 0x7f02009f;
    public static final int ic_launcher = 0x7f0200a0;
    /**
     * Entry 0x10a falls outside the alphabetical run. It sits just above zoomplus (0x109), in the
     * same high block as the suffixed avd_* entries and the two notification_template_* entries.
     */
    public static final int ic_menu_news = 0x7f02010a;
    public static final int india = 0x7f0200a1;
    public static final int inhnews = 0x7f0200a2;
    public static final int jagran = 0x7f0200a3;
    public static final int jansatta = 0x7f0200a4;
    public static final int khabarnonstop = 0x7f0200a5;
    public static final int list_focused_example = 0x7f0200a6;
    public static final int list_item_bg_normal = 0x7f0200a7;
    public static final int list_item_bg_pressed = 0x7f0200a8;
    public static final int list_pressed_example = 0x7f0200a9;
    public static final int list_selector = 0x7f0200aa;
    public static final int livehindustan = 0x7f0200ab;
    public static final int loadingimg = 0x7f0200ac;
    public static final int loktej = 0x7f0200ad;
    public static final int mahanagartime = 0x7f0200ae;
    public static final int menu_dropdown_panel_example = 0x7f0200af;
    public static final int more = 0x7f0200b0;
    public static final int more_vector = 0x7f0200b1;
    public static final int naidunia = 0x7f0200b2;
    public static final int namaste = 0x7f0200b3;
    public static final int navabharat = 0x7f0200b4;
    public static final int navbharattimes = 0x7f0200b5;
    public static final int navigation_empty_icon = 0x7f0200b6;
    public static final int ndtvkhabar = 0x7f0200b7;
    public static final int news18 = 0x7f0200b8;
    public static final int newsremind = 0x7f0200b9;
    public static final int newstrack = 0x7f0200ba;
    public static final int notification_action_background = 0x7f0200bb;
    public static final int notification_bg = 0x7f0200bc;
    public static final int notification_bg_low = 0x7f0200bd;
    public static final int notification_bg_low_normal = 0x7f0200be;
    public static final int notification_bg_low_pressed = 0x7f0200bf;
    public static final int notification_bg_normal = 0x7f0200c0;
    public static final int notification_bg_normal_pressed = 0x7f0200c1;
    public static final int notification_icon_background = 0x7f0200c2;
    /**
     * This pair takes 0x10b and 0x10c, between ic_menu_news (0x10a) and avd_hide_password_1
     * (0x10d). Their neighbours by name, around 0xc2-0xc3, are not their neighbours by value.
     */
    public static final int notification_template_icon_bg = 0x7f02010b;
    public static final int notification_template_icon_low_bg = 0x7f02010c;
    public static final int notification_tile_bg = 0x7f0200c3;
    public static final int notify_panel_notification_icon_bg = 0x7f0200c4;
    public static final int oneindia = 0x7f0200c5;
    public static final int openbook = 0x7f0200c6;
    public static final int panjabkesari = 0x7f0200c7;
    public static final int patrikanews = 0x7f0200c8;
    public static final int prabhatkhabar = 0x7f0200c9;
    public static final int pressnote = 0x7f0200ca;
    public static final int progress_bg_example = 0x7f0200cb;
    public static final int progress_drawable = 0x7f0200cc;
    public static final int progress_horizontal_example = 0x7f0200cd;
    public static final int progress_primary_example = 0x7f0200ce;
    public static final int progress_secondary_example = 0x7f0200cf;
    public static final int punjabkesari = 0x7f0200d0;
    public static final int punjabkesaridotcom = 0x7f0200d1;
    public static final int quiz = 0x7f0200d2;
    public static final int rajasthanpatrika = 0x7f0200d3;
    public static final int rashtriyakhabar = 0x7f0200d4;
    public static final int recent = 0x7f0200d5;
    public static final int rochaknews = 0x7f0200d6;
    public static final int rss = 0x7f0200d7;
    public static final int samaylive = 0x7f0200d8;
    public static final int sanjeevanitoday = 0x7f0200d9;
    public static final int sanmarg = 0x7f0200da;
    public static final int section_div = 0x7f0200db;
    public static final int seemasandesh = 0x7f0200dc;
    public static final int selectable_background_example = 0x7f0200dd;
    public static final int selector_dark_theme = 0x7f0200de;
    public static final int selector_dark_theme_holo = 0x7f0200df;
    public static final int selector_light_theme = 0x7f0200e0;
    public static final int selector_light_theme_holo = 0x7f0200e1;
    public static final int settings = 0x7f0200e2;
    public static final int share = 0x7f0200e3;
    public static final int side_nav_bar = 0x7f0200e4;
    public static final int spinner_ab_default_example = 0x7f0200e5;
    public static final int spinner_ab_disabled_example = 0x7f0200e6;
    public static final int spinner_ab_focused_example = 0x7f0200e7;
    public static final int spinner_ab_pressed_example = 0x7f0200e8;
    public static final int spinner_background_ab_example = 0x7f0200e9;
    public static final int sports = 0x7f0200ea;
    public static final int sportskeeda = 0x7f0200eb;
    public static final int star = 0x7f0200ec;
    public static final int star_green = 0x7f0200ed;
    public static final int subscribe = 0x7f0200ee;
    public static final int tab_selected_example = 0x7f0200ef;
    public static final int tab_selected_focused_example = 0x7f0200f0;
    public static final int tab_selected_pressed_example = 0x7f0200f1;
    public static final int tab_unselected_example = 0x7f0200f2;
    public static final int tab_unselected_focused_example = 0x7f0200f3;
    public static final int tab_unselected_pressed_example = 0x7f0200f4;
    public static final int technology = 0x7f0200f5;
    public static final int teznews = 0x7f0200f6;
    public static final int todaysamachar = 0x7f0200f7;
    public static final int twitter = 0x7f0200f8;
    public static final int unknown = 0x7f0200f9;
    public static final int uttamhindu = 0x7f0200fa;
    public static final int virarjun = 0x7f0200fb;
    /**
     * The vpi__ prefix with a double underscore is part of the resource name as it stands. Field
     * names must match the resource names exactly, so they are not normalised.
     */
    public static final int vpi__tab_indicator = 0x7f0200fc;
    public static final int vpi__tab_selected_focused_holo = 0x7f0200fd;
    public static final int vpi__tab_selected_holo = 0x7f0200fe;
    public static final int vpi__tab_selected_pressed_holo = 0x7f0200ff;
    public static final int vpi__tab_unselected_focused_holo = 0x7f020100;
    public static final int vpi__tab_unselected_holo = 0x7f020101;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f020102;
    public static final int web = 0x7f020103;
    public static final int web_newspaper = 0x7f020104;
    public static final int web_remove = 0x7f020105;
    public static final int world = 0x7f020106;
    public static final int znews = 0x7f020107;
    public static final int zoomminus = 0x7f020108;
    /**
     * This is the last field and ends the alphabetical run at entry 0x109 (265). The class holds
     * 275 fields and the range 0x0000-0x0112 holds 275 indexes. Every field therefore needs a
     * distinct index. If two fields shared a value, both names would resolve to the same drawable.
     */
    public static final int zoomplus = 0x7f020109;
}
