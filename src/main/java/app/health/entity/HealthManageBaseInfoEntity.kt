/*
 * Mutable holder for a name, number, money amount, phone and address; every field has a default,
 * so it can be built with no arguments.
 */
package app.health.entity

data class HealthManageBaseInfoEntity(var name: String = "小明",
                                      var number: String = "666888",
                                      var money: Double = 0.0,
                                      var phone: String = "18888888888",
                                      var address: String = "昆明 西山区")
