package com.david.myservice;

public final class R {
    public static final class anim {
        public static final int myanim=0x7f040000;
    }
    public static final class array {
        public static final int calendar_dayofmonth=0x7f070001;
        public static final int calendar_dayofweek=0x7f070002;
        public static final int calendar_month=0x7f070000;
        public static final int parse_format=0x7f070003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bottom=0x7f020000;
        public static final int calendar=0x7f020001;
        public static final int calendar_ditem1=0x7f020002;
        public static final int calendar_ditem2=0x7f020003;
        public static final int calendar_ditem3=0x7f020004;
        public static final int calendar_ditem4=0x7f020005;
        public static final int calendar_selector=0x7f020006;
        public static final int calendar_selector1=0x7f020007;
        public static final int clear=0x7f020008;
        public static final int cw=0x7f020009;
        public static final int day=0x7f02000a;
        public static final int delete=0x7f02000b;
        public static final int deleteall=0x7f02000c;
        public static final int eraser=0x7f02000d;
        public static final int filled_box1=0x7f02000e;
        public static final int filled_box2=0x7f02000f;
        public static final int handmemo=0x7f020010;
        public static final int handmemolist=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int image6=0x7f020013;
        public static final int kedit=0x7f020014;
        public static final int left=0x7f020015;
        public static final int main_background_shape=0x7f020016;
        public static final int main_button1=0x7f020017;
        public static final int main_button2=0x7f020018;
        public static final int main_button3=0x7f020019;
        public static final int main_button4=0x7f02001a;
        public static final int main_display_shape1=0x7f02001b;
        public static final int main_display_shape2=0x7f02001c;
        public static final int no_data=0x7f02001d;
        public static final int opengallery=0x7f02001e;
        public static final int palette=0x7f02001f;
        public static final int prefere=0x7f020020;
        public static final int right=0x7f020021;
        public static final int save=0x7f020022;
        public static final int selectedmemo=0x7f020023;
        public static final int send=0x7f020024;
    }
    public static final class id {
        public static final int cal_btn_left=0x7f090007;
        public static final int cal_btn_right=0x7f09000a;
        public static final int cal_day=0x7f090001;
        public static final int cal_grid=0x7f09000b;
        public static final int cal_list_label=0x7f09000f;
        public static final int cal_listview=0x7f090010;
        public static final int cal_row_time=0x7f090002;
        public static final int cal_row_txt1=0x7f090003;
        public static final int cal_row_txt2=0x7f090004;
        public static final int cal_row_txt3=0x7f090005;
        public static final int cal_tab1=0x7f090006;
        public static final int cal_tab2=0x7f09000e;
        public static final int cal_txt_month=0x7f090009;
        public static final int cal_txt_sumamryLabel=0x7f09000c;
        public static final int cal_txt_summary=0x7f09000d;
        public static final int cal_txt_year=0x7f090008;
        public static final int chkbox=0x7f09001c;
        public static final int contact_edit=0x7f090015;
        public static final int contact_list=0x7f090016;
        public static final int contact_name=0x7f090017;
        public static final int contact_phone_num=0x7f090018;
        public static final int gal_one_item=0x7f090011;
        public static final int gallery_image=0x7f090012;
        public static final int gallery_image_date=0x7f090013;
        public static final int gridview=0x7f090014;
        public static final int handmemolist=0x7f09001f;
        public static final int handmemoview=0x7f09001e;
        public static final int image=0x7f090019;
        public static final int main_btn1=0x7f090020;
        public static final int main_btn2=0x7f090021;
        public static final int main_btn3=0x7f090022;
        public static final int main_btn4=0x7f090023;
        public static final int main_btn5=0x7f090025;
        public static final int main_display=0x7f090024;
        public static final int shape2solid=0x7f090026;
        public static final int tabhost=0x7f09001d;
        public static final int temp=0x7f090000;
        public static final int text_disname=0x7f09001a;
        public static final int text_index=0x7f09001b;
    }
    public static final class layout {
        public static final int calendar_griditem=0x7f030000;
        public static final int calendar_listrow=0x7f030001;
        public static final int calendar_main=0x7f030002;
        public static final int camera_gallery_select=0x7f030003;
        public static final int camera_griditem=0x7f030004;
        public static final int camera_gridview=0x7f030005;
        public static final int contact_listview=0x7f030006;
        public static final int contacts_listrow=0x7f030007;
        public static final int developer_information=0x7f030008;
        public static final int memo_listrow=0x7f030009;
        public static final int memo_main=0x7f03000a;
        public static final int simple_main=0x7f03000b;
        public static final int simpletouch_manual=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f06002d;
        public static final int button_cancel=0x7f06001d;
        public static final int button_delete_all=0x7f06001c;
        public static final int button_no=0x7f060016;
        public static final int button_yes=0x7f060015;
        public static final int calendar_list_description=0x7f06000b;
        public static final int calendar_list_location=0x7f06000a;
        public static final int calendar_list_title=0x7f06000c;
        public static final int calendar_summary=0x7f06000f;
        public static final int calendar_tab1=0x7f06000d;
        public static final int calendar_tab2=0x7f06000e;
        public static final int camera_open_gal=0x7f060013;
        public static final int checkbox2=0x7f06002f;
        public static final int checkbox_auto=0x7f06002e;
        public static final int checkbox_auto_summary=0x7f060032;
        public static final int checkbox_auto_title=0x7f060031;
        public static final int contact_search_hint=0x7f060018;
        public static final int contact_toast_offcall=0x7f060017;
        public static final int handmemo_tab1_label=0x7f060036;
        public static final int handmemo_tab2_label=0x7f060037;
        public static final int handmemo_tab3_label=0x7f060038;
        public static final int hello=0x7f06002c;
        public static final int memo_memo_number=0x7f06002b;
        public static final int menu_clear=0x7f060022;
        public static final int menu_close=0x7f060020;
        public static final int menu_delete=0x7f060024;
        public static final int menu_deleteall=0x7f060025;
        public static final int menu_eraser=0x7f060026;
        public static final int menu_palette=0x7f060021;
        public static final int menu_save=0x7f06001f;
        public static final int menu_send=0x7f060023;
        public static final int notify_text=0x7f060035;
        public static final int notify_ticker=0x7f060033;
        public static final int notify_title=0x7f060034;
        public static final int option_menu_txt1=0x7f060039;
        public static final int option_menu_txt2=0x7f06003a;
        public static final int palette_pick=0x7f06001e;
        public static final int popup_camera_delete_all=0x7f060012;
        public static final int popup_contact_sms=0x7f060014;
        public static final int popup_delete_all=0x7f06001b;
        public static final int popup_save_failed=0x7f06001a;
        public static final int popup_saved=0x7f060019;
        public static final int prefer_text=0x7f060030;
        public static final int preference_category1=0x7f060008;
        public static final int preference_category2=0x7f060009;
        public static final int preference_custom_label=0x7f060001;
        public static final int preference_manual=0x7f06003b;
        public static final int preference_screen1=0x7f060002;
        public static final int preference_screen2=0x7f060003;
        public static final int preference_screen3=0x7f060004;
        public static final int preference_sum_screen1=0x7f060005;
        public static final int preference_sum_screen2=0x7f060006;
        public static final int preference_sum_screen3=0x7f060007;
        public static final int simple_main_service_check=0x7f060000;
        public static final int toast_camera_count=0x7f060010;
        public static final int toast_camera_list_msg=0x7f060011;
        public static final int toast_memo_count=0x7f060027;
        public static final int toast_memo_list_msg=0x7f060029;
        public static final int toast_memo_msg=0x7f060028;
        public static final int toast_memo_send_error_msg=0x7f06002a;
    }
    public static final class style {
        public static final int Theme_CustomDialog1=0x7f080000;
        public static final int Theme_CustomDialog2=0x7f080001;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
