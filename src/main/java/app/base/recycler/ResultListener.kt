package app.base.recycler

/**
 * 结果返回事件
 *
 * @param <E> 泛型
 */
interface ResultListener<E> {
    /**
     * `object` is backquoted because object is a Kotlin keyword.
     */
    fun onItemResult(`object`: E)
}
