/*
 * String keys that name events such as scroll-to-top, screen refreshes, dialogs, notifications,
 * location, login and exit. Each value spells out its own constant name, so two keys are equal
 * only when their names are. Adding a key with a value already in use would make the two events
 * indistinguishable to anything that compares these strings.
 */
package app.api

object EventKeys {
	//滚动到顶部
	const val SCROLL_TOP="SCROLL_TOP"

	const val REFRESH_ADDRESS="REFRESH_ADDRESS"
	const val REFRESH_STORE_ADDRESS="REFRESH_STORE_ADDRESS"
	const val REFRESH_ORDER="REFRESH_ORDER"
	const val REFRESH_SEARCH="REFRESH_SEARCH"
	const val REFRESH_INVOICE="REFRESH_INVOICE"
	const val REFRESH_MEMBER="REFRESH_MEMBER"
	const val REFRESH_HOME="REFRESH_HOME"
	const val REFRESH_COLLECT="REFRESH_COLLECT"
	const val REFRESH_COLLECT_BACK="REFRESH_COLLECT_BACK"
	const val REFRESH_AUDIT_PRODUCT="REFRESH_AUDIT_PRODUCT"
	const val REFRESH_AUDIT_SUPPLY="REFRESH_AUDIT_SUPPLY"
	const val REFRESH_NEWS="REFRESH_NEWS"
	const val REFRESH_NEWS_LIST="REFRESH_NEWS_LIST"
	const val REFRESH_BALANCE="REFRESH_BALANCE"
	const val REFRESH_USERINFO="REFRESH_USERINFO"
	const val UPDATE_VERSION="UPDATE_VERSION"
	const val REFRESH_CART="REFRESH_CART"
	const val SHOW_DIALOG="SHOW_DIALOG"
	const val NOTIFICATION="NOTIFICATION"
	const val LOCATION="LOCATION"
	const val LOGIN_IM="LOGIN_IM"
	//刷新订单数量
	const val REFRESH_ORDER_NUM="REFRESH_ORDER_NUM"
	//刷新退货申请
	const val REFRESH_REFUND="REFRESH_REFUND"
	//刷新身份资质认证
	const val REFRESH_IDENTITY="REFRESH_IDENTITY"
	//退出事件
	const val EXIT="EXIT"

}
