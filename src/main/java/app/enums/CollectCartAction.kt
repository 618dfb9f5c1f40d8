package app.enums

/**
 *  收藏/购物车操作点击事件
 */
enum class CollectCartAction(var code: Int) {

    /**
     * 添加收藏
     */
    COLLECT_ADD(0),

    /**
     * 取消收藏
     */
    COLLECT_CANCLE(1),

    /**
     * 加入购物车
     */
    CART_ADD(10),

    /**
     * 移除购物车
     */
    CART_REMOVE(11),

}
