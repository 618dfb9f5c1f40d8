/*
 * Mirrors resource ids from com.quatetix.system.R in nested classes named after the resource
 * kinds, so code here can write R2.id.x or R2.layout.x. javac makes such a field a compile-time
 * constant, fit for annotation arguments and switch labels, only when the field it copies is a
 * constant too. Otherwise the value is set when the nested class is first initialized.
 */
package app.chat.config;

/** ButterKnife resource ids of this module; each field is the R value of the same name. */
public final class R2 {
    /**
     * A single entry, kept in its own nested class so it reads as R2.color.colorPrimary.
     */
    public static final class color {
        public static final int colorPrimary = com.quatetix.system.R.color.colorPrimary;
    }
    /**
     * Entries in every group stay in name order, which makes a missing entry easy to spot. A
     * second field of the same name in one group would not compile.
     */
    public static final class drawable {
        public static final int aurora_headicon_default = com.quatetix.system.R.drawable.aurora_headicon_default;
        public static final int ic_chevron_left_white = com.quatetix.system.R.drawable.ic_chevron_left_white;
        public static final int ic_error = com.quatetix.system.R.drawable.ic_error;
    }
    /**
     * Every name here must also exist under com.quatetix.system.R.id, or R2 fails to compile.
     * Renaming an id means changing both the field name and its right-hand side.
     */
    public static final class id {
        public static final int bt_send_to_service = com.quatetix.system.R.id.bt_send_to_service;
        public static final int btn_cancel = com.quatetix.system.R.id.btn_cancel;
        public static final int btn_down = com.quatetix.system.R.id.btn_down;
        public static final int btn_sure = com.quatetix.system.R.id.btn_sure;
        public static final int chat_view = com.quatetix.system.R.id.chat_view;
        /**
         * Nine ids, from easy_alert_dialog_layout to easy_dialog_title_view, share the easy_
         * prefix with the layout easy_alert_dialog_default_layout below.
         */
        public static final int easy_alert_dialog_layout = com.quatetix.system.R.id.easy_alert_dialog_layout;
        public static final int easy_dialog_btn_divide_view = com.quatetix.system.R.id.easy_dialog_btn_divide_view;
        public static final int easy_dialog_message_2 = com.quatetix.system.R.id.easy_dialog_message_2;
        public static final int easy_dialog_message_text_view = com.quatetix.system.R.id.easy_dialog_message_text_view;
        public static final int easy_dialog_negative_btn = com.quatetix.system.R.id.easy_dialog_negative_btn;
        public static final int easy_dialog_positive_btn = com.quatetix.system.R.id.easy_dialog_positive_btn;
        public static final int easy_dialog_title_button = com.quatetix.system.R.id.easy_dialog_title_button;
        public static final int easy_dialog_title_text_view = com.quatetix.system.R.id.easy_dialog_title_text_view;
        public static final int easy_dialog_title_view = com.quatetix.system.R.id.easy_dialog_title_view;
        public static final int ed_feedback = com.quatetix.system.R.id.ed_feedback;
        public static final int feedback_text = com.quatetix.system.R.id.feedback_text;
        public static final int file_name = com.quatetix.system.R.id.file_name;
        public static final int iv_back = com.quatetix.system.R.id.iv_back;
        /**
         * Three numbered feature ids; a fourth would need its own field here as well as the
         * resource.
         */
        public static final int iv_feature_1 = com.quatetix.system.R.id.iv_feature_1;
        public static final int iv_feature_2 = com.quatetix.system.R.id.iv_feature_2;
        public static final int iv_feature_3 = com.quatetix.system.R.id.iv_feature_3;
        public static final int iv_goods_pic = com.quatetix.system.R.id.iv_goods_pic;
        public static final int jmui_commit_btn = com.quatetix.system.R.id.jmui_commit_btn;
        public static final int jmui_title_left = com.quatetix.system.R.id.jmui_title_left;
        public static final int jmui_title_tv = com.quatetix.system.R.id.jmui_title_tv;
        public static final int ll_product_info = com.quatetix.system.R.id.ll_product_info;
        public static final int ll_root = com.quatetix.system.R.id.ll_root;
        public static final int process_num = com.quatetix.system.R.id.process_num;
        public static final int processbar = com.quatetix.system.R.id.processbar;
        /**
         * The only camel-case id besides tv_titleName, because the field name copies the resource
         * name exactly, case included.
         */
        public static final int recyclerView = com.quatetix.system.R.id.recyclerView;
        public static final int return_btn = com.quatetix.system.R.id.return_btn;
        public static final int tv_count = com.quatetix.system.R.id.tv_count;
        public static final int tv_goods_name = com.quatetix.system.R.id.tv_goods_name;
        public static final int tv_goods_price = com.quatetix.system.R.id.tv_goods_price;
        public static final int tv_time = com.quatetix.system.R.id.tv_time;
        public static final int tv_titleName = com.quatetix.system.R.id.tv_titleName;
    }
    /**
     * The item_my_receive_ entries cover photo, text and voice. On the sending side, photo and
     * text use item_my_send_ and voice uses item_send_voice.
     */
    public static final class layout {
        public static final int activity_base = com.quatetix.system.R.layout.activity_base;
        public static final int activity_chat_lib = com.quatetix.system.R.layout.activity_chat_lib;
        public static final int activity_down_load = com.quatetix.system.R.layout.activity_down_load;
        public static final int activity_feedback = com.quatetix.system.R.layout.activity_feedback;
        public static final int easy_alert_dialog_default_layout = com.quatetix.system.R.layout.easy_alert_dialog_default_layout;
        public static final int feed_back_dialog = com.quatetix.system.R.layout.feed_back_dialog;
        public static final int item_custom_menu_feature = com.quatetix.system.R.layout.item_custom_menu_feature;
        public static final int item_custom_menu_item = com.quatetix.system.R.layout.item_custom_menu_item;
        public static final int item_my_receive_photo = com.quatetix.system.R.layout.item_my_receive_photo;
        public static final int item_my_receive_text = com.quatetix.system.R.layout.item_my_receive_text;
        public static final int item_my_receive_voice = com.quatetix.system.R.layout.item_my_receive_voice;
        public static final int item_my_send_photo = com.quatetix.system.R.layout.item_my_send_photo;
        public static final int item_my_send_text = com.quatetix.system.R.layout.item_my_send_text;
        public static final int item_pre_send_product = com.quatetix.system.R.layout.item_pre_send_product;
        public static final int item_send_voice = com.quatetix.system.R.layout.item_send_voice;
    }
    /**
     * Each value is the int id of a string resource, not the text, which comes from resolving the
     * id through a Context or Resources.
     */
    public static final class string {
        public static final int avatar_click_hint = com.quatetix.system.R.string.avatar_click_hint;
        public static final int cancel = com.quatetix.system.R.string.cancel;
        public static final int chat = com.quatetix.system.R.string.chat;
        public static final int creating_msg = com.quatetix.system.R.string.creating_msg;
        public static final int ok = com.quatetix.system.R.string.ok;
    }
    /**
     * PictureStyle comes first because the name order puts uppercase letters before lowercase
     * ones.
     */
    public static final class style {
        public static final int PictureStyle = com.quatetix.system.R.style.PictureStyle;
        public static final int dialog_default_style = com.quatetix.system.R.style.dialog_default_style;
        public static final int jmui_default_dialog_style = com.quatetix.system.R.style.jmui_default_dialog_style;
        public static final int transparentFrameWindowStyle = com.quatetix.system.R.style.transparentFrameWindowStyle;
    }
}
