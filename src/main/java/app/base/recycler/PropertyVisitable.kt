@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.base.recycler

/**
 * Visitable in the property form (the first commit's Visitable declared its members as
 * properties, and the wrappers written against it override viewType, message, name, name2 and key as
 * properties). The property getters are Visitable's getters on the JVM (with -Xjvm-default=all),
 * so the Kotlin clash check is suppressed here and in each file that implements this form.
 * Implementers override one form of each; the defaults answer with the others.
 */
interface PropertyVisitable : Visitable {
    val viewType: Int
        get() = viewType()
    val message: String?
        get() = message()
    val name: String
        get() = name()
    val name2: String
        get() = name2()
    val key: String
        get() = key()
}
