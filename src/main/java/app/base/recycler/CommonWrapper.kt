package app.base.recycler

open class CommonWrapper : AbsWrapper<CommonWrapper.CommonVisitable?>() {
    open class CommonFactory : AbsFactory()

    /**
     * Common base for the Empty, Error and Loading items below.
     */
    abstract class CommonVisitable : Visitable

    /**
     * Message is an empty string, never null.
     */
    open class Empty : CommonVisitable() {
        override val viewType: Int
            get() = ViewType.getEmptyType()

        override val message: String
            get() {
                return ""
            }

        override val name2: String
            get() {
                return "Empty"
            }
    }

    /**
     * mMessage may be null; the error holders show that as empty text.
     */
    open class Error(private var mMessage: String?) : CommonVisitable() {
        override val message: String?
            get() {
                return mMessage
            }

        override val viewType: Int
            get() = ViewType.getErrorType()

        override val name2: String
            get() {
                return "Error"
            }
    }

    /**
     * Message is an empty string, never null.
     */
    open class Loading : CommonVisitable() {
        override val viewType: Int
            get() = ViewType.getLoadingType()

        override val message: String
            get() {
                return ""
            }

        override val name2: String
            get() {
                return "Loading"
            }
    }
}
