package com.calbevik.common;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int bottom_sheet_dialog_animation = 2130837504;
        public static final int press_zoom = 2130837537;

        private animator() {
        }
    }

    public static final class color {
        public static final int teal_200 = 2131100318;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_dp_20;
        public static final int base_dp_56;
        public static final int base_dp_8;

        private dimen() {
        }

        static {
            base_dp_20 = 2131165305;
            base_dp_56 = 2131165306;
            base_dp_8 = 2131165307;
        }
    }

    public static final class drawable {
        public static final int btn_buy_vip_bg = 2131231042;
        public static final int btn_pricacy_policy_enter_bg = 2131231050;
        public static final int btn_public_bg = 2131231051;
        public static final int btn_set_bg = 2131231059;
        public static final int btn_update_cancle = 2131231060;
        public static final int btn_vip_ali_check_bg = 2131231061;
        public static final int btn_vip_ali_normal_bg = 2131231062;
        public static final int btn_vip_notice_bg = 2131231063;
        public static final int btn_vip_wechart_check_bg = 2131231064;
        public static final int btn_vip_wechart_normal_bg = 2131231065;
        public static final int dialog_edit_bg = 2131231076;
        public static final int dialog_upate_bg = 2131231078;
        public static final int item_vip_check_bg = 2131231184;
        public static final int item_vip_normal_bg = 2131231185;
        public static final int login_bg = 2131231406;
        public static final int pg = 2131231454;
        public static final int pricacy_policy_title_bg = 2131231462;
        public static final int public_fff_fff_10_bg = 2131231464;
        public static final int public_fff_fff_16_bg = 2131231465;
        public static final int splash_bg_custom_skip_view = 2131231479;
        public static final int unlock_ad_bg = 2131231517;
        public static final int vip_bg = 2131231520;
        public static final int vip_pay_type_bg = 2131231521;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_logo = 2131362162;
        public static final int btn_buy_vip = 2131362190;
        public static final int btn_cancel = 2131362191;
        public static final int btn_open_reward = 2131362194;
        public static final int btn_open_vip = 2131362195;
        public static final int btn_submit = 2131362197;
        public static final int btn_update = 2131362198;
        public static final int developer_test = 2131362266;
        public static final int edt_content = 2131362290;
        public static final int edt_password = 2131362294;
        public static final int function_test = 2131362372;
        public static final int icon = 2131362389;
        public static final int img_ali_pay = 2131362404;
        public static final int img_back = 2131362405;
        public static final int img_close = 2131362407;
        public static final int img_close_dialog = 2131362408;
        public static final int img_privacy = 2131362417;
        public static final int img_progress = 2131363547;
        public static final int img_tq = 2131362428;
        public static final int img_user_photo = 2131362431;
        public static final int img_wx_pay = 2131362433;
        public static final int ll_ali_pay = 2131363090;
        public static final int ll_back = 2131363091;
        public static final int ll_item_bg = 2131363095;
        public static final int ll_login = 2131363096;
        public static final int ll_login_qq = 2131363097;
        public static final int ll_seconds = 2131363100;
        public static final int ll_title_bg = 2131363109;
        public static final int ll_wx_pay = 2131363113;
        public static final int logo_area = 2131363121;
        public static final int npb_download = 2131363545;
        public static final int native_ad_close = 2131363187;
        public static final int native_ad_content_image_area = 2131363188;
        public static final int native_ad_desc = 2131363189;
        public static final int native_ad_from = 2131363190;
        public static final int native_ad_image = 2131363191;
        public static final int native_ad_install_btn = 2131363192;
        public static final int native_ad_logo = 2131363193;
        public static final int native_ad_logo_container = 2131363194;
        public static final int native_ad_shake_view_container = 2131363195;
        public static final int native_ad_slide_view_container = 2131363196;
        public static final int native_ad_title = 2131363197;
        public static final int native_self_adlogo = 2131363199;
        public static final int permission_test = 2131363241;
        public static final int privacy_test = 2131363257;
        public static final int progressBar1 = 2131363260;
        public static final int rl_ad_root = 2131363274;
        public static final int rv_list = 2131363286;
        public static final int rv_list_1 = 2131363287;
        public static final int six_info = 2131363325;
        public static final int splash_ad_container = 2131363337;
        public static final int splash_ad_skip = 2131363338;
        public static final int tv_agree = 2131363445;
        public static final int tv_content = 2131363454;
        public static final int tv_dialog_cancle = 2131363455;
        public static final int tv_dialog_content = 2131363456;
        public static final int tv_dialog_enter = 2131363457;
        public static final int tv_dialog_title = 2131363458;
        public static final int tv_disagree = 2131363459;
        public static final int tv_enter = 2131363462;
        public static final int tv_message = 2131363470;
        public static final int tv_nickname = 2131363475;
        public static final int tv_old_price = 2131363477;
        public static final int tv_price = 2131363480;
        public static final int tv_price_1 = 2131363481;
        public static final int tv_progress_content = 2131363546;
        public static final int tv_qq_login = 2131363483;
        public static final int tv_right = 2131363484;
        public static final int tv_seconds = 2131363486;
        public static final int tv_title = 2131363491;
        public static final int tv_tourist_login = 2131363493;
        public static final int tv_vip_message = 2131363499;
        public static final int tv_vip_name = 2131363500;
        public static final int tv_vip_time = 2131363501;
        public static final int tv_wechart_login = 2131363503;
        public static final int version_test = 2131363513;
        public static final int webview1 = 2131363532;
        public static final int wv_goods_content = 2131363544;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_rtext_web = 2131558436;
        public static final int activity_splash_ad_show = 2131558439;
        public static final int activity_vip = 2131558440;
        public static final int activity_web = 2131558441;
        public static final int dialog_download_layout = 2131558881;
        public static final int dialog_eidt_layout = 2131558582;
        public static final int dialog_login_layout = 2131558583;
        public static final int dialog_open_vip_layout = 2131558584;
        public static final int dialog_password_layout = 2131558585;
        public static final int dialog_privacy_policy_layout = 2131558587;
        public static final int dialog_progress_layout = 2131558882;
        public static final int dialog_public_text_layout = 2131558588;
        public static final int dialog_unlock_ad_layout = 2131558590;
        public static final int dialog_update_layout = 2131558591;
        public static final int dialog_vip_notice_layout = 2131558592;
        public static final int dialog_welcome_layout = 2131558593;
        public static final int en_floating_view = 2131558594;
        public static final int item_vip_layout = 2131558612;
        public static final int item_vip_tq_layout = 2131558613;
        public static final int layout_native_self_mix = 2131558779;
        public static final int public_title = 2131558859;
        public static final int title_layout = 2131558879;
        public static final int top_notice_layout = 2131558880;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ad_close = 2131689472;
        public static final int icon_check_privacy_bg = 2131689497;
        public static final int icon_check_vip_bg = 2131689498;
        public static final int icon_close_login_bg = 2131689499;
        public static final int icon_close_vip_dialog = 2131689500;
        public static final int icon_item_normal_vip_bg = 2131689510;
        public static final int icon_logo_bg = 2131689514;
        public static final int icon_normal_privacy_bg = 2131689520;
        public static final int icon_open_vip_bg = 2131689521;
        public static final int icon_qq_bg = 2131689530;
        public static final int icon_tiem_chech_vip_bg = 2131689556;
        public static final int icon_to_vip_bg = 2131689557;
        public static final int icon_unlock_bg = 2131689559;
        public static final int icon_update_bg = 2131689560;
        public static final int icon_vip_ali_pay_bg = 2131689565;
        public static final int icon_vip_notice_bg = 2131689567;
        public static final int icon_vip_pay_select_bg = 2131689568;
        public static final int icon_vip_title_bg = 2131689569;
        public static final int icon_vip_tq_1_bg = 2131689570;
        public static final int icon_vip_tq_2_bg = 2131689571;
        public static final int icon_vip_tq_3_bg = 2131689572;
        public static final int icon_vip_tq_4_bg = 2131689573;
        public static final int icon_vip_wx_pay_bg = 2131689574;
        public static final int icon_weichart_bg = 2131689575;
        public static final int icon_welcome_bg = 2131689576;
        public static final int img_back_black_bg = 2131689577;
        public static final int img_back_white_bg = 2131689578;
        public static final int iocn_normal_vip_bg = 2131689580;
        public static final int login_title_bg = 2131689584;
        public static final int main_title_bg = 2131689585;
        public static final int vip_bg = 2131689608;
        public static final int vip_bottom_bg = 2131689609;
        public static final int welcome_bg = 2131689610;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_id = 2131886255;
        public static final int csj_app_id = 2131886271;
        public static final int my_app_name = 2131886454;
        public static final int taku_app_id = 2131886502;
        public static final int taku_app_key = 2131886503;
        public static final int umeng_key = 2131886558;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_NewBrain = 2131952257;
        public static final int mydialog = 2131952732;

        private style() {
        }
    }
}
