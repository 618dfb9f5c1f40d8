/*
 * Integer codes 0 to 3; the annotation is dropped after compiling, while its constants remain.
 */
package app.room.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class DaoType {
    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
        const val TYPE_FOURTH = 3
    }
}
