package app.base.recycler

interface Visitable {
    /**
     * Chooses the holder in AbsFactory; ViewType values are layout ids.
     * Implementers override one getter form of each; the defaults answer with the others.
     */
    fun getViewType(): Int = viewType()
    fun viewType(): Int = type()
    fun type(): Int = getViewType()
    fun getMessage(): String? = message()
    fun message(): String? = getMessage()
    fun getName2(): String = name2()
    fun name2(): String = getName()
    fun getName(): String = name()
    fun name(): String = getKey()
    fun getKey(): String = key()
    fun key(): String = getName2()

    // The key the list adapters compare items by; by default the name.
    fun uid(): String = getName2()
}
