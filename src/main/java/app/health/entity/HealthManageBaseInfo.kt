/*
 * Five nullable values, with data-class equality and copy.
 */
package app.health.entity

data class HealthManageBaseInfo(
    val number: String?,
    val name: String?,
    val money: Double?,
    val phone: String?,
    val address: String?
)
