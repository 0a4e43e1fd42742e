package com.valsarex.tray.admirare;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int pop_right_in=0x7f040002;
        public static final int pop_right_out=0x7f040003;
        public static final int pop_up_in=0x7f040004;
        public static final int pop_up_out=0x7f040005;
        public static final int push_right_in=0x7f040006;
        public static final int push_right_out=0x7f040007;
        public static final int push_up_in=0x7f040008;
        public static final int push_up_out=0x7f040009;
        public static final int slide_down_out=0x7f04000a;
    }
    public static final class attr {
        public static final int auxiliary_view_position=0x7f01000a;
        public static final int confirm_logout=0x7f010000;
        public static final int foreground_color=0x7f010006;
        public static final int horizontal_alignment=0x7f01000b;
        public static final int is_cropped=0x7f010005;
        public static final int login_text=0x7f010001;
        public static final int logout_text=0x7f010002;
        public static final int object_id=0x7f010007;
        public static final int object_type=0x7f010008;
        public static final int preset_size=0x7f010004;
        public static final int style=0x7f010009;
        public static final int tooltip_mode=0x7f010003;
    }
    public static final class color {
        /** * Action Bar Color used to not selected buttons 
         */
        public static final int ACTION_BAR_NOT_SELECTED_ITEM=0x7f07001b;
        /** * Color of background circle 
         */
        public static final int COLOR_BACKGROUND_CIRCLE=0x7f070010;
        /** * Color of background men 
         */
        public static final int COLOR_BACKGROUND_MAN=0x7f070016;
        /** * Color of background woman 
         */
        public static final int COLOR_BACKGROUND_WOMAN=0x7f070015;
        /** * Color of divider list 
         */
        public static final int COLOR_DIVIDER_LIST=0x7f070017;
        /** * Color of dark gray font 
         */
        public static final int COLOR_FONT_DARKGRAY=0x7f070013;
        /** * Color of Light gray font 
         */
        public static final int COLOR_FONT_LIGHT_GRAY=0x7f070012;
        /** * Color menu devider 
         */
        public static final int COLOR_MENU_DIVIDER=0x7f07001a;
        /** * Color of informations texts of my purchases 
         */
        public static final int COLOR_MY_PURCHASES_ITEM=0x7f070019;
        /** * Color of Light gray fonts 
         */
        public static final int COLOR_NEW_FONT_LIGHTGRAY=0x7f070014;
        /** * Color red 
         */
        public static final int COLOR_RED=0x7f070018;
        /** * Color of dark gray shopping 
         */
        public static final int COLOR_SHOPPING_DARKGRAY=0x7f07000e;
        /** * Color of gray shopping 
         */
        public static final int COLOR_SHOPPING_GRAY=0x7f07000d;
        /** * Color of light gray shopping 
         */
        public static final int COLOR_SHOPPING_LIGHTGRAY=0x7f07000f;
        public static final int com_facebook_blue=0x7f070000;
        public static final int com_facebook_button_background_color=0x7f070005;
        public static final int com_facebook_button_background_color_disabled=0x7f070006;
        public static final int com_facebook_button_background_color_pressed=0x7f070007;
        public static final int com_facebook_button_like_background_color_selected=0x7f070008;
        public static final int com_facebook_button_login_silver_background_color=0x7f070009;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f07000a;
        public static final int com_facebook_button_send_background_color=0x7f07000b;
        public static final int com_facebook_button_send_background_color_pressed=0x7f07000c;
        public static final int com_facebook_likeboxcountview_border_color=0x7f070002;
        public static final int com_facebook_likeboxcountview_text_color=0x7f070003;
        public static final int com_facebook_likeview_text_color=0x7f070001;
        public static final int com_facebook_share_button_text_color=0x7f070004;
        public static final int valvoro_pro_color=0x7f070011;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080013;
        public static final int activity_vertical_margin=0x7f080014;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f080005;
        public static final int com_facebook_likeboxcountview_border_width=0x7f080006;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f080004;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f080003;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f080008;
        public static final int com_facebook_likeboxcountview_text_size=0x7f080007;
        public static final int com_facebook_likeview_edge_padding=0x7f080001;
        public static final int com_facebook_likeview_internal_padding=0x7f080002;
        public static final int com_facebook_likeview_text_size=0x7f080000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f080009;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f08000c;
        public static final int com_facebook_share_button_padding_bottom=0x7f08000d;
        public static final int com_facebook_share_button_padding_left=0x7f08000e;
        public static final int com_facebook_share_button_padding_right=0x7f08000f;
        public static final int com_facebook_share_button_padding_top=0x7f080010;
        public static final int com_facebook_share_button_text_size=0x7f080011;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f080012;
    }
    public static final class drawable {
        public static final int add_local=0x7f020000;
        public static final int background=0x7f020001;
        public static final int background_all_white=0x7f020002;
        public static final int background_pressed=0x7f020003;
        public static final int background_pressed_all_white=0x7f020004;
        public static final int background_pressed_without_top_border=0x7f020005;
        public static final int background_without_top_border=0x7f020006;
        public static final int bg_cinza=0x7f020007;
        public static final int bg_default=0x7f020008;
        public static final int calcular_frete_icon=0x7f020009;
        public static final int check=0x7f02000a;
        public static final int com_facebook_button_background=0x7f02000b;
        public static final int com_facebook_button_icon=0x7f02000c;
        public static final int com_facebook_button_like_background=0x7f02000d;
        public static final int com_facebook_button_like_icon_selected=0x7f02000e;
        public static final int com_facebook_button_login_silver_background=0x7f02000f;
        public static final int com_facebook_button_send_background=0x7f020010;
        public static final int com_facebook_button_send_icon=0x7f020011;
        public static final int com_facebook_close=0x7f020012;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020013;
        public static final int com_facebook_profile_picture_blank_square=0x7f020014;
        public static final int com_facebook_tooltip_black_background=0x7f020015;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020016;
        public static final int com_facebook_tooltip_black_topnub=0x7f020017;
        public static final int com_facebook_tooltip_black_xout=0x7f020018;
        public static final int com_facebook_tooltip_blue_background=0x7f020019;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02001a;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02001b;
        public static final int com_facebook_tooltip_blue_xout=0x7f02001c;
        public static final int config_pessoal=0x7f02001d;
        public static final int deletar=0x7f02001e;
        public static final int drawer_shadow=0x7f02001f;
        public static final int editar=0x7f020020;
        public static final int email=0x7f020021;
        public static final int fundo_1315=0x7f020022;
        public static final int ic_action_accept=0x7f020023;
        public static final int ic_action_discard=0x7f020024;
        public static final int ic_action_next_item=0x7f020025;
        public static final int ic_action_overflow=0x7f020026;
        public static final int ic_drawer=0x7f020027;
        /** * Application icon 
         */
        public static final int ic_launcher=0x7f020028;
        public static final int icon_login=0x7f020029;
        public static final int icon_phone=0x7f02002a;
        public static final int icone_excluir_bco=0x7f02002b;
        public static final int icone_mais_info_loja=0x7f02002c;
        public static final int list_item_background=0x7f02002d;
        public static final int list_item_background_all_white=0x7f02002e;
        public static final int list_item_background_without_top_border=0x7f02002f;
        public static final int login=0x7f020030;
        public static final int login_mail_icon=0x7f020031;
        public static final int login_pass_icon=0x7f020032;
        public static final int logo_pro=0x7f020033;
        public static final int logo_valvoro=0x7f020034;
        public static final int logo_vitrinapro=0x7f020035;
        public static final int logomobfirst=0x7f020036;
        public static final int lupa=0x7f020037;
        public static final int mandar_email=0x7f020038;
        public static final int menu_android=0x7f020039;
        public static final int messenger_bubble_large_blue=0x7f02003a;
        public static final int messenger_bubble_large_white=0x7f02003b;
        public static final int messenger_bubble_small_blue=0x7f02003c;
        public static final int messenger_bubble_small_white=0x7f02003d;
        public static final int messenger_button_blue_bg_round=0x7f02003e;
        public static final int messenger_button_blue_bg_selector=0x7f02003f;
        public static final int messenger_button_send_round_shadow=0x7f020040;
        public static final int messenger_button_white_bg_round=0x7f020041;
        public static final int messenger_button_white_bg_selector=0x7f020042;
        public static final int meus_enderecos=0x7f020043;
        public static final int minhas_compras=0x7f020044;
        public static final int navigation_next_item=0x7f020045;
        public static final int navigation_refresh=0x7f020046;
        public static final int open_cart_no_image=0x7f020047;
        public static final int placeholder=0x7f020048;
        public static final int polaroid_centro=0x7f020049;
        /** * Polaroid files 
         */
        public static final int polaroid_dir=0x7f02004a;
        public static final int polaroid_esq=0x7f02004b;
        public static final int product_background=0x7f02004c;
        public static final int sair=0x7f02004d;
        public static final int seta_dir=0x7f02004e;
        public static final int seta_seletor=0x7f02004f;
        public static final int seta_topo_categorias=0x7f020050;
        public static final int setinha=0x7f020051;
        public static final int shopping_cart=0x7f020052;
        public static final int sombra_topo=0x7f020053;
        public static final int splash_screen=0x7f020054;
        public static final int telefone=0x7f020055;
        public static final int textura=0x7f020056;
        public static final int themelogo=0x7f020057;
        public static final int todos_produtos=0x7f020058;
        public static final int vou_levar_icon=0x7f020059;
    }
    public static final class id {
        public static final int action_bar_view_icon_center=0x7f0a0015;
        public static final int action_bar_view_icon_left=0x7f0a0012;
        public static final int action_bar_view_icon_right=0x7f0a0016;
        public static final int action_bar_view_layout_center=0x7f0a0013;
        public static final int action_bar_view_text_center=0x7f0a0014;
        public static final int action_settings=0x7f0a00f9;
        public static final int actitivy_form_send_catalog_product_button=0x7f0a004d;
        public static final int actitivy_form_send_catalog_product_email=0x7f0a004a;
        public static final int actitivy_form_send_catalog_product_message=0x7f0a004c;
        public static final int actitivy_form_send_catalog_product_name=0x7f0a0049;
        public static final int actitivy_form_send_catalog_product_phone=0x7f0a004b;
        public static final int actitivy_form_send_catalog_user_information=0x7f0a0048;
        public static final int activity_cart_button_confirm=0x7f0a0019;
        public static final int activity_cart_button_confirm_title=0x7f0a001a;
        public static final int activity_cart_list_itens=0x7f0a0018;
        public static final int activity_cart_productsnotfound=0x7f0a0017;
        public static final int activity_change_fragment_layout_root=0x7f0a001b;
        public static final int activity_change_user_information_button=0x7f0a0026;
        public static final int activity_change_user_information_email_information=0x7f0a001e;
        public static final int activity_change_user_information_email_text=0x7f0a001f;
        public static final int activity_change_user_information_firstname_information=0x7f0a0020;
        public static final int activity_change_user_information_firstname_text=0x7f0a0021;
        public static final int activity_change_user_information_lastname_information=0x7f0a0022;
        public static final int activity_change_user_information_lastname_text=0x7f0a0023;
        public static final int activity_change_user_information_phone_information=0x7f0a0024;
        public static final int activity_change_user_information_phone_text=0x7f0a0025;
        public static final int activity_change_user_information_title=0x7f0a001d;
        public static final int activity_confirm_button_confirm=0x7f0a0028;
        public static final int activity_confirm_button_confirm_title=0x7f0a0029;
        public static final int activity_confirm_list_itens=0x7f0a0027;
        public static final int activity_flow_address_button_add_address=0x7f0a0038;
        public static final int activity_flow_address_button_add_address_title=0x7f0a0039;
        public static final int activity_flow_address_button_send=0x7f0a003a;
        public static final int activity_flow_address_button_send_image=0x7f0a003c;
        public static final int activity_flow_address_button_send_title=0x7f0a003b;
        public static final int activity_flow_address_creater_address_button=0x7f0a0046;
        public static final int activity_flow_address_creater_address_button_title=0x7f0a0047;
        public static final int activity_flow_address_creater_address_city=0x7f0a0041;
        public static final int activity_flow_address_creater_address_line_1=0x7f0a0043;
        public static final int activity_flow_address_creater_address_line_2=0x7f0a0045;
        public static final int activity_flow_address_creater_address_neighborhood=0x7f0a0042;
        public static final int activity_flow_address_creater_address_number=0x7f0a0044;
        public static final int activity_flow_address_creater_address_postal_code=0x7f0a003f;
        public static final int activity_flow_address_creater_address_state=0x7f0a0040;
        public static final int activity_flow_address_creater_address_title=0x7f0a003e;
        public static final int activity_flow_address_creater_layout_root=0x7f0a003d;
        public static final int activity_flow_address_layout_address=0x7f0a0037;
        public static final int activity_flow_create_account_button=0x7f0a0068;
        public static final int activity_flow_create_account_button_title=0x7f0a0069;
        public static final int activity_flow_create_account_cpf_title=0x7f0a005b;
        public static final int activity_flow_create_account_email=0x7f0a0059;
        public static final int activity_flow_create_account_email_confirm=0x7f0a005a;
        public static final int activity_flow_create_account_first_name=0x7f0a0061;
        public static final int activity_flow_create_account_last_name=0x7f0a0062;
        public static final int activity_flow_create_account_name_title=0x7f0a0060;
        public static final int activity_flow_create_account_password=0x7f0a0066;
        public static final int activity_flow_create_account_password_confirmation=0x7f0a0067;
        public static final int activity_flow_create_account_password_title=0x7f0a0065;
        public static final int activity_flow_create_account_phone=0x7f0a0064;
        public static final int activity_flow_create_account_phone_title=0x7f0a0063;
        public static final int activity_flow_create_account_title=0x7f0a0058;
        public static final int activity_flow_create_account_user_cpf=0x7f0a005d;
        public static final int activity_flow_create_account_user_rg=0x7f0a005f;
        public static final int activity_flow_login_step_2_button=0x7f0a0054;
        public static final int activity_flow_login_step_2_button_title=0x7f0a0055;
        public static final int activity_flow_login_step_2_email=0x7f0a0052;
        public static final int activity_flow_login_step_2_forget=0x7f0a0056;
        public static final int activity_flow_login_step_2_password=0x7f0a0053;
        public static final int activity_flow_login_step_2_title_1=0x7f0a0051;
        public static final int activity_flow_login_step_2_title_2=0x7f0a0057;
        public static final int activity_launcher_image=0x7f0a004f;
        public static final int activity_launcher_view_base=0x7f0a004e;
        public static final int activity_main_cart_button=0x7f0a006c;
        public static final int activity_my_purchases_productsnotfound=0x7f0a006d;
        public static final int activity_payment_list_itens=0x7f0a0070;
        public static final int activity_product_description_text_view=0x7f0a007f;
        public static final int activity_product_description_web_view=0x7f0a0080;
        public static final int activity_product_main_layout=0x7f0a0072;
        public static final int activity_product_scroll_view=0x7f0a0071;
        public static final int activity_shipping_list_itens=0x7f0a0082;
        public static final int activity_shipping_list_scroll=0x7f0a0081;
        public static final int activity_user_settings_logout_layout=0x7f0a008a;
        public static final int activity_user_settings_logout_title=0x7f0a008b;
        public static final int activity_user_settings_my_address_layout=0x7f0a0086;
        public static final int activity_user_settings_my_address_title=0x7f0a0087;
        public static final int activity_user_settings_my_email_layout=0x7f0a0084;
        public static final int activity_user_settings_my_email_title=0x7f0a0085;
        public static final int activity_user_settings_my_purchases_layout=0x7f0a0088;
        public static final int activity_user_settings_my_purchases_title=0x7f0a0089;
        public static final int activity_web_view_browser=0x7f0a008c;
        public static final int automatic=0x7f0a0000;
        public static final int bottom=0x7f0a000c;
        public static final int box_count=0x7f0a0009;
        public static final int btnCalculateFreight=0x7f0a009d;
        public static final int btnUnavailableStore=0x7f0a00aa;
        public static final int btndialogGeneric=0x7f0a009f;
        public static final int button=0x7f0a000a;
        public static final int center=0x7f0a000f;
        public static final int com_facebook_body_frame=0x7f0a008f;
        public static final int com_facebook_button_xout=0x7f0a0091;
        public static final int com_facebook_fragment_container=0x7f0a008d;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a008e;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a0093;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a0092;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0090;
        public static final int create_account_user_cpf_container=0x7f0a005c;
        public static final int create_account_user_rg_container=0x7f0a005e;
        public static final int dialogGenericTitle=0x7f0a009e;
        public static final int dialog_confirm_exit_Title=0x7f0a0098;
        public static final int dialog_confirm_exit_btnNO=0x7f0a009b;
        public static final int dialog_confirm_exit_btnYES=0x7f0a009a;
        public static final int dialog_confirm_exit_layout_buttons=0x7f0a0099;
        public static final int display_always=0x7f0a0001;
        public static final int gridShopping=0x7f0a00f3;
        public static final int inline=0x7f0a000d;
        public static final int item_label=0x7f0a00c5;
        public static final int large=0x7f0a0003;
        public static final int layout_column_left=0x7f0a00f4;
        public static final int layout_column_right=0x7f0a00f5;
        public static final int layout_linear_root=0x7f0a00ef;
        public static final int layout_root_item=0x7f0a00c4;
        public static final int layout_scroll_root=0x7f0a00ee;
        public static final int left=0x7f0a0010;
        public static final int messenger_send_button=0x7f0a0094;
        public static final int never_display=0x7f0a0002;
        public static final int normal=0x7f0a0004;
        public static final int observableScrollView1=0x7f0a0036;
        public static final int open_graph=0x7f0a0006;
        public static final int page=0x7f0a0007;
        public static final int product_image=0x7f0a00ea;
        public static final int product_name=0x7f0a00eb;
        public static final int product_price_new=0x7f0a00ed;
        public static final int product_price_older=0x7f0a00ec;
        public static final int product_view_button_cart=0x7f0a007e;
        public static final int product_view_button_description=0x7f0a007b;
        public static final int product_view_layout_marker=0x7f0a0076;
        public static final int product_view_layout_scroll_product=0x7f0a0074;
        public static final int product_view_option_spinner=0x7f0a007d;
        public static final int product_view_option_title=0x7f0a007c;
        public static final int product_view_price_line_divider=0x7f0a007a;
        public static final int product_view_price_new=0x7f0a0079;
        public static final int product_view_price_old=0x7f0a0078;
        public static final int product_view_scroll=0x7f0a0073;
        public static final int product_view_single_product=0x7f0a0075;
        public static final int product_view_title=0x7f0a0077;
        public static final int progressBar1=0x7f0a0050;
        public static final int right=0x7f0a0011;
        public static final int small=0x7f0a0005;
        public static final int standard=0x7f0a000b;
        public static final int textCalculateFreight=0x7f0a009c;
        public static final int textUnavailableTitle=0x7f0a00a9;
        public static final int textView=0x7f0a006a;
        public static final int top=0x7f0a000e;
        public static final int unknown=0x7f0a0008;
        public static final int viewDummy=0x7f0a001c;
        public static final int viewPagerBase=0x7f0a006b;
        public static final int view_address_item_check=0x7f0a0096;
        public static final int view_address_item_description=0x7f0a0095;
        public static final int view_address_item_edit=0x7f0a0097;
        public static final int view_credit_cart_button=0x7f0a0034;
        public static final int view_credit_cart_button_title=0x7f0a0035;
        public static final int view_credit_cart_cvv=0x7f0a0031;
        public static final int view_credit_cart_layout_root=0x7f0a002b;
        public static final int view_credit_cart_month=0x7f0a002f;
        public static final int view_credit_cart_number=0x7f0a002e;
        public static final int view_credit_cart_observableScrollView=0x7f0a002a;
        public static final int view_credit_cart_owner=0x7f0a002d;
        public static final int view_credit_cart_split=0x7f0a0033;
        public static final int view_credit_cart_split_title=0x7f0a0032;
        public static final int view_credit_cart_title=0x7f0a002c;
        public static final int view_credit_cart_year=0x7f0a0030;
        public static final int view_dialog_payments_failure_email_text=0x7f0a00a3;
        public static final int view_dialog_payments_failure_failure_text=0x7f0a00a0;
        public static final int view_dialog_payments_failure_failure_to_finish_text=0x7f0a00a1;
        public static final int view_dialog_payments_failure_ok_btn=0x7f0a00a4;
        public static final int view_dialog_payments_failure_send_email_text=0x7f0a00a2;
        public static final int view_dialog_payments_sucess_congratulations_text=0x7f0a00a5;
        public static final int view_dialog_payments_sucess_email_text=0x7f0a00a7;
        public static final int view_dialog_payments_sucess_ok_btn=0x7f0a00a8;
        public static final int view_dialog_payments_sucess_send_information_text=0x7f0a00a6;
        public static final int view_fragment_left_layout_search=0x7f0a00af;
        public static final int view_fragment_left_list_categories=0x7f0a00b1;
        public static final int view_fragment_left_menu_banner_1=0x7f0a00ad;
        public static final int view_fragment_left_menu_banner_2=0x7f0a00ae;
        public static final int view_fragment_left_menu_banner_layout=0x7f0a00ac;
        public static final int view_fragment_left_menu_logo=0x7f0a00ab;
        public static final int view_fragment_left_search=0x7f0a00b0;
        public static final int view_fragment_menu_category_icon_divider=0x7f0a00b2;
        public static final int view_fragment_menu_category_icon_image=0x7f0a00b3;
        public static final int view_fragment_menu_category_icon_title=0x7f0a00b4;
        public static final int view_fragment_right_menu_account=0x7f0a00c1;
        public static final int view_fragment_right_menu_account_layout=0x7f0a00c0;
        public static final int view_fragment_right_menu_company_address=0x7f0a00bc;
        public static final int view_fragment_right_menu_company_address_layout=0x7f0a00bb;
        public static final int view_fragment_right_menu_company_address_root=0x7f0a00ba;
        public static final int view_fragment_right_menu_company_email=0x7f0a00b9;
        public static final int view_fragment_right_menu_company_logo_image=0x7f0a00b6;
        public static final int view_fragment_right_menu_company_name=0x7f0a00b7;
        public static final int view_fragment_right_menu_company_phone=0x7f0a00bd;
        public static final int view_fragment_right_menu_company_phone_number=0x7f0a00be;
        public static final int view_fragment_right_menu_company_send_email=0x7f0a00b8;
        public static final int view_fragment_right_menu_layout_powerby=0x7f0a00c2;
        public static final int view_fragment_right_menu_layout_root=0x7f0a00b5;
        public static final int view_fragment_right_menu_login=0x7f0a00bf;
        public static final int view_fragment_right_menu_login_layout=0x7f0a0083;
        public static final int view_fragment_right_menu_powerby=0x7f0a00c3;
        public static final int view_item_cart_product_delete=0x7f0a00ce;
        public static final int view_item_cart_product_image=0x7f0a00c6;
        public static final int view_item_cart_product_name_text=0x7f0a00c7;
        public static final int view_item_cart_product_option_text=0x7f0a00c8;
        public static final int view_item_cart_product_price_total_text=0x7f0a00ca;
        public static final int view_item_cart_product_price_unit_text=0x7f0a00c9;
        public static final int view_item_cart_product_quantity_edit=0x7f0a00cc;
        public static final int view_item_cart_product_quantity_title=0x7f0a00cb;
        public static final int view_item_cart_product_stock_title=0x7f0a00cd;
        public static final int view_item_cart_text=0x7f0a00d2;
        public static final int view_item_cart_title=0x7f0a00d1;
        public static final int view_item_cart_total_text=0x7f0a00d0;
        public static final int view_item_cart_total_title=0x7f0a00cf;
        public static final int view_item_confirm_quantity_text=0x7f0a00d5;
        public static final int view_item_confirm_quantity_title=0x7f0a00d4;
        public static final int view_item_confirm_title=0x7f0a00d3;
        public static final int view_item_confirm_total_value=0x7f0a00d6;
        public static final int view_item_my_purchases_product_color_text=0x7f0a00db;
        public static final int view_item_my_purchases_product_date_text=0x7f0a00dd;
        public static final int view_item_my_purchases_product_image=0x7f0a00d7;
        public static final int view_item_my_purchases_product_price_text=0x7f0a00d9;
        public static final int view_item_my_purchases_product_quantity_text=0x7f0a00da;
        public static final int view_item_my_purchases_product_size_text=0x7f0a00dc;
        public static final int view_item_my_purchases_product_title_text=0x7f0a00d8;
        public static final int view_item_payment_image=0x7f0a00df;
        public static final int view_item_payment_name_text=0x7f0a00de;
        public static final int view_item_shipping_quote_title=0x7f0a00e0;
        public static final int view_item_shipping_quote_value=0x7f0a00e1;
        public static final int view_menu_drop_down_root_view=0x7f0a00e3;
        public static final int view_menu_drop_down_view_layout_base=0x7f0a00e2;
        public static final int view_my_purchases_layout_column=0x7f0a006f;
        public static final int view_my_purchases_layout_scroll_root=0x7f0a006e;
        public static final int view_product_flow_color=0x7f0a00e7;
        public static final int view_product_flow_image=0x7f0a00e4;
        public static final int view_product_flow_purchase_image=0x7f0a00e9;
        public static final int view_product_flow_size=0x7f0a00e6;
        public static final int view_product_flow_title=0x7f0a00e5;
        public static final int view_product_flow_value=0x7f0a00e8;
        public static final int view_shopping_productsnotfound=0x7f0a00f2;
        public static final int view_shopping_pull_refresh_progress=0x7f0a00f1;
        public static final int view_shopping_refreshAnimation=0x7f0a00f0;
        public static final int view_shopping_view_progress=0x7f0a00f6;
        public static final int view_shopping_view_progress_bar=0x7f0a00f7;
        public static final int view_shopping_view_progress_title=0x7f0a00f8;
    }
    public static final class layout {
        public static final int action_bar_view=0x7f030000;
        public static final int action_bar_view_normal=0x7f030001;
        public static final int activity_cart=0x7f030002;
        public static final int activity_change_address=0x7f030003;
        public static final int activity_change_user_information=0x7f030004;
        public static final int activity_confirm=0x7f030005;
        public static final int activity_credit_card=0x7f030006;
        public static final int activity_flow_address_choice=0x7f030007;
        public static final int activity_flow_address_creater=0x7f030008;
        public static final int activity_form_send_catalog=0x7f030009;
        public static final int activity_launcher=0x7f03000a;
        public static final int activity_login_account=0x7f03000b;
        public static final int activity_login_create_account=0x7f03000c;
        public static final int activity_main=0x7f03000d;
        public static final int activity_main_view=0x7f03000e;
        public static final int activity_my_purchases=0x7f03000f;
        public static final int activity_payment_methods=0x7f030010;
        public static final int activity_product=0x7f030011;
        public static final int activity_product_description=0x7f030012;
        public static final int activity_shipping_methods=0x7f030013;
        public static final int activity_user_settings=0x7f030014;
        public static final int activity_web_view=0x7f030015;
        public static final int com_facebook_activity_layout=0x7f030016;
        public static final int com_facebook_login_fragment=0x7f030017;
        public static final int com_facebook_tooltip_bubble=0x7f030018;
        public static final int messenger_button_send_blue_large=0x7f030019;
        public static final int messenger_button_send_blue_round=0x7f03001a;
        public static final int messenger_button_send_blue_small=0x7f03001b;
        public static final int messenger_button_send_white_large=0x7f03001c;
        public static final int messenger_button_send_white_round=0x7f03001d;
        public static final int messenger_button_send_white_small=0x7f03001e;
        public static final int view_address_item=0x7f03001f;
        public static final int view_dialog_confirm_exit=0x7f030020;
        public static final int view_dialog_freight=0x7f030021;
        public static final int view_dialog_generic=0x7f030022;
        public static final int view_dialog_payment_failure=0x7f030023;
        public static final int view_dialog_payment_sucess=0x7f030024;
        public static final int view_dialog_unavailablestore=0x7f030025;
        public static final int view_fragment_left_menu=0x7f030026;
        public static final int view_fragment_left_menu_category_icon=0x7f030027;
        public static final int view_fragment_right_menu=0x7f030028;
        public static final int view_item_address_choice=0x7f030029;
        public static final int view_item_cart=0x7f03002a;
        public static final int view_item_cart_total=0x7f03002b;
        public static final int view_item_cart_total_item=0x7f03002c;
        public static final int view_item_confirm=0x7f03002d;
        public static final int view_item_menu=0x7f03002e;
        public static final int view_item_menu_header=0x7f03002f;
        public static final int view_item_my_purchases=0x7f030030;
        public static final int view_item_payment=0x7f030031;
        public static final int view_item_shipping=0x7f030032;
        public static final int view_menu_drop_down=0x7f030033;
        public static final int view_my_purchases=0x7f030034;
        public static final int view_product_flow=0x7f030035;
        public static final int view_product_icon=0x7f030036;
        public static final int view_shopping=0x7f030037;
    }
    public static final class menu {
        public static final int payment=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f0500a9;
        public static final int addaddress=0x7f05003c;
        public static final int addnewaddress=0x7f05003a;
        public static final int address=0x7f05003e;
        public static final int address_delivery=0x7f05002d;
        public static final int alias=0x7f050037;
        public static final int already_valvoro1=0x7f050073;
        public static final int already_valvoro2=0x7f050074;
        public static final int app_name=0x7f050000;
        public static final int birth_date=0x7f050062;
        public static final int birth_date_hint=0x7f05005a;
        public static final int buy=0x7f05001d;
        public static final int buyresume=0x7f05002b;
        public static final int calculate=0x7f050029;
        public static final int calculate_freight=0x7f050027;
        public static final int card_information=0x7f050047;
        public static final int card_number=0x7f050049;
        public static final int card_number_payments=0x7f05004e;
        public static final int card_owner=0x7f05004b;
        public static final int card_owner_CPF=0x7f05004f;
        public static final int card_owner_birth_date=0x7f050051;
        public static final int card_owner_name=0x7f05004c;
        public static final int card_owner_phone_number=0x7f050050;
        public static final int card_safe_code=0x7f05004d;
        public static final int card_vality=0x7f05004a;
        public static final int catalog_information=0x7f0500a0;
        public static final int cep=0x7f050030;
        public static final int changepassword=0x7f05009f;
        public static final int checkout=0x7f050045;
        public static final int city=0x7f050032;
        public static final int color=0x7f050087;
        public static final int colorChoice=0x7f05002c;
        public static final int com_facebook_image_download_unknown_error=0x7f050011;
        public static final int com_facebook_internet_permission_error_message=0x7f05000f;
        public static final int com_facebook_internet_permission_error_title=0x7f05000e;
        public static final int com_facebook_like_button_liked=0x7f050005;
        public static final int com_facebook_like_button_not_liked=0x7f050004;
        public static final int com_facebook_loading=0x7f05000d;
        public static final int com_facebook_loginview_cancel_action=0x7f05000c;
        public static final int com_facebook_loginview_log_in_button=0x7f050007;
        public static final int com_facebook_loginview_log_in_button_long=0x7f050008;
        public static final int com_facebook_loginview_log_out_action=0x7f05000b;
        public static final int com_facebook_loginview_log_out_button=0x7f050006;
        public static final int com_facebook_loginview_logged_in_as=0x7f050009;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f05000a;
        public static final int com_facebook_send_button_text=0x7f050013;
        public static final int com_facebook_share_button_text=0x7f050012;
        public static final int com_facebook_tooltip_default=0x7f050010;
        public static final int complement=0x7f050036;
        public static final int confirmation=0x7f05006f;
        public static final int confirmcheckOut=0x7f050046;
        public static final int confirmexit=0x7f050083;
        public static final int congratulations=0x7f05008c;
        public static final int connectionerror=0x7f05007f;
        public static final int create_account=0x7f050058;
        public static final int credit_card=0x7f050042;
        public static final int credit_cart_card_number=0x7f0500a4;
        public static final int credit_cart_cvv=0x7f0500a7;
        public static final int credit_cart_month_expirate=0x7f0500a5;
        public static final int credit_cart_owner=0x7f0500a3;
        public static final int credit_cart_split_title=0x7f0500a2;
        public static final int credit_cart_title=0x7f0500a1;
        public static final int credit_cart_year_expirate=0x7f0500a6;
        public static final int date=0x7f05009d;
        public static final int deleteaddress=0x7f050040;
        public static final int description=0x7f050085;
        public static final int editaddress=0x7f050041;
        public static final int email=0x7f050067;
        public static final int email_confirmation=0x7f050059;
        public static final int email_suporte=0x7f050091;
        public static final int facebook_app_id=0x7f050014;
        public static final int failure=0x7f05008e;
        public static final int failure_send_email=0x7f050090;
        public static final int failure_to_finish=0x7f05008f;
        public static final int finish=0x7f050052;
        public static final int firstname=0x7f050068;
        public static final int freight=0x7f050022;
        public static final int freight_information=0x7f050025;
        public static final int full_name=0x7f05005c;
        public static final int ga_property_id=0x7f050015;
        public static final int genere=0x7f05005b;
        public static final int go=0x7f050079;
        public static final int hasnt_account=0x7f05007b;
        public static final int hello_world=0x7f050001;
        public static final int identifier=0x7f05003d;
        public static final int info_password=0x7f050077;
        public static final int information=0x7f05006d;
        public static final int insert_email_flow_1=0x7f050057;
        public static final int insert_freight=0x7f050026;
        public static final int insert_freight_dialog=0x7f050028;
        public static final int invalid_CEP=0x7f050092;
        public static final int lastname=0x7f050069;
        public static final int login=0x7f050099;
        public static final int man=0x7f050072;
        public static final int message=0x7f05007c;
        public static final int messenger_send_button_text=0x7f050003;
        public static final int my_account=0x7f050093;
        public static final int my_purchases=0x7f050094;
        public static final int my_settings=0x7f050095;
        public static final int myaddress=0x7f050098;
        public static final int myemail=0x7f050096;
        public static final int myinformations=0x7f050097;
        public static final int name=0x7f05006a;
        public static final int neighborhood=0x7f050033;
        public static final int next=0x7f050038;
        public static final int no=0x7f050082;
        public static final int not_remember=0x7f050076;
        public static final int number=0x7f050035;
        public static final int ok=0x7f05006e;
        public static final int on_request=0x7f05001f;
        public static final int on_request_message=0x7f050020;
        public static final int order_freight_free=0x7f050018;
        public static final int order_price=0x7f050016;
        public static final int order_promotion=0x7f050019;
        public static final int order_time=0x7f050017;
        public static final int out=0x7f05009a;
        public static final int pagseguro=0x7f050044;
        public static final int password=0x7f050064;
        public static final int passwordError=0x7f050080;
        public static final int password_confirmation=0x7f050066;
        public static final int password_forget=0x7f050078;
        public static final int password_title=0x7f050065;
        public static final int pay_pagseguro=0x7f050056;
        public static final int pay_paypal=0x7f050054;
        public static final int paymenths=0x7f05002f;
        public static final int paypal=0x7f050043;
        public static final int personal_Id_cpf=0x7f05005f;
        public static final int personal_Id_hint=0x7f050060;
        public static final int personal_Id_rg=0x7f05005e;
        public static final int personal_Id_rg_cpf=0x7f05005d;
        public static final int personal_information=0x7f05002e;
        public static final int personal_rg_hint=0x7f050061;
        public static final int phone=0x7f05006c;
        public static final int phone_title=0x7f05006b;
        public static final int powerBy=0x7f05009b;
        public static final int product=0x7f050023;
        public static final int productsnotfound=0x7f05001c;
        public static final int quantity=0x7f050088;
        public static final int refresh=0x7f05001a;
        public static final int remember_password=0x7f050075;
        public static final int resume=0x7f050084;
        public static final int save=0x7f05009e;
        public static final int saveaddress=0x7f05003f;
        public static final int search=0x7f05001b;
        public static final int see_description=0x7f050021;
        public static final int select_card_brand=0x7f050048;
        public static final int select_pagseguro=0x7f050055;
        public static final int select_paypal=0x7f050053;
        public static final int send=0x7f05007d;
        public static final int send_information=0x7f05008d;
        public static final int send_token=0x7f05007a;
        public static final int sendtoaddress=0x7f050039;
        public static final int size=0x7f050086;
        public static final int state=0x7f050031;
        public static final int stock=0x7f050089;
        public static final int street=0x7f050034;
        public static final int take=0x7f05008a;
        public static final int talk=0x7f05009c;
        public static final int title_activity_analytics=0x7f0500aa;
        public static final int title_activity_cart=0x7f0500ab;
        public static final int title_activity_confirm=0x7f0500ae;
        public static final int title_activity_credit_card=0x7f0500af;
        public static final int title_activity_main=0x7f050002;
        public static final int title_activity_payment=0x7f0500a8;
        public static final int title_activity_payment_methods=0x7f0500ad;
        public static final int title_activity_product_description=0x7f0500b0;
        public static final int title_activity_shipping_methods=0x7f0500ac;
        public static final int total=0x7f050024;
        public static final int unavailable=0x7f05007e;
        public static final int updateaddress=0x7f05003b;
        public static final int username=0x7f050063;
        public static final int value=0x7f05008b;
        public static final int want=0x7f05001e;
        public static final int withoutdescription=0x7f05002a;
        public static final int woman=0x7f050071;
        public static final int yes=0x7f050081;
        public static final int you_are=0x7f050070;
    }
    public static final class style {
        /** 
        Base application theme.
         */
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int MessengerButton=0x7f060002;
        public static final int MessengerButtonText=0x7f060009;
        public static final int MessengerButtonText_Blue=0x7f06000a;
        public static final int MessengerButtonText_Blue_Large=0x7f06000b;
        public static final int MessengerButtonText_Blue_Small=0x7f06000c;
        public static final int MessengerButtonText_White=0x7f06000d;
        public static final int MessengerButtonText_White_Large=0x7f06000e;
        public static final int MessengerButtonText_White_Small=0x7f06000f;
        public static final int MessengerButton_Blue=0x7f060003;
        public static final int MessengerButton_Blue_Large=0x7f060004;
        public static final int MessengerButton_Blue_Small=0x7f060005;
        public static final int MessengerButton_White=0x7f060006;
        public static final int MessengerButton_White_Large=0x7f060007;
        public static final int MessengerButton_White_Small=0x7f060008;
        public static final int com_facebook_button=0x7f060011;
        public static final int com_facebook_button_like=0x7f060012;
        public static final int com_facebook_button_send=0x7f060015;
        public static final int com_facebook_button_share=0x7f060016;
        public static final int com_facebook_loginview_default_style=0x7f060013;
        public static final int com_facebook_loginview_silver_style=0x7f060014;
        public static final int themeDialog=0x7f060017;
        public static final int tooltip_bubble_text=0x7f060010;
    }
    public static final class styleable {
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#auxiliary_view_position}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_auxiliary_view_position=4;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#foreground_color}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_foreground_color=0;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#horizontal_alignment}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_horizontal_alignment=5;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#object_id}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_object_id=1;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#object_type}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_object_type=2;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#style}
    attribute's value can be found in the {@link #com_facebook_like_view} array.
        */
        public static final int com_facebook_like_view_style=3;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#confirm_logout}
    attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_confirm_logout=0;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#login_text}
    attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_login_text=1;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#logout_text}
    attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_logout_text=2;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#tooltip_mode}
    attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_tooltip_mode=3;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#is_cropped}
    attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        /** <p>This symbol is the offset where the {@link com.valsarex.tray.admirare.R.attr#preset_size}
    attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_preset_size=0;
        /** Attributes that can be used with a com_facebook_like_view.
           @see #com_facebook_like_view_auxiliary_view_position
           @see #com_facebook_like_view_foreground_color
           @see #com_facebook_like_view_horizontal_alignment
           @see #com_facebook_like_view_object_id
           @see #com_facebook_like_view_object_type
           @see #com_facebook_like_view_style
         */
        public static final int[] com_facebook_like_view={
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b
        };
        /** Attributes that can be used with a com_facebook_login_view.
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
           @see #com_facebook_login_view_tooltip_mode
         */
        public static final int[] com_facebook_login_view={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view={
            0x7f010004, 0x7f010005
        };
    }
}
