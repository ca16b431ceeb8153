package com.garrivo.gudianshi;

/** Application-wide resource ID constants. */
public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f060038;
    public static final int purple_200 = 0x7f06028c;
    public static final int purple_500 = 0x7f06028d;
    public static final int purple_700 = 0x7f06028e;
    public static final int teal_200 = 0x7f06029e;
    public static final int teal_700 = 0x7f06029f;
    public static final int white = 0x7f0602bf;

    private color() {}
  }

  public static final class drawable {
    public static final int dialog_bottom_bg = 0x7f080162;
    public static final int edt_feedback_bg = 0x7f080167;
    public static final int ic_launcher_background = 0x7f0801c0;
    public static final int ic_launcher_foreground = 0x7f0801c1;
    public static final int public_bg = 0x7f0802e7;
    public static final int scene_normal_bg = 0x7f0802ea;
    public static final int set_vip_bg = 0x7f0802ed;
    public static final int skin_1_bg = 0x7f0802ee;
    public static final int skin_2_bg = 0x7f0802ef;
    public static final int skin_3_bg = 0x7f0802f0;
    public static final int skin_4_bg = 0x7f0802f1;
    public static final int skin_home_1_bg = 0x7f0802f2;
    public static final int skin_home_2_bg = 0x7f0802f3;
    public static final int skin_home_3_bg = 0x7f0802f4;
    public static final int skin_home_4_bg = 0x7f0802f5;
    public static final int skin_unlock_bg = 0x7f0802f6;
    public static final int tv_skin_bg = 0x7f08030e;
    public static final int user_photo_bg = 0x7f08031e;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_guide_next = 0x7f0a0191;
    public static final int btn_save = 0x7f0a0194;
    public static final int edt_add_net = 0x7f0a01f1;
    public static final int edt_feedback_constract = 0x7f0a01f3;
    public static final int edt_feedback_content = 0x7f0a01f4;
    public static final int edt_feedback_title = 0x7f0a01f5;
    public static final int img_add_volume = 0x7f0a0263;
    public static final int img_back = 0x7f0a0265;
    public static final int img_check = 0x7f0a0266;
    public static final int img_delete_file = 0x7f0a0269;
    public static final int img_down_video = 0x7f0a026a;
    public static final int img_full_screen = 0x7f0a026b;
    public static final int img_guide = 0x7f0a026c;
    public static final int img_left_ornaments = 0x7f0a026d;
    public static final int img_lock = 0x7f0a026e;
    public static final int img_pause_start = 0x7f0a026f;
    public static final int img_playing = 0x7f0a0270;
    public static final int img_privacy = 0x7f0a0271;
    public static final int img_right_ornaments = 0x7f0a0272;
    public static final int img_screen = 0x7f0a0273;
    public static final int img_select_skin = 0x7f0a0274;
    public static final int img_set_icon = 0x7f0a0275;
    public static final int img_skin = 0x7f0a0276;
    public static final int img_start_webView = 0x7f0a0277;
    public static final int img_sub_volume = 0x7f0a0278;
    public static final int img_switch = 0x7f0a0279;
    public static final int img_table_skin = 0x7f0a027a;
    public static final int img_television_skin = 0x7f0a027b;
    public static final int img_unlock = 0x7f0a027d;
    public static final int img_up_video = 0x7f0a027e;
    public static final int img_user_photo = 0x7f0a027f;
    public static final int img_vip = 0x7f0a0280;
    public static final int ll_home_bg = 0x7f0a0516;
    public static final int ll_login = 0x7f0a0518;
    public static final int ll_login_qq = 0x7f0a0519;
    public static final int ll_remote_control_bg = 0x7f0a051a;
    public static final int ll_select_file = 0x7f0a051d;
    public static final int ll_select_music = 0x7f0a051e;
    public static final int ll_select_net = 0x7f0a051f;
    public static final int ll_select_photo = 0x7f0a0520;
    public static final int ll_select_skin = 0x7f0a0521;
    public static final int ll_select_video = 0x7f0a0522;
    public static final int ll_show_paly_list = 0x7f0a0523;
    public static final int ll_to_buy_vip = 0x7f0a0526;
    public static final int ll_to_login = 0x7f0a0527;
    public static final int ll_to_set = 0x7f0a0528;
    public static final int native_ad_view = 0x7f0a057e;
    public static final int npb_welcome = 0x7f0a0595;
    public static final int rl_skin_bg = 0x7f0a05cf;
    public static final int rv_bg_skin = 0x7f0a05d5;
    public static final int rv_list = 0x7f0a05d6;
    public static final int rv_list_ornaments = 0x7f0a05d8;
    public static final int rv_table_skin = 0x7f0a05d9;
    public static final int rv_tv_skin = 0x7f0a05da;
    public static final int tv_add_net = 0x7f0a0674;
    public static final int tv_app_viersion_name = 0x7f0a067b;
    public static final int tv_cancle = 0x7f0a067c;
    public static final int tv_clear_list = 0x7f0a067d;
    public static final int tv_content = 0x7f0a067e;
    public static final int tv_file_name = 0x7f0a0687;
    public static final int tv_full_screen = 0x7f0a0689;
    public static final int tv_music_name = 0x7f0a0692;
    public static final int tv_scene_title = 0x7f0a069d;
    public static final int tv_set_title = 0x7f0a069f;
    public static final int tv_submit_feedback = 0x7f0a06a1;
    public static final int tv_swtch = 0x7f0a06a2;
    public static final int tv_tourist_login = 0x7f0a06a5;
    public static final int tv_upload = 0x7f0a06a6;
    public static final int tv_user_id = 0x7f0a06a7;
    public static final int tv_user_nickname = 0x7f0a06a8;
    public static final int tv_vip = 0x7f0a06a9;
    public static final int tv_vip_date = 0x7f0a06aa;
    public static final int tv_vip_type = 0x7f0a06ae;
    public static final int video_view = 0x7f0a06be;
    public static final int webview = 0x7f0a06cb;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about = 0x7f0d001c;
    public static final int activity_feedback = 0x7f0d001d;
    public static final int activity_full = 0x7f0d001e;
    public static final int activity_guide = 0x7f0d001f;
    public static final int activity_login = 0x7f0d0020;
    public static final int activity_main = 0x7f0d0021;
    public static final int activity_music = 0x7f0d0022;
    public static final int activity_set = 0x7f0d0025;
    public static final int activity_skin = 0x7f0d0026;
    public static final int activity_welcome = 0x7f0d002a;
    public static final int activity_wxentry = 0x7f0d002b;
    public static final int activity_wxpay_entry = 0x7f0d002c;
    public static final int dialog_add_net_layout = 0x7f0d00b5;
    public static final int dialog_play_list_layout = 0x7f0d00ba;
    public static final int dialog_select_video_layout = 0x7f0d00bd;
    public static final int item_music_layout = 0x7f0d00ce;
    public static final int item_ornaments_layout = 0x7f0d00cf;
    public static final int item_play_list_layout = 0x7f0d00d0;
    public static final int item_scene_layout = 0x7f0d00d1;
    public static final int item_set_layout = 0x7f0d00d2;
    public static final int item_skin_layout = 0x7f0d00d3;

    private layout() {}
  }

  public static final class mipmap {
    public static final int home_ornaments_1_bg = 0x7f0f0001;
    public static final int home_ornaments_2_bg = 0x7f0f0002;
    public static final int home_ornaments_3_bg = 0x7f0f0003;
    public static final int home_ornaments_4_bg = 0x7f0f0004;
    public static final int home_ornaments_5_bg = 0x7f0f0005;
    public static final int home_ornaments_6_bg = 0x7f0f0006;
    public static final int home_scene_1_1_bg = 0x7f0f0007;
    public static final int home_scene_1_2_bg = 0x7f0f0008;
    public static final int home_scene_1_3_bg = 0x7f0f0009;
    public static final int home_scene_2_1_bg = 0x7f0f000a;
    public static final int home_scene_2_2_bg = 0x7f0f000b;
    public static final int home_scene_2_3_bg = 0x7f0f000c;
    public static final int home_scene_3_1_bg = 0x7f0f000d;
    public static final int home_scene_3_2_bg = 0x7f0f000e;
    public static final int home_scene_3_3_bg = 0x7f0f000f;
    public static final int home_table_1_bg = 0x7f0f0010;
    public static final int home_table_2_bg = 0x7f0f0011;
    public static final int ic_launcher = 0x7f0f0012;
    public static final int ic_launcher_round = 0x7f0f0013;
    public static final int icon_about_us_bg = 0x7f0f0014;
    public static final int icon_add_1_bg = 0x7f0f0015;
    public static final int icon_add_2_bg = 0x7f0f0016;
    public static final int icon_add_bg = 0x7f0f0017;
    public static final int icon_back_yellow_bg = 0x7f0f0018;
    public static final int icon_email_bg = 0x7f0f001d;
    public static final int icon_full_screen_1_bg = 0x7f0f001e;
    public static final int icon_full_screen_2_bg = 0x7f0f001f;
    public static final int icon_full_screen_bg = 0x7f0f0020;
    public static final int icon_guide_1_bg = 0x7f0f0021;
    public static final int icon_guide_2_bg = 0x7f0f0022;
    public static final int icon_guide_3_bg = 0x7f0f0023;
    public static final int icon_guide_4_bg = 0x7f0f0024;
    public static final int icon_guide_bg = 0x7f0f0025;
    public static final int icon_lock_bg = 0x7f0f0027;
    public static final int icon_login_logo_bg = 0x7f0f0028;
    public static final int icon_login_out_bg = 0x7f0f0029;
    public static final int icon_music_bg = 0x7f0f002b;
    public static final int icon_music_check_bg = 0x7f0f002c;
    public static final int icon_next_1_bg = 0x7f0f002d;
    public static final int icon_next_2_bg = 0x7f0f002e;
    public static final int icon_next_bg = 0x7f0f002f;
    public static final int icon_pause_start_1_bg = 0x7f0f0032;
    public static final int icon_pause_start_2_bg = 0x7f0f0033;
    public static final int icon_pause_start_bg = 0x7f0f0034;
    public static final int icon_play_list_bg = 0x7f0f0035;
    public static final int icon_playing_bg = 0x7f0f0036;
    public static final int icon_prev_1_bg = 0x7f0f0037;
    public static final int icon_prev_2_bg = 0x7f0f0038;
    public static final int icon_prev_bg = 0x7f0f0039;
    public static final int icon_remote_control_0_bg = 0x7f0f003b;
    public static final int icon_remote_control_1_bg = 0x7f0f003c;
    public static final int icon_remote_control_2_bg = 0x7f0f003d;
    public static final int icon_remote_control_3_bg = 0x7f0f003e;
    public static final int icon_right_bg = 0x7f0f003f;
    public static final int icon_select_1_bg = 0x7f0f0040;
    public static final int icon_select_2_bg = 0x7f0f0041;
    public static final int icon_select_3_bg = 0x7f0f0042;
    public static final int icon_select_bg = 0x7f0f0043;
    public static final int icon_set_1_bg = 0x7f0f0044;
    public static final int icon_set_2_bg = 0x7f0f0045;
    public static final int icon_set_3_bg = 0x7f0f0046;
    public static final int icon_set_4_bg = 0x7f0f0047;
    public static final int icon_set_5_bg = 0x7f0f0048;
    public static final int icon_set_6_bg = 0x7f0f0049;
    public static final int icon_set_7_bg = 0x7f0f004a;
    public static final int icon_set_bg = 0x7f0f004b;
    public static final int icon_set_title_bg = 0x7f0f004c;
    public static final int icon_skin_bg = 0x7f0f004d;
    public static final int icon_sub_1_bg = 0x7f0f004e;
    public static final int icon_sub_2_bg = 0x7f0f004f;
    public static final int icon_sub_bg = 0x7f0f0050;
    public static final int icon_switch_1_bg = 0x7f0f0051;
    public static final int icon_switch_2_bg = 0x7f0f0052;
    public static final int icon_switch_bg = 0x7f0f0053;
    public static final int icon_un_vip_bg = 0x7f0f0056;
    public static final int icon_update_bg = 0x7f0f0058;
    public static final int icon_upload_1_bg = 0x7f0f0059;
    public static final int icon_upload_2_bg = 0x7f0f005a;
    public static final int icon_upload_bg = 0x7f0f005b;
    public static final int icon_user_photo_bg = 0x7f0f005c;
    public static final int icon_vip_bg = 0x7f0f005e;
    public static final int img_full_back_bg = 0x7f0f006b;
    public static final int login_bg = 0x7f0f006f;
    public static final int ornaments_1_bg = 0x7f0f0072;
    public static final int ornaments_2_bg = 0x7f0f0073;
    public static final int ornaments_3_bg = 0x7f0f0074;
    public static final int ornaments_4_bg = 0x7f0f0075;
    public static final int ornaments_5_bg = 0x7f0f0076;
    public static final int ornaments_6_bg = 0x7f0f0077;
    public static final int remote_control_1_bg = 0x7f0f0078;
    public static final int remote_control_2_bg = 0x7f0f0079;
    public static final int remote_control_3_bg = 0x7f0f007a;
    public static final int remote_control_4_bg = 0x7f0f007b;
    public static final int scene_1_1_bg = 0x7f0f007c;
    public static final int scene_1_2_bg = 0x7f0f007d;
    public static final int scene_1_3_bg = 0x7f0f007e;
    public static final int scene_2_1_bg = 0x7f0f007f;
    public static final int scene_2_2_bg = 0x7f0f0080;
    public static final int scene_2_3_bg = 0x7f0f0081;
    public static final int scene_3_1_bg = 0x7f0f0082;
    public static final int scene_3_2_bg = 0x7f0f0083;
    public static final int scene_3_3_bg = 0x7f0f0084;
    public static final int screen_1_bg = 0x7f0f0085;
    public static final int set_bg = 0x7f0f0086;
    public static final int television_skin_1_bg = 0x7f0f0087;
    public static final int welcome_bg = 0x7f0f008a;

    private mipmap() {}
  }

  public static final class raw {
    public static final int open_video = 0x7f110002;
    public static final int video_loading = 0x7f110003;

    private raw() {}
  }

  public static final class string {
    public static final int WX_APP_ID = 0x7f1201e0;
    public static final int app_id = 0x7f1200af;
    public static final int app_name = 0x7f1201df;
    public static final int placement_id_web = 0x7f1201e1;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Xiaodianshi = 0x7f130282;
    public static final int mydialog = 0x7f13045c;

    private style() {}
  }

  public static final class xml {
    public static final int anythink_bk_gdt_file_path = 0x7f150000;
    public static final int anythink_bk_tt_file_path = 0x7f150001;
    public static final int backup_rules = 0x7f150003;
    public static final int data_extraction_rules = 0x7f150005;
    public static final int file_paths_public = 0x7f150007;

    private xml() {}
  }
}
