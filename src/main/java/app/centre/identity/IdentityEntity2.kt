package app.centre.identity

/**
 * The identity screens read the same fields as IdentityEntity.
 */
typealias IdentityEntity2 = IdentityEntity
