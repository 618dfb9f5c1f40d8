/*
 * Holds int constants for view ids, each copied from the id class of the R in the
 * com.quatetix.system package, so that code can refer to those views through R2.id. No value is
 * computed here. If an id is renamed or removed there, the matching line here no longer compiles,
 * and a new id needs a new line here before R2.id can reach it.
 */
package app.core.shop;

/** ButterKnife resource ids of this module; each field is the R value of the same name. */
public final class R2 {
    /**
     * Named id as in R, so a reference reads R2.id.name just as it would read R.id.name; the order
     * of the fields has no effect.
     */
    public static final class id {
        public static final int btn_add = com.quatetix.system.R.id.btn_add;
        public static final int cb_dealer = com.quatetix.system.R.id.cb_dealer;
        public static final int cb_not_dealer = com.quatetix.system.R.id.cb_not_dealer;
        public static final int cb_not_shareholder = com.quatetix.system.R.id.cb_not_shareholder;
        public static final int cb_shareholder = com.quatetix.system.R.id.cb_shareholder;
        public static final int et_builder_name = com.quatetix.system.R.id.et_builder_name;
        public static final int et_builder_number = com.quatetix.system.R.id.et_builder_number;
        public static final int et_builder_phone = com.quatetix.system.R.id.et_builder_phone;
        public static final int et_company_name = com.quatetix.system.R.id.et_company_name;
        public static final int et_member_name = com.quatetix.system.R.id.et_member_name;
        public static final int et_member_number = com.quatetix.system.R.id.et_member_number;
        public static final int et_member_phone = com.quatetix.system.R.id.et_member_phone;
        public static final int et_phone_code = com.quatetix.system.R.id.et_phone_code;
        public static final int et_top_up_amount = com.quatetix.system.R.id.et_top_up_amount;
        public static final int ll_builder_information = com.quatetix.system.R.id.ll_builder_information;
        public static final int ll_company_name = com.quatetix.system.R.id.ll_company_name;
        public static final int ll_dealer = com.quatetix.system.R.id.ll_dealer;
        public static final int ll_phone_code = com.quatetix.system.R.id.ll_phone_code;
        public static final int ll_principal_phone = com.quatetix.system.R.id.ll_principal_phone;
        public static final int ll_shareholder = com.quatetix.system.R.id.ll_shareholder;
        public static final int ll_top_up_amount = com.quatetix.system.R.id.ll_top_up_amount;
        public static final int rl_agent = com.quatetix.system.R.id.rl_agent;
        public static final int rl_member_level = com.quatetix.system.R.id.rl_member_level;
        public static final int rl_service_name = com.quatetix.system.R.id.rl_service_name;
        public static final int sst_phone_code = com.quatetix.system.R.id.sst_phone_code;
        public static final int tv_address = com.quatetix.system.R.id.tv_address;
        public static final int tv_agent = com.quatetix.system.R.id.tv_agent;
        public static final int tv_level = com.quatetix.system.R.id.tv_level;
        public static final int tv_member_level = com.quatetix.system.R.id.tv_member_level;
        public static final int tv_no = com.quatetix.system.R.id.tv_no;
        public static final int tv_principal_phone = com.quatetix.system.R.id.tv_principal_phone;
        public static final int tv_service_name = com.quatetix.system.R.id.tv_service_name;
    }
}
