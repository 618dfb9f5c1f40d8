package app.enums

/**
 *  边界检测枚举类
 */
enum class Edge(var code: Int) {

    /**
     * 左边
     */
    LEFT(0),

    /**
     * 上边
     */
    TOP(1),

    /**
     * 右边
     */
    RIGHT(2),

    /**
     * 下边
     */
    BOTTOM(3)

}
