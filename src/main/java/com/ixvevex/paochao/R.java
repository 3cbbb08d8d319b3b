package com.ixvevex.paochao;

public final class R {
    public static final class anim {
        public static final int activity_open_enter = 0x7f040000;
        public static final int activity_open_exit = 0x7f040001;
        public static final int activity_out_enter = 0x7f040002;
        public static final int activity_out_exit = 0x7f040003;
        public static final int btn_click_alpha_anim = 0x7f040004;
        public static final int btn_click_scale_anim = 0x7f040005;
        public static final int custom_item_anim = 0x7f040006;
        public static final int dialog_share_in = 0x7f040007;
        public static final int dialog_share_out = 0x7f040008;
        public static final int layout_animation = 0x7f040009;
        public static final int run_fangda_anim = 0x7f04000a;
        public static final int run_fangda_tv_anim = 0x7f04000b;
        public static final int run_suoxiao_anim = 0x7f04000c;
        public static final int shake_umeng_socialize_cycle_5 = 0x7f04000d;
        public static final int shake_umeng_socialize_dlg_alpha = 0x7f04000e;
        public static final int shake_umeng_socialize_dlg_scale = 0x7f04000f;
        public static final int shake_umeng_socialize_edit_anim = 0x7f040010;
        public static final int shake_umeng_socialize_imageview_rotate = 0x7f040011;
        public static final int shake_umeng_socialize_scrshot_dlg = 0x7f040012;
        public static final int umeng_socialize_fade_in = 0x7f040013;
        public static final int umeng_socialize_fade_out = 0x7f040014;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040015;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040016;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040017;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040018;
    }
    public static final class attr {
        public static final int animate=0x7f010017;
        public static final int borderWidth=0x7f010012;
        public static final int effectiveLength=0x7f010010;
        public static final int effectiveVelocity=0x7f010011;
        public static final int maskText=0x7f010008;
        public static final int maskTextMarginLeft=0x7f01000a;
        public static final int maskTextMarginTop=0x7f01000b;
        public static final int maskTextSize=0x7f010009;
        public static final int max=0x7f010005;
        public static final int offBorderColor=0x7f010013;
        public static final int offColor=0x7f010014;
        public static final int onColor=0x7f010015;
        public static final int roundColor=0x7f010000;
        public static final int roundProgressColor=0x7f010001;
        public static final int roundWidth=0x7f010002;
        public static final int slidableLength=0x7f01000f;
        public static final int slider=0x7f01000c;
        public static final int sliderMarginLeft=0x7f01000d;
        public static final int sliderMarginTop=0x7f01000e;
        public static final int spotColor=0x7f010016;
        public static final int style=0x7f010007;
        public static final int textColor=0x7f010003;
        public static final int textIsDisplayable=0x7f010006;
        public static final int textSize=0x7f010004;
    }
    public static final class color {
        public static final int driver_color=0x7f070000;
        public static final int img_bg_color=0x7f070001;
        public static final int login_btn_color=0x7f070002;
        public static final int login_btn_color_default=0x7f070003;
        public static final int main_color=0x7f070004;
        public static final int regist_write_color=0x7f070005;
        public static final int umeng_socialize_color_group=0x7f070006;
        public static final int umeng_socialize_comments_bg=0x7f070007;
        public static final int umeng_socialize_divider=0x7f070008;
        public static final int umeng_socialize_edit_bg=0x7f070009;
        public static final int umeng_socialize_grid_divider_line=0x7f07000a;
        public static final int umeng_socialize_list_item_bgcolor=0x7f07000b;
        public static final int umeng_socialize_list_item_textcolor=0x7f07000c;
        public static final int umeng_socialize_text_friends_list=0x7f07000d;
        public static final int umeng_socialize_text_share_content=0x7f07000e;
        public static final int umeng_socialize_text_time=0x7f07000f;
        public static final int umeng_socialize_text_title=0x7f070010;
        public static final int umeng_socialize_text_ucenter=0x7f070011;
        public static final int umeng_socialize_ucenter_bg=0x7f070012;
    }
    public static final class dimen {
        public static final int Layout_padding=0x7f060000;
        public static final int alphabet_size=0x7f060008;
        public static final int effective_length=0x7f060009;
        public static final int effective_velocity=0x7f06000a;
        public static final int fragment_marginTop=0x7f060001;
        public static final int img_weight=0x7f060002;
        public static final int mask_text_margin_left=0x7f06000b;
        public static final int mask_text_margin_top=0x7f06000c;
        public static final int mask_text_size=0x7f06000d;
        public static final int runEnd_back_marginTop=0x7f060003;
        public static final int slidable_length=0x7f06000e;
        public static final int slider_margin_left=0x7f06000f;
        public static final int slider_margin_top=0x7f060010;
        public static final int textSize_big=0x7f060011;
        public static final int textSize_normal15=0x7f060012;
        public static final int textSize_normal16=0x7f060013;
        public static final int textSize_normal17=0x7f060014;
        public static final int textSize_normal18=0x7f060015;
        public static final int textSize_small=0x7f060016;
        public static final int textSize_superBig=0x7f060017;
        public static final int textSize_superSmall=0x7f060018;
        public static final int tvExp_margin=0x7f060004;
        public static final int tvTotalDistance_size=0x7f060005;
        public static final int tvTotalTime_size=0x7f060006;
        public static final int umeng_socialize_pad_window_height=0x7f060019;
        public static final int umeng_socialize_pad_window_width=0x7f06001a;
        public static final int view_margin=0x7f060007;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int forget_sure=0x7f090001;
        public static final int forget_title=0x7f090002;
        public static final int height_01=0x7f090003;
        public static final int height_02=0x7f090004;
        public static final int height_ok=0x7f090005;
        public static final int login_btn=0x7f090006;
        public static final int login_forget=0x7f090007;
        public static final int login_password=0x7f090008;
        public static final int login_regist=0x7f090009;
        public static final int login_username=0x7f09000a;
        public static final int main_menuL1=0x7f09000b;
        public static final int main_menuL2=0x7f09000c;
        public static final int main_menuL3=0x7f09000d;
        public static final int main_menuL4=0x7f09000e;
        public static final int main_menuL5=0x7f09000f;
        public static final int main_menuL6=0x7f090010;
        public static final int main_menuL7=0x7f090011;
        public static final int main_menuR1=0x7f090012;
        public static final int main_menuR2=0x7f090013;
        public static final int main_menuR3=0x7f090014;
        public static final int main_menuR4=0x7f090015;
        public static final int main_menuR5=0x7f090016;
        public static final int main_menuR6=0x7f090017;
        public static final int pull_to_refresh_pull_label=0x7f090018;
        public static final int pull_to_refresh_refreshing_label=0x7f090019;
        public static final int pull_to_refresh_release_label=0x7f09001a;
        public static final int pull_to_refresh_tap_label=0x7f09001b;
        public static final int regist_already_have=0x7f09001c;
        public static final int regist_creat=0x7f09001d;
        public static final int regist_getVerification=0x7f09001e;
        public static final int regist_name=0x7f09001f;
        public static final int regist_ok=0x7f090020;
        public static final int regist_password=0x7f090021;
        public static final int regist_verification=0x7f090022;
        public static final int run_1=0x7f090023;
        public static final int run_2=0x7f090024;
        public static final int run_3=0x7f090025;
        public static final int run_4=0x7f090026;
        public static final int run_5=0x7f090027;
        public static final int run_continue=0x7f090028;
        public static final int run_end_back=0x7f090029;
        public static final int run_lock=0x7f09002a;
        public static final int run_over=0x7f09002b;
        public static final int run_stop=0x7f09002c;
        public static final int umeng_example_home_btn_plus=0x7f09002d;
        public static final int umeng_socialize_back=0x7f09002e;
        public static final int umeng_socialize_cancel_btn_str=0x7f09002f;
        public static final int umeng_socialize_comment=0x7f090030;
        public static final int umeng_socialize_comment_detail=0x7f090031;
        public static final int umeng_socialize_content_hint=0x7f090032;
        public static final int umeng_socialize_friends=0x7f090033;
        public static final int umeng_socialize_img_des=0x7f090034;
        public static final int umeng_socialize_login=0x7f090035;
        public static final int umeng_socialize_login_qq=0x7f090036;
        public static final int umeng_socialize_msg_hor=0x7f090037;
        public static final int umeng_socialize_msg_min=0x7f090038;
        public static final int umeng_socialize_msg_sec=0x7f090039;
        public static final int umeng_socialize_near_At=0x7f09003a;
        public static final int umeng_socialize_network_break_alert=0x7f09003b;
        public static final int umeng_socialize_send=0x7f09003c;
        public static final int umeng_socialize_send_btn_str=0x7f09003d;
        public static final int umeng_socialize_share=0x7f09003e;
        public static final int umeng_socialize_share_content=0x7f09003f;
        public static final int umeng_socialize_text_add_custom_platform=0x7f090040;
        public static final int umeng_socialize_text_authorize=0x7f090041;
        public static final int umeng_socialize_text_choose_account=0x7f090042;
        public static final int umeng_socialize_text_comment_hint=0x7f090043;
        public static final int umeng_socialize_text_douban_key=0x7f090044;
        public static final int umeng_socialize_text_friend_list=0x7f090045;
        public static final int umeng_socialize_text_loading_message=0x7f090046;
        public static final int umeng_socialize_text_login_fail=0x7f090047;
        public static final int umeng_socialize_text_qq_key=0x7f090048;
        public static final int umeng_socialize_text_qq_zone_key=0x7f090049;
        public static final int umeng_socialize_text_renren_key=0x7f09004a;
        public static final int umeng_socialize_text_sina_key=0x7f09004b;
        public static final int umeng_socialize_text_tencent_key=0x7f09004c;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f09004d;
        public static final int umeng_socialize_text_tencent_no_install=0x7f09004e;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f09004f;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f090050;
        public static final int umeng_socialize_text_ucenter=0x7f090051;
        public static final int umeng_socialize_text_unauthorize=0x7f090052;
        public static final int umeng_socialize_text_visitor=0x7f090053;
        public static final int umeng_socialize_text_waitting=0x7f090054;
        public static final int umeng_socialize_text_waitting_message=0x7f090055;
        public static final int umeng_socialize_text_waitting_qq=0x7f090056;
        public static final int umeng_socialize_text_waitting_qzone=0x7f090057;
        public static final int umeng_socialize_text_waitting_redirect=0x7f090058;
        public static final int umeng_socialize_text_waitting_share=0x7f090059;
        public static final int umeng_socialize_text_waitting_weixin=0x7f09005a;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f09005b;
        public static final int umeng_socialize_text_waitting_yixin=0x7f09005c;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f09005d;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f09005e;
        public static final int umeng_socialize_text_weixin_key=0x7f09005f;
        public static final int umeng_socialize_tip_blacklist=0x7f090060;
        public static final int umeng_socialize_tip_loginfailed=0x7f090061;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f090062;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f090063;
    }
    public static final class id {
        public static final int FILL=0x7f080012;
        public static final int PersonCentre_headPic=0x7f08004b;
        public static final int STROKE=0x7f080013;
        public static final int address=0x7f08007c;
        public static final int allTask_1=0x7f0800e8;
        public static final int allTask_2=0x7f0800e7;
        public static final int allTask_3=0x7f0800e9;
        public static final int allTask_4=0x7f0800ea;
        public static final int allTask_title=0x7f080099;
        public static final int amap=0x7f080016;
        public static final int auto_focus=0x7f080000;
        public static final int back=0x7f08008b;
        public static final int bmd__image_downloader=0x7f080001;
        public static final int bottom_mask=0x7f08005d;
        public static final int btn_empty_click=0x7f08010a;
        public static final int btn_emptyr_click=0x7f08010c;
        public static final int btn_error_click=0x7f080111;
        public static final int btn_send=0x7f080034;
        public static final int button=0x7f08010f;
        public static final int calligraphy_tag_id=0x7f080002;
        public static final int capture_containter=0x7f080057;
        public static final int capture_crop_layout=0x7f08005b;
        public static final int capture_preview=0x7f080058;
        public static final int capture_scan_line=0x7f08005c;
        public static final int changePhone_btnVerification=0x7f08001c;
        public static final int changePhone_etNew=0x7f08001a;
        public static final int changePhone_etOld=0x7f080018;
        public static final int changePhone_etVerification=0x7f08001b;
        public static final int changePhone_ok=0x7f08001d;
        public static final int content_frame=0x7f0800ed;
        public static final int decode=0x7f080003;
        public static final int decode_failed=0x7f080004;
        public static final int decode_succeeded=0x7f080005;
        public static final int dialogMainIcon=0x7f080093;
        public static final int dialogRoot=0x7f080092;
        public static final int dialog_cancle=0x7f08008e;
        public static final int dialog_content=0x7f08008d;
        public static final int dialog_ok=0x7f08008f;
        public static final int dialog_title=0x7f08008c;
        public static final int encode_failed=0x7f080006;
        public static final int encode_succeeded=0x7f080007;
        public static final int et_feedback=0x7f080033;
        public static final int exchangeDetail_TvAdd=0x7f080025;
        public static final int exchangeDetail_TvCount=0x7f080024;
        public static final int exchangeDetail_TvMinus=0x7f080023;
        public static final int exchangeDetail_btn=0x7f080027;
        public static final int exchangeDetail_decriable=0x7f080026;
        public static final int exchangeDetail_img=0x7f08001e;
        public static final int exchangeDetail_tvHaveScore=0x7f080021;
        public static final int exchangeDetail_tvName=0x7f08001f;
        public static final int exchangeDetail_tvNeedScore=0x7f080020;
        public static final int exchangeSucceed_btn=0x7f080032;
        public static final int exchangeSucceed_erweima=0x7f080030;
        public static final int exchangeSucceed_img=0x7f080029;
        public static final int exchangeSucceed_outDate=0x7f080031;
        public static final int exchangeSucceed_tvConsume=0x7f08002b;
        public static final int exchangeSucceed_tvCount=0x7f08002c;
        public static final int exchangeSucceed_tvMap=0x7f08002e;
        public static final int exchangeSucceed_tvName=0x7f08002a;
        public static final int exchangeSucceed_tvSurplus=0x7f08002f;
        public static final int exchangeSucceed_tvTime=0x7f08002d;
        public static final int fl=0x7f08006f;
        public static final int flCountDown=0x7f080078;
        public static final int gridview=0x7f080008;
        public static final int gv=0x7f08009a;
        public static final int height_01=0x7f08003e;
        public static final int height_02=0x7f08003f;
        public static final int height_already=0x7f080041;
        public static final int height_ok=0x7f080040;
        public static final int ib_close=0x7f080015;
        public static final int imageView=0x7f08010e;
        public static final int imageView2=0x7f08010b;
        public static final int imageView3=0x7f08010d;
        public static final int include=0x7f080059;
        public static final int incudle_run_failure=0x7f0800cb;
        public static final int itemActivity_date=0x7f0800cf;
        public static final int itemActivity_iv=0x7f0800cd;
        public static final int itemActivity_name=0x7f0800ce;
        public static final int itemAward_address=0x7f0800d3;
        public static final int itemAward_iv=0x7f0800d0;
        public static final int itemAward_name=0x7f0800d1;
        public static final int itemAward_time=0x7f0800d2;
        public static final int itemExchangeRecord_count=0x7f0800d6;
        public static final int itemExchangeRecord_iv=0x7f0800d4;
        public static final int itemExchangeRecord_name=0x7f0800d5;
        public static final int itemExchangeRecord_time=0x7f0800d7;
        public static final int itemScoreShop_dscrible=0x7f0800df;
        public static final int itemScoreShop_iv=0x7f0800dd;
        public static final int itemScoreShop_name=0x7f0800de;
        public static final int itemScoreShop_score=0x7f0800e0;
        public static final int itemTaskRecord_iv=0x7f0800e4;
        public static final int itemTaskRecord_li=0x7f0800e6;
        public static final int itemTaskRecord_tvDescrible=0x7f0800e5;
        public static final int itemTaskRecord_tvTime=0x7f0800e2;
        public static final int itemTaskRecord_tvTime1=0x7f0800e3;
        public static final int itemTask_tvCount=0x7f0800dc;
        public static final int itemTask_tvSchedule=0x7f0800da;
        public static final int item_runDelIv=0x7f0800d9;
        public static final int item_runImg=0x7f0800db;
        public static final int item_runIv=0x7f0800d8;
        public static final int iv1=0x7f080086;
        public static final int iv2=0x7f080087;
        public static final int iv3=0x7f080088;
        public static final int iv4=0x7f080089;
        public static final int ivAd=0x7f08008a;
        public static final int iv_image=0x7f08007e;
        public static final int iv_result=0x7f080082;
        public static final int launch_product_query=0x7f080009;
        public static final int left_mask=0x7f08005e;
        public static final int li=0x7f080035;
        public static final int li1=0x7f0800e1;
        public static final int linearLayou_number=0x7f080022;
        public static final int listview=0x7f080028;
        public static final int loading_msg=0x7f080094;
        public static final int login_3l_qq=0x7f080048;
        public static final int login_3l_sina=0x7f08004a;
        public static final int login_3l_wechat=0x7f080049;
        public static final int login_EtUserId=0x7f080042;
        public static final int login_EtUserPassWord=0x7f080043;
        public static final int login_ivUserPassWord=0x7f080044;
        public static final int login_ok=0x7f080045;
        public static final int login_tvForget=0x7f080047;
        public static final int login_tvRegist=0x7f080046;
        public static final int ly_old=0x7f080017;
        public static final int ly_web_error=0x7f080110;
        public static final int mSliderBtn=0x7f0800ab;
        public static final int mainTask_left=0x7f0800eb;
        public static final int mainTask_right=0x7f0800ec;
        public static final int mapview=0x7f08007d;
        public static final int menuL_action=0x7f0800a5;
        public static final int menuL_integralmall=0x7f0800a8;
        public static final int menuL_ivPic=0x7f08009e;
        public static final int menuL_reward=0x7f0800a7;
        public static final int menuL_rg=0x7f0800a2;
        public static final int menuL_run=0x7f0800a3;
        public static final int menuL_servicestation=0x7f0800a9;
        public static final int menuL_task=0x7f0800a4;
        public static final int menuL_taskrecord=0x7f0800a6;
        public static final int menuL_tvScore=0x7f0800a1;
        public static final int menuL_tvUserId=0x7f08009f;
        public static final int menuL_tvUserLevel=0x7f0800a0;
        public static final int menuR_tvAbout=0x7f0800af;
        public static final int menuR_tvCache=0x7f0800ac;
        public static final int menuR_tvFeedback=0x7f0800ae;
        public static final int menuR_tvUpdate=0x7f0800ad;
        public static final int menuR_tvVoice=0x7f0800aa;
        public static final int menuR_tvloginout=0x7f0800b0;
        public static final int menu_frame=0x7f0800ee;
        public static final int menu_frame_two=0x7f0800ef;
        public static final int np_date=0x7f080090;
        public static final int parents=0x7f080061;
        public static final int personCentre_ok=0x7f080056;
        public static final int personCentre_tv1=0x7f08004f;
        public static final int personCentre_tv2=0x7f080050;
        public static final int personCentre_tv3=0x7f080051;
        public static final int personCentre_tv4=0x7f080052;
        public static final int personCentre_tv5=0x7f080053;
        public static final int personCentre_tv6=0x7f080054;
        public static final int personCentre_tv7=0x7f080055;
        public static final int personCentre_tvName=0x7f08004c;
        public static final int personCentre_tvScore=0x7f08004e;
        public static final int progressBar1=0x7f08004d;
        public static final int progressBar5=0x7f0800ca;
        public static final int progress_bar_parent=0x7f0800f4;
        public static final int quit=0x7f08000a;
        public static final int reLayout_controller=0x7f080074;
        public static final int recordDetail_ivShare=0x7f080062;
        public static final int regist_EtUserId=0x7f080037;
        public static final int regist_EtUserPassWordSure=0x7f08003a;
        public static final int regist_Etverification=0x7f080038;
        public static final int regist_already=0x7f08003c;
        public static final int regist_btnVerification=0x7f080039;
        public static final int regist_ok=0x7f08003b;
        public static final int restart_preview=0x7f08000b;
        public static final int return_scan_result=0x7f08000c;
        public static final int right_mask=0x7f08005f;
        public static final int roundProgressBar=0x7f080081;
        public static final int runEnd_back=0x7f08006d;
        public static final int runEnd_icon=0x7f080068;
        public static final int runEnd_tvCall=0x7f0800c9;
        public static final int runEnd_tvCompelete=0x7f080069;
        public static final int runEnd_tvCondition=0x7f08006a;
        public static final int runEnd_tvExp=0x7f08006b;
        public static final int runEnd_tvFailure=0x7f080067;
        public static final int runEnd_tvRice=0x7f080066;
        public static final int runEnd_tvScore=0x7f08006c;
        public static final int runFailure_back=0x7f0800cc;
        public static final int run_btn=0x7f080076;
        public static final int run_fl=0x7f08009b;
        public static final int run_iBLock=0x7f080071;
        public static final int run_lyCount=0x7f0800c1;
        public static final int run_lyDistance=0x7f0800c3;
        public static final int run_lyPeriodic=0x7f0800bf;
        public static final int run_lyTime=0x7f0800c5;
        public static final int run_lyUseTime=0x7f0800c7;
        public static final int run_share_pyq=0x7f080097;
        public static final int run_share_qq=0x7f080095;
        public static final int run_share_wb=0x7f080098;
        public static final int run_share_wx=0x7f080096;
        public static final int run_tvCount=0x7f0800c2;
        public static final int run_tvCountDown=0x7f08007a;
        public static final int run_tvDistance=0x7f0800c4;
        public static final int run_tvGps=0x7f080070;
        public static final int run_tvPeriodic=0x7f0800c0;
        public static final int run_tvSpeed=0x7f080065;
        public static final int run_tvTime=0x7f0800c6;
        public static final int run_tvTotalDistance=0x7f080063;
        public static final int run_tvTotalTime=0x7f080064;
        public static final int run_tvUseTime=0x7f0800c8;
        public static final int run_tvWeather=0x7f08009c;
        public static final int run_tvover=0x7f080077;
        public static final int run_vsEnd=0x7f080072;
        public static final int run_vsFailure=0x7f080073;
        public static final int scrapped_view=0x7f08000d;
        public static final int scrollView=0x7f0800be;
        public static final int scrollview=0x7f08000e;
        public static final int search_book_contents_failed=0x7f08000f;
        public static final int search_book_contents_succeeded=0x7f080010;
        public static final int serverStation_ivWifi=0x7f0800b6;
        public static final int serverStation_pic=0x7f0800b1;
        public static final int serverStation_tvAddress=0x7f0800b2;
        public static final int serverStation_tvFreeServer=0x7f0800b7;
        public static final int serverStation_tvMore=0x7f0800b8;
        public static final int serverStation_tvPackage=0x7f0800b5;
        public static final int serverStation_tvSign=0x7f0800b3;
        public static final int serverStation_tvTime=0x7f0800b4;
        public static final int shadowView=0x7f080079;
        public static final int signin_switch=0x7f08006e;
        public static final int slider=0x7f080075;
        public static final int station=0x7f08007b;
        public static final int taskRecord_share=0x7f0800bc;
        public static final int taskRecord_tvCount=0x7f0800b9;
        public static final int taskRecord_tvNoData=0x7f0800bd;
        public static final int taskRecord_tvTime=0x7f0800bb;
        public static final int taskRecord_tvTotal=0x7f0800ba;
        public static final int tb_sweepQrcode=0x7f08009d;
        public static final int title=0x7f080036;
        public static final int top_mask=0x7f08005a;
        public static final int tv_cancel=0x7f080060;
        public static final int tv_content=0x7f080084;
        public static final int tv_count=0x7f080080;
        public static final int tv_empty_title=0x7f080109;
        public static final int tv_name=0x7f08007f;
        public static final int tv_result=0x7f080083;
        public static final int umeng_socialize_follow=0x7f0800f1;
        public static final int umeng_socialize_follow_check=0x7f0800f2;
        public static final int umeng_socialize_follow_layout=0x7f0800f8;
        public static final int umeng_socialize_location_ic=0x7f0800fa;
        public static final int umeng_socialize_location_progressbar=0x7f0800fb;
        public static final int umeng_socialize_share_at=0x7f0800fc;
        public static final int umeng_socialize_share_bottom_area=0x7f0800f7;
        public static final int umeng_socialize_share_edittext=0x7f080100;
        public static final int umeng_socialize_share_location=0x7f0800f9;
        public static final int umeng_socialize_share_previewImg=0x7f0800fd;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0800ff;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0800fe;
        public static final int umeng_socialize_share_root=0x7f0800f5;
        public static final int umeng_socialize_share_titlebar=0x7f0800f6;
        public static final int umeng_socialize_share_word_num=0x7f080101;
        public static final int umeng_socialize_title_bar_leftBt=0x7f080102;
        public static final int umeng_socialize_title_bar_middleTv=0x7f080103;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f080104;
        public static final int umeng_socialize_title_bar_rightBt=0x7f080107;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f080108;
        public static final int umeng_socialize_title_middle_left=0x7f080105;
        public static final int umeng_socialize_title_middle_right=0x7f080106;
        public static final int umeng_socialize_titlebar=0x7f0800f0;
        public static final int unit=0x7f080091;
        public static final int view_old=0x7f080019;
        public static final int vp=0x7f08003d;
        public static final int webView=0x7f0800f3;
        public static final int webview=0x7f080011;
        public static final int wv_ad=0x7f080014;
        public static final int wv_web=0x7f080085;
    }
    public static final class drawable {
        public static final int all_task_down=0x7f020000;
        public static final int all_task_up=0x7f020001;
        public static final int award_outdate=0x7f020002;
        public static final int award_used=0x7f020003;
        public static final int award_used_no=0x7f020004;
        public static final int back=0x7f020005;
        public static final int bg_set_initiator=0x7f020006;
        public static final int btn_bottom=0x7f020007;
        public static final int btn_frame=0x7f020008;
        public static final int btn_mask=0x7f020009;
        public static final int btn_pressed=0x7f02000a;
        public static final int btn_unpressed=0x7f02000b;
        public static final int capture=0x7f02000c;
        public static final int common_loading=0x7f02000d;
        public static final int common_loading1=0x7f02000e;
        public static final int common_loading2=0x7f02000f;
        public static final int common_loading3=0x7f020010;
        public static final int common_loading4=0x7f020011;
        public static final int common_loading5=0x7f020012;
        public static final int common_loading6=0x7f020013;
        public static final int common_loading7=0x7f020014;
        public static final int dialog_bg=0x7f020015;
        public static final int dialog_loading=0x7f020016;
        public static final int driver_color=0x7f020017;
        public static final int empty_award_bg=0x7f020018;
        public static final int empty_task_bg=0x7f020019;
        public static final int exchange_record_alread=0x7f02001a;
        public static final int exchange_record_no=0x7f02001b;
        public static final int exchange_record_outdate=0x7f02001c;
        public static final int guanggao=0x7f02001d;
        public static final int guide01=0x7f02001e;
        public static final int guide02=0x7f02001f;
        public static final int guide03=0x7f020020;
        public static final int guide04=0x7f020021;
        public static final int height_choose=0x7f020022;
        public static final int ic_failure=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int ic_success=0x7f020025;
        public static final int kakalib_scan_ray=0x7f020026;
        public static final int login_3l_qq=0x7f020027;
        public static final int login_3l_sina=0x7f020028;
        public static final int login_3l_wechat=0x7f020029;
        public static final int login_bg=0x7f02002a;
        public static final int login_logo=0x7f02002b;
        public static final int login_ps_hide=0x7f02002c;
        public static final int login_ps_show=0x7f02002d;
        public static final int login_pw=0x7f02002e;
        public static final int login_user=0x7f02002f;
        public static final int logo_l=0x7f020030;
        public static final int logo_r=0x7f020031;
        public static final int main_task_l=0x7f020032;
        public static final int main_task_r=0x7f020033;
        public static final int map=0x7f020034;
        public static final int map_icon_station=0x7f020035;
        public static final int person_nan=0x7f020036;
        public static final int person_nv=0x7f020037;
        public static final int person_shadow=0x7f020038;
        public static final int progressbar_color=0x7f020039;
        public static final int progressbar_webprogress=0x7f02003a;
        public static final int regist_vcode=0x7f02003b;
        public static final int run_btn=0x7f02003c;
        public static final int run_end_rice=0x7f02003d;
        public static final int run_ic_delete=0x7f02003e;
        public static final int run_lock=0x7f02003f;
        public static final int run_lock_un=0x7f020040;
        public static final int run_share=0x7f020041;
        public static final int run_weather_fog=0x7f020042;
        public static final int run_weather_rain=0x7f020043;
        public static final int run_weather_snow=0x7f020044;
        public static final int run_weather_sunny=0x7f020045;
        public static final int sc_publish_spinner=0x7f020046;
        public static final int scan_mask=0x7f020047;
        public static final int selector_login_btn_bg=0x7f020048;
        public static final int selector_login_edit_bg=0x7f020049;
        public static final int selector_menu_r_bg=0x7f02004a;
        public static final int selector_regist_btn_verification_bg=0x7f02004b;
        public static final int selector_run_back_text_color=0x7f02004c;
        public static final int service_station_bigpic=0x7f02004d;
        public static final int service_station_package=0x7f02004e;
        public static final int service_station_package_on=0x7f02004f;
        public static final int service_station_wifi=0x7f020050;
        public static final int service_station_wifi_on=0x7f020051;
        public static final int shape_dialog_bg=0x7f020052;
        public static final int shape_dialog_left_btn_bg=0x7f020053;
        public static final int shape_dialog_right_btn_bg=0x7f020054;
        public static final int shape_feedback=0x7f020055;
        public static final int shape_guide_btn_bg=0x7f020056;
        public static final int shape_login_btn_bg_default=0x7f020057;
        public static final int shape_login_btn_bg_on=0x7f020058;
        public static final int shape_login_edit_bg_on=0x7f020059;
        public static final int shape_regist_bg=0x7f02005a;
        public static final int shape_regist_btn_bg=0x7f02005b;
        public static final int shape_regist_edit_bg=0x7f02005c;
        public static final int shape_run_btn_bg=0x7f02005d;
        public static final int shape_run_lock_bg=0x7f02005e;
        public static final int shape_sing_btn_bg_huise=0x7f02005f;
        public static final int shape_sliding_menu_bg=0x7f020060;
        public static final int share_pyq=0x7f020061;
        public static final int share_qq=0x7f020062;
        public static final int share_wb=0x7f020063;
        public static final int share_wx=0x7f020064;
        public static final int signin_switch1=0x7f020065;
        public static final int signin_switch2=0x7f020066;
        public static final int sliding_shadow_left=0x7f020067;
        public static final int sliding_shadow_right=0x7f020068;
        public static final int task_record=0x7f020069;
        public static final int task_record_3=0x7f02006a;
        public static final int task_record_one=0x7f02006b;
        public static final int task_record_share=0x7f02006c;
        public static final int test_run1=0x7f02006d;
        public static final int umeng_socialize_action_back=0x7f02006e;
        public static final int umeng_socialize_action_back_normal=0x7f02006f;
        public static final int umeng_socialize_action_back_selected=0x7f020070;
        public static final int umeng_socialize_at_button=0x7f020071;
        public static final int umeng_socialize_at_normal=0x7f020072;
        public static final int umeng_socialize_at_selected=0x7f020073;
        public static final int umeng_socialize_bind_bg=0x7f020074;
        public static final int umeng_socialize_button_blue=0x7f020075;
        public static final int umeng_socialize_button_grey=0x7f020076;
        public static final int umeng_socialize_button_grey_blue=0x7f020077;
        public static final int umeng_socialize_button_login=0x7f020078;
        public static final int umeng_socialize_button_login_normal=0x7f020079;
        public static final int umeng_socialize_button_login_pressed=0x7f02007a;
        public static final int umeng_socialize_button_red=0x7f02007b;
        public static final int umeng_socialize_button_red_blue=0x7f02007c;
        public static final int umeng_socialize_button_white=0x7f02007d;
        public static final int umeng_socialize_button_white_blue=0x7f02007e;
        public static final int umeng_socialize_default_avatar=0x7f02007f;
        public static final int umeng_socialize_douban_off=0x7f020080;
        public static final int umeng_socialize_douban_on=0x7f020081;
        public static final int umeng_socialize_facebook=0x7f020082;
        public static final int umeng_socialize_fetch_image=0x7f020083;
        public static final int umeng_socialize_follow_check=0x7f020084;
        public static final int umeng_socialize_follow_off=0x7f020085;
        public static final int umeng_socialize_follow_on=0x7f020086;
        public static final int umeng_socialize_google=0x7f020087;
        public static final int umeng_socialize_light_bar_bg=0x7f020088;
        public static final int umeng_socialize_location_ic=0x7f020089;
        public static final int umeng_socialize_location_off=0x7f02008a;
        public static final int umeng_socialize_location_on=0x7f02008b;
        public static final int umeng_socialize_nav_bar_bg=0x7f02008c;
        public static final int umeng_socialize_oauth_check=0x7f02008d;
        public static final int umeng_socialize_oauth_check_off=0x7f02008e;
        public static final int umeng_socialize_oauth_check_on=0x7f02008f;
        public static final int umeng_socialize_qq_off=0x7f020090;
        public static final int umeng_socialize_qq_on=0x7f020091;
        public static final int umeng_socialize_qzone_off=0x7f020092;
        public static final int umeng_socialize_qzone_on=0x7f020093;
        public static final int umeng_socialize_refersh=0x7f020094;
        public static final int umeng_socialize_renren_off=0x7f020095;
        public static final int umeng_socialize_renren_on=0x7f020096;
        public static final int umeng_socialize_search_icon=0x7f020097;
        public static final int umeng_socialize_shape_solid_black=0x7f020098;
        public static final int umeng_socialize_shape_solid_grey=0x7f020099;
        public static final int umeng_socialize_share_pic=0x7f02009a;
        public static final int umeng_socialize_share_to_button=0x7f02009b;
        public static final int umeng_socialize_share_transparent_corner=0x7f02009c;
        public static final int umeng_socialize_shareboard_item_background=0x7f02009d;
        public static final int umeng_socialize_sidebar_normal=0x7f02009e;
        public static final int umeng_socialize_sidebar_selected=0x7f02009f;
        public static final int umeng_socialize_sidebar_selector=0x7f0200a0;
        public static final int umeng_socialize_sina_off=0x7f0200a1;
        public static final int umeng_socialize_sina_on=0x7f0200a2;
        public static final int umeng_socialize_title_back_bt=0x7f0200a3;
        public static final int umeng_socialize_title_back_bt_normal=0x7f0200a4;
        public static final int umeng_socialize_title_back_bt_selected=0x7f0200a5;
        public static final int umeng_socialize_title_right_bt=0x7f0200a6;
        public static final int umeng_socialize_title_right_bt_normal=0x7f0200a7;
        public static final int umeng_socialize_title_right_bt_selected=0x7f0200a8;
        public static final int umeng_socialize_title_tab_button_left=0x7f0200a9;
        public static final int umeng_socialize_title_tab_button_right=0x7f0200aa;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0200ab;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0200ac;
        public static final int umeng_socialize_title_tab_right_normal=0x7f0200ad;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f0200ae;
        public static final int umeng_socialize_twitter=0x7f0200af;
        public static final int umeng_socialize_tx_off=0x7f0200b0;
        public static final int umeng_socialize_tx_on=0x7f0200b1;
        public static final int umeng_socialize_wechat=0x7f0200b2;
        public static final int umeng_socialize_wechat_gray=0x7f0200b3;
        public static final int umeng_socialize_window_shadow_pad=0x7f0200b4;
        public static final int umeng_socialize_wxcircle=0x7f0200b5;
        public static final int umeng_socialize_wxcircle_gray=0x7f0200b6;
        public static final int umeng_socialize_x_button=0x7f0200b7;
        public static final int weather_ic_fog=0x7f0200b8;
        public static final int weather_ic_littlesnow=0x7f0200b9;
        public static final int weather_ic_rain=0x7f0200ba;
        public static final int weather_ic_shade=0x7f0200bb;
        public static final int weather_ic_snow=0x7f0200bc;
        public static final int weather_ic_soaker=0x7f0200bd;
        public static final int weather_ic_spit=0x7f0200be;
        public static final int weather_ic_sunny=0x7f0200bf;
        public static final int web_bg_neterror=0x7f0200c0;
        public static final int weight_choose=0x7f0200c1;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class layout {
        public static final int activity_ad=0x7f030000;
        public static final int activity_amap=0x7f030001;
        public static final int activity_award_detail=0x7f030002;
        public static final int activity_change_phone=0x7f030003;
        public static final int activity_exchange_detail=0x7f030004;
        public static final int activity_exchange_record=0x7f030005;
        public static final int activity_exchange_succeed=0x7f030006;
        public static final int activity_feedback=0x7f030007;
        public static final int activity_forget=0x7f030008;
        public static final int activity_guide=0x7f030009;
        public static final int activity_height_and_weight=0x7f03000a;
        public static final int activity_login=0x7f03000b;
        public static final int activity_main=0x7f03000c;
        public static final int activity_person_centre=0x7f03000d;
        public static final int activity_qr_scan=0x7f03000e;
        public static final int activity_record_detail=0x7f03000f;
        public static final int activity_regist=0x7f030010;
        public static final int activity_run=0x7f030011;
        public static final int activity_stationmap=0x7f030012;
        public static final int activity_sweepresult=0x7f030013;
        public static final int activity_webinfo=0x7f030014;
        public static final int activity_welecome=0x7f030015;
        public static final int common_top=0x7f030016;
        public static final int dialog_arlert_view=0x7f030017;
        public static final int dialog_choose_height=0x7f030018;
        public static final int dialog_loading=0x7f030019;
        public static final int diglog_share=0x7f03001a;
        public static final int fragment_activity=0x7f03001b;
        public static final int fragment_all_task=0x7f03001c;
        public static final int fragment_award=0x7f03001d;
        public static final int fragment_main_task=0x7f03001e;
        public static final int fragment_menu_left=0x7f03001f;
        public static final int fragment_menu_right=0x7f030020;
        public static final int fragment_score_shop=0x7f030021;
        public static final int fragment_server_station=0x7f030022;
        public static final int fragment_task_record=0x7f030023;
        public static final int incudle_run_condition=0x7f030024;
        public static final int incudle_run_end=0x7f030025;
        public static final int incudle_run_failure=0x7f030026;
        public static final int item_activity=0x7f030027;
        public static final int item_award=0x7f030028;
        public static final int item_exchange_record=0x7f030029;
        public static final int item_gv_run=0x7f03002a;
        public static final int item_gv_task=0x7f03002b;
        public static final int item_score_shop=0x7f03002c;
        public static final int item_task_record=0x7f03002d;
        public static final int popupwindow_all_task=0x7f03002e;
        public static final int sliding_menu_content=0x7f03002f;
        public static final int sliding_menu_menu_left=0x7f030030;
        public static final int sliding_menu_menu_right=0x7f030031;
        public static final int umeng_socialize_oauth_dialog=0x7f030032;
        public static final int umeng_socialize_post_share=0x7f030033;
        public static final int umeng_socialize_titile_bar=0x7f030034;
        public static final int view_empty=0x7f030035;
        public static final int view_empty_award=0x7f030036;
        public static final int view_empty_task=0x7f030037;
        public static final int view_guide=0x7f030038;
        public static final int view_web_error=0x7f030039;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f0a0000;
        public static final int AppBaseTheme=0x7f0a0001;
        public static final int AppTheme=0x7f0a0002;
        public static final int GuideTheme=0x7f0a0003;
        public static final int Theme_UMDefault=0x7f0a0004;
        public static final int Theme_UMDialog=0x7f0a0005;
        public static final int dialog_loading=0x7f0a0006;
        public static final int dialog_sy=0x7f0a0007;
        public static final int menuL_rb=0x7f0a0008;
        public static final int menuR_tv=0x7f0a0009;
        public static final int person_tv=0x7f0a000a;
        public static final int run_sharedialog=0x7f0a000b;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a000c;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a000d;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a000e;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a000f;
        public static final int umeng_socialize_dialog_animations=0x7f0a0010;
        public static final int umeng_socialize_divider=0x7f0a0011;
        public static final int umeng_socialize_edit_padding=0x7f0a0012;
        public static final int umeng_socialize_list_item=0x7f0a0013;
        public static final int umeng_socialize_popup_dialog=0x7f0a0014;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a0015;
        public static final int umeng_socialize_shareboard_animation=0x7f0a0016;
    }
    public static final class  styleable {
        /** Attributes that can be used with a RoundProgressBar.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #RoundProgressBar_max com.ixvevex.paochao:max}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundColor com.ixvevex.paochao:roundColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.ixvevex.paochao:roundProgressColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundWidth com.ixvevex.paochao:roundWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_style com.ixvevex.paochao:style}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textColor com.ixvevex.paochao:textColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.ixvevex.paochao:textIsDisplayable}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textSize com.ixvevex.paochao:textSize}</code></td><td></td></tr>
         </table>
         @see #RoundProgressBar_max
         @see #RoundProgressBar_roundColor
         @see #RoundProgressBar_roundProgressColor
         @see #RoundProgressBar_roundWidth
         @see #RoundProgressBar_style
         @see #RoundProgressBar_textColor
         @see #RoundProgressBar_textIsDisplayable
         @see #RoundProgressBar_textSize
       */
        public static final int[] RoundProgressBar = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:max
        */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:roundColor
        */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:roundWidth
        */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:style
        */
        public static final int RoundProgressBar_style = 7;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:textColor
        */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.ixvevex.paochao:textSize
        */
        public static final int RoundProgressBar_textSize = 4;
        /** Attributes that can be used with a SlideView.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #SlideView_effectiveLength com.ixvevex.paochao:effectiveLength}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_effectiveVelocity com.ixvevex.paochao:effectiveVelocity}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_maskText com.ixvevex.paochao:maskText}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_maskTextMarginLeft com.ixvevex.paochao:maskTextMarginLeft}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_maskTextMarginTop com.ixvevex.paochao:maskTextMarginTop}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_maskTextSize com.ixvevex.paochao:maskTextSize}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_slidableLength com.ixvevex.paochao:slidableLength}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_slider com.ixvevex.paochao:slider}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_sliderMarginLeft com.ixvevex.paochao:sliderMarginLeft}</code></td><td></td></tr>
          <tr><td><code>{@link #SlideView_sliderMarginTop com.ixvevex.paochao:sliderMarginTop}</code></td><td></td></tr>
         </table>
         @see #SlideView_effectiveLength
         @see #SlideView_effectiveVelocity
         @see #SlideView_maskText
         @see #SlideView_maskTextMarginLeft
         @see #SlideView_maskTextMarginTop
         @see #SlideView_maskTextSize
         @see #SlideView_slidableLength
         @see #SlideView_slider
         @see #SlideView_sliderMarginLeft
         @see #SlideView_sliderMarginTop
       */
        public static final int[] SlideView = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 };
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#effectiveLength}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:effectiveLength
        */
        public static final int SlideView_effectiveLength = 8;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#effectiveVelocity}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:effectiveVelocity
        */
        public static final int SlideView_effectiveVelocity = 9;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#maskText}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:maskText
        */
        public static final int SlideView_maskText = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#maskTextMarginLeft}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:maskTextMarginLeft
        */
        public static final int SlideView_maskTextMarginLeft = 2;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#maskTextMarginTop}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:maskTextMarginTop
        */
        public static final int SlideView_maskTextMarginTop = 3;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#maskTextSize}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:maskTextSize
        */
        public static final int SlideView_maskTextSize = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#slidableLength}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:slidableLength
        */
        public static final int SlideView_slidableLength = 7;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#slider}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:slider
        */
        public static final int SlideView_slider = 4;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#sliderMarginLeft}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:sliderMarginLeft
        */
        public static final int SlideView_sliderMarginLeft = 5;
        /**
          <p>This symbol is the offset where the {@link com.ixvevex.paochao.R.attr#sliderMarginTop}
          attribute's value can be found in the {@link #SlideView} array.
          @attr name com.ixvevex.paochao:sliderMarginTop
        */
        public static final int SlideView_sliderMarginTop = 6;
        /** Attributes that can be used with a ToggleButton.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #ToggleButton_animate com.ixvevex.paochao:animate}</code></td><td></td></tr>
          <tr><td><code>{@link #ToggleButton_borderWidth com.ixvevex.paochao:borderWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #ToggleButton_offBorderColor com.ixvevex.paochao:offBorderColor}</code></td><td></td></tr>
          <tr><td><code>{@link #ToggleButton_offColor com.ixvevex.paochao:offColor}</code></td><td></td></tr>
          <tr><td><code>{@link #ToggleButton_onColor com.ixvevex.paochao:onColor}</code></td><td></td></tr>
          <tr><td><code>{@link #ToggleButton_spotColor com.ixvevex.paochao:spotColor}</code></td><td></td></tr>
         </table>
         @see #ToggleButton_animate
         @see #ToggleButton_borderWidth
         @see #ToggleButton_offBorderColor
         @see #ToggleButton_offColor
         @see #ToggleButton_onColor
         @see #ToggleButton_spotColor
       */
        public static final int[] ToggleButton = { 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017 };
        public static final int ToggleButton_animate = 5;
        public static final int ToggleButton_borderWidth = 0;
        public static final int ToggleButton_offBorderColor = 1;
        public static final int ToggleButton_offColor = 2;
        public static final int ToggleButton_onColor = 3;
        public static final int ToggleButton_spotColor = 4;
    };
}
