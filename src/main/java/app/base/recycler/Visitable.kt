package app.base.recycler

interface Visitable {
    /**
     * Chooses the holder in AbsFactory; ViewType values are layout ids.
     */
    val viewType: Int
    val message: String?
    val name2: String
}
