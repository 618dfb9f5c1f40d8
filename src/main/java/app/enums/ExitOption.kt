package app.enums

/**
 *  餐牌异常跳出点击事件
 */
enum class ExitOption(var code: Int) {

    /**
     * 直接退出
     */
    QUIT(0)

}
