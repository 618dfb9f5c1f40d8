/*
 * Pairs an Int icon value with a name; neither field has a default.
 */
package app.health.entity

data class HealthManageOperationEntity(var icon: Int, var name: String)
