/*
 * A mutable data class that carries identity and bank-card fields as nullable strings, all
 * defaulting to null. An instance can be built empty and then filled in one field at a time.
 */
package app.centre.identity

data class IdentityEntity(
    var realName: String? = null,
    var identityType: String? = null,
    var identityNumber: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var identityFront: String? = null,
    var identityBackground: String? = null,
    var bankBlow: String? = null,
    var bankName: String? = null,
    var bankNumber: String? = null,
    var bankPhone: String? = null,
    var code: String? = null,
)
