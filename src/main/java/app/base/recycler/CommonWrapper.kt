/*
 * Placeholder row items whose view types are the ViewType layout ids, so AbsFactory's sharedHolder
 * turns each one into its holder. CommonFactory overrides nothing and therefore builds a
 * placeholder holder for every type.
 */
package app.base.recycler

open class CommonWrapper : AbsWrapper<CommonWrapper.CommonVisitable?>() {
    open class CommonFactory : AbsFactory()

    companion object {
        // The placeholder rows' layouts, which are also their view types
        val layoutLoading = ViewType.LOADING
        val layoutError = ViewType.ERROR
        val layoutEmpty = ViewType.EMPTY
    }

    // The names SupportListAdapter gives the three rows.
    class LoadingVisitable : Loading()
    class EmptyVisitable : Empty()
    class ErrorVisitable(message: String?) : Error(message)

    abstract class CommonVisitable : Visitable

    open class Empty : CommonVisitable() {
        override fun getViewType(): Int
            = ViewType.getEmptyType()

        override fun getMessage(): String
            {
                return ""
            }

        /**
         * Each kind returns a fixed name, which Visitable's uid uses by default as the key for
         * comparing items.
         */
        override fun getName2(): String
            {
                return "Empty"
            }
    }

    /**
     * Only the error row carries a message, which may be null and is shown by ErrorViewHolder. The
     * empty and loading rows report an empty message.
     */
    open class Error(private var mMessage: String?) : CommonVisitable() {
        override fun getMessage(): String?
            {
                return mMessage
            }

        override fun getViewType(): Int
            = ViewType.getErrorType()

        override fun getName2(): String
            {
                return "Error"
            }
    }

    open class Loading : CommonVisitable() {
        override fun getViewType(): Int
            = ViewType.getLoadingType()

        override fun getMessage(): String
            {
                return ""
            }

        override fun getName2(): String
            {
                return "Loading"
            }
    }
}
