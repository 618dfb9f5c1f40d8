package app.base.recycler

/**
 * 数据提供者
 */
interface VisitableProvider {
    /**
     * 获取显示错误数据
     *
     * @param msg 错误信息
     * @return 数据实体
     */
    fun getError(msg: String?): Visitable

    /**
     * 获取空数据
     *
     * @return 数据实体
     */
    fun getEmpty(): Visitable

    /**
     * 获取加载中的数据
     *
     * @return 数据实体
     */
    fun getLoading(): Visitable
}
