package app.base.recycler

/**
 * What a list screen asks of its adapter: new rows, the loading row, the end row, an error row.
 */
interface ListLoader<E> {
    fun addItems(temp: List<E>, clear: Boolean)
    fun reload()
    fun addLastItem()
    fun addItem(message: String?)
}
