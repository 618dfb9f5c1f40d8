package app.base.recycler

/**
 * 结果返回事件
 *
 * @param <E> 泛型
 */
interface ArrayResultListener<E> {
    /**
     * Delivers a whole array at once, labelled by tag, unlike ResultListener.
     */
    fun onItemResult(tag: String, objects: Array<E>)
}
