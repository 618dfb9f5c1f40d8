/*
 * Holds a total amount and a time string, both defaulted for no-argument construction.
 */
package app.health.entity

data class HealthManageHintEntity(var totalMoney: Double = 0.0,
                                  var time: String = "2019-1-1")
