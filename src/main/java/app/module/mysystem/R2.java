/*
 * Mirrors selected view ids of the system module under R2.id. Each constant copies the
 * com.quatetix.system.R.id value of the same name, so R2.id.x and R.id.x refer to the same view.
 * Adding a view to R2 means adding one line here that copies its R.id value.
 */
package app.module.mysystem;

/** ButterKnife resource ids of this module; each field is the R value of the same name. */
public final class R2 {
    /**
     * The nested class is called id, so references read R2.id.name the same way they read
     * R.id.name.
     */
    public static final class id {
        public static final int et_goods_note = com.quatetix.system.R.id.et_goods_note;
        public static final int et_goods_number = com.quatetix.system.R.id.et_goods_number;
        public static final int ll_member = com.quatetix.system.R.id.ll_member;
        public static final int tv_builder_code = com.quatetix.system.R.id.tv_builder_code;
        public static final int tv_builder_name = com.quatetix.system.R.id.tv_builder_name;
        public static final int tv_builder_phone = com.quatetix.system.R.id.tv_builder_phone;
        public static final int tv_choose_time = com.quatetix.system.R.id.tv_choose_time;
        public static final int tv_complete_entry = com.quatetix.system.R.id.tv_complete_entry;
        public static final int tv_dealer_code = com.quatetix.system.R.id.tv_dealer_code;
        public static final int tv_dealer_name = com.quatetix.system.R.id.tv_dealer_name;
        public static final int tv_dealer_phone = com.quatetix.system.R.id.tv_dealer_phone;
    }
}
