package app.base.recycler

/**
 * A wrapper whose rows need no factory of their own: BaseVisitable is the row base the dialog
 * lists extend.
 */
open class SimpleWrapper {
    abstract class BaseVisitable : Visitable
}
