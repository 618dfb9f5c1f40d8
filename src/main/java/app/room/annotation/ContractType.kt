/*
 * String codes; the annotation is dropped after compiling, while its companion constants remain.
 */
package app.room.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class ContractType {
    companion object {
        const val TYPE_FIRST = "00000"
        const val TYPE_SECOND = "00001"
        const val TYPE_THIRD = "00002"
    }
}
