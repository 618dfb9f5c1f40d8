/*
 * Mirrors com.quatetix.system.R view ids as static final ints in a nested class named id, so code
 * reads R2.id.x where it would otherwise read R.id.x.
 */
package app.ui.permission;

/** ButterKnife resource ids of this module; each field is the R value of the same name. */
public final class R2 {
    public static final class id {
        /**
         * Each field is a compile-time constant only while the R field it copies is one.
         * Annotation arguments need such constants, and javac inlines them into the classes that
         * use them, so those classes must be rebuilt when an id changes.
         */
        public static final int ahvp_pager = com.quatetix.system.R.id.ahvp_pager;
        public static final int ll_yesterday = com.quatetix.system.R.id.ll_yesterday;
        public static final int rl_bulk_goods_implant = com.quatetix.system.R.id.rl_bulk_goods_implant;
        public static final int rl_family_order_implant = com.quatetix.system.R.id.rl_family_order_implant;
        public static final int rl_member_card_implant = com.quatetix.system.R.id.rl_member_card_implant;
        public static final int rl_proprietary_order_implant = com.quatetix.system.R.id.rl_proprietary_order_implant;
        public static final int rl_semi_finished_implant = com.quatetix.system.R.id.rl_semi_finished_implant;
        public static final int stl_tab = com.quatetix.system.R.id.stl_tab;
        public static final int tv_bulk_goods_number = com.quatetix.system.R.id.tv_bulk_goods_number;
        public static final int tv_deadline = com.quatetix.system.R.id.tv_deadline;
        public static final int tv_export_subsidiary = com.quatetix.system.R.id.tv_export_subsidiary;
        public static final int tv_family_number = com.quatetix.system.R.id.tv_family_number;
        public static final int tv_family_order_number = com.quatetix.system.R.id.tv_family_order_number;
        /**
         * Fields are in ASCII order: tv_member_card_number comes before tv_member_number because c
         * comes before n.
         */
        public static final int tv_member_card_number = com.quatetix.system.R.id.tv_member_card_number;
        public static final int tv_member_number = com.quatetix.system.R.id.tv_member_number;
        public static final int tv_proprietary_order_number = com.quatetix.system.R.id.tv_proprietary_order_number;
        public static final int tv_semi_finished_number = com.quatetix.system.R.id.tv_semi_finished_number;
        public static final int tv_starting_time = com.quatetix.system.R.id.tv_starting_time;
        /**
         * Every field here is an int id from the same R.id class; none of them is a layout or
         * string resource.
         */
        public static final int tv_top_up_total_amount = com.quatetix.system.R.id.tv_top_up_total_amount;
    }
}
