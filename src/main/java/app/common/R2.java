/*
 * Groups resource ids into nested classes by kind, each field reading the R class named in full on
 * its line, so code here can reach those ids through R2. The lowercase classes id, layout, string
 * and style match R's own nested names, so R.id.ll_root becomes R2.id.ll_root by changing only the
 * outer class. The other classes are renamed: R.anim.in_drop_menu is R2.AnimRes.in_drop_menu,
 * R.color.white is R2.Color2.white, and R.dimen and R.drawable become RDimen and RDrawable. Every
 * value is an int id, not the resource itself, and needs a Context or Resources call to resolve.
 */
package app.common;

/** ButterKnife resource ids of this module; each field is the R value of the same name. */
public final class R2 {
    /**
     * Animation ids for AnimationUtils.loadAnimation; a caller that only acts when the animation
     * ends can pass an AnimationEndListener, which leaves start and repeat empty.
     */
    public static final class AnimRes {
        public static final int animal_alpha_translate = com.quatetix.system.R.anim.animal_alpha_translate;
        public static final int animal_bottom_in = com.quatetix.system.R.anim.animal_bottom_in;
        public static final int animal_bottom_in_short = com.quatetix.system.R.anim.animal_bottom_in_short;
        public static final int animal_in_alpha_scale = com.quatetix.system.R.anim.animal_in_alpha_scale;
        public static final int animal_in_left = com.quatetix.system.R.anim.animal_in_left;
        public static final int animal_out_alpha_scale = com.quatetix.system.R.anim.animal_out_alpha_scale;
        public static final int animal_out_alpha_translate = com.quatetix.system.R.anim.animal_out_alpha_translate;
        public static final int animal_top_in_short = com.quatetix.system.R.anim.animal_top_in_short;
        public static final int animal_top_out_short = com.quatetix.system.R.anim.animal_top_out_short;
        public static final int in_drop_menu = com.quatetix.system.R.anim.in_drop_menu;
        public static final int out_drop_menu = com.quatetix.system.R.anim.out_drop_menu;
        public static final int slide_out_right = com.quatetix.system.R.anim.slide_out_right;
    }
    /**
     * Color2 holds a colour resource id, not an ARGB value. AbsNavigationBar.applyTextColor passes
     * its int straight to setTextColor, so it needs ContextCompat.getColor(context,
     * R2.Color2.white) first, or the id number itself is drawn as a colour.
     */
    public static final class Color2 {
        public static final int white = com.quatetix.system.R.color.white;
    }
    /**
     * Dimension ids; getDimensionPixelSize turns spacing_50 into pixels for the current screen
     * density, so the pixel count differs between devices while the id stays the same.
     */
    public static final class RDimen {
        public static final int spacing_50 = com.quatetix.system.R.dimen.spacing_50;
        public static final int spacing_60 = com.quatetix.system.R.dimen.spacing_60;
    }
    /**
     * Drawable ids, resolved with ContextCompat.getDrawable or passed to setBackgroundResource as
     * they are.
     */
    public static final class RDrawable {
        public static final int bg_floral_white_radius_four = com.quatetix.system.R.drawable.bg_floral_white_radius_four;
        public static final int bg_red_stroke_floral_four = com.quatetix.system.R.drawable.bg_red_stroke_floral_four;
    }
    /**
     * View ids for findViewById, which returns null when the id is not in the inflated layout, so
     * a name here does not say which layout holds it. R2.id.ll_root and R2.id.atv_title read the
     * same R.id fields as AppResources.ViewIds.ll_root and atv_title, so each pair holds one int.
     */
    public static final class id {
        public static final int abc_base_layout = com.quatetix.system.R.id.abc_base_layout;
        public static final int abtn_afhalen_address = com.quatetix.system.R.id.abtn_afhalen_address;
        public static final int acb_address = com.quatetix.system.R.id.acb_address;
        public static final int action_bar = com.quatetix.system.R.id.action_bar;
        public static final int action_bar_left_title = com.quatetix.system.R.id.action_bar_left_title;
        public static final int action_bar_right_title = com.quatetix.system.R.id.action_bar_right_title;
        public static final int action_iv_back = com.quatetix.system.R.id.action_iv_back;
        public static final int atv_buy_number = com.quatetix.system.R.id.atv_buy_number;
        public static final int atv_cancel = com.quatetix.system.R.id.atv_cancel;
        public static final int atv_content = com.quatetix.system.R.id.atv_content;
        public static final int atv_finish = com.quatetix.system.R.id.atv_finish;
        public static final int atv_ignore = com.quatetix.system.R.id.atv_ignore;
        public static final int atv_logistics = com.quatetix.system.R.id.atv_logistics;
        public static final int atv_max_money = com.quatetix.system.R.id.atv_max_money;
        public static final int atv_min_money = com.quatetix.system.R.id.atv_min_money;
        public static final int atv_progress = com.quatetix.system.R.id.atv_progress;
        public static final int atv_reset = com.quatetix.system.R.id.atv_reset;
        public static final int atv_shop_address = com.quatetix.system.R.id.atv_shop_address;
        public static final int atv_shop_name = com.quatetix.system.R.id.atv_shop_name;
        public static final int atv_shop_phone = com.quatetix.system.R.id.atv_shop_phone;
        public static final int atv_store_afhalen = com.quatetix.system.R.id.atv_store_afhalen;
        public static final int atv_title = com.quatetix.system.R.id.atv_title;
        public static final int atv_update = com.quatetix.system.R.id.atv_update;
        public static final int atv_version = com.quatetix.system.R.id.atv_version;
        public static final int framelayout_title = com.quatetix.system.R.id.framelayout_title;
        public static final int iv_banner = com.quatetix.system.R.id.iv_banner;
        public static final int ll_address = com.quatetix.system.R.id.ll_address;
        public static final int ll_loading = com.quatetix.system.R.id.ll_loading;
        public static final int ll_root = com.quatetix.system.R.id.ll_root;
        public static final int progressBar = com.quatetix.system.R.id.progressBar;
        public static final int recyclerView = com.quatetix.system.R.id.recyclerView;
        public static final int recyclerViewFilter = com.quatetix.system.R.id.recyclerViewFilter;
        public static final int rl_privacy_policy = com.quatetix.system.R.id.rl_privacy_policy;
        public static final int rv_afhalen_address = com.quatetix.system.R.id.rv_afhalen_address;
        public static final int toolbar = com.quatetix.system.R.id.toolbar;
        public static final int tv_first = com.quatetix.system.R.id.tv_first;
        public static final int tv_privacy_policy_no = com.quatetix.system.R.id.tv_privacy_policy_no;
        public static final int tv_privacy_policy_sure = com.quatetix.system.R.id.tv_privacy_policy_sure;
        public static final int tv_second = com.quatetix.system.R.id.tv_second;
        public static final int update_recyclerView = com.quatetix.system.R.id.update_recyclerView;
        public static final int view_out = com.quatetix.system.R.id.view_out;
        public static final int vv_shadow = com.quatetix.system.R.id.vv_shadow;
    }
    /**
     * Layout ids for LayoutInflater.inflate or setContentView; AbsNavigationBar.bindLayoutId
     * returns the same kind of int.
     */
    public static final class layout {
        public static final int activity_base_action_bar = com.quatetix.system.R.layout.activity_base_action_bar;
        public static final int dialog_list = com.quatetix.system.R.layout.dialog_list;
        public static final int item_afhalen_address = com.quatetix.system.R.layout.item_afhalen_address;
        public static final int item_image = com.quatetix.system.R.layout.item_image;
        public static final int item_main = com.quatetix.system.R.layout.item_main;
        public static final int item_menu = com.quatetix.system.R.layout.item_menu;
        public static final int layout_filter = com.quatetix.system.R.layout.layout_filter;
        public static final int layout_self_address_dialog = com.quatetix.system.R.layout.layout_self_address_dialog;
        public static final int layout_toolbar = com.quatetix.system.R.layout.layout_toolbar;
        public static final int layout_toolbar_gradient = com.quatetix.system.R.layout.layout_toolbar_gradient;
        public static final int layout_update = com.quatetix.system.R.layout.layout_update;
    }
    /**
     * String ids, not text: ToastUtils.showToast takes a String, so R2.string.send_code goes
     * through context.getString before it can be shown.
     */
    public static final class string {
        public static final int countdown = com.quatetix.system.R.string.countdown;
        public static final int send_code = com.quatetix.system.R.string.send_code;
    }
    /**
     * A style id; like the others it is an int that only a call taking a style resolves.
     */
    public static final class style {
        public static final int LoadingDialog = com.quatetix.system.R.style.LoadingDialog;
    }
}
