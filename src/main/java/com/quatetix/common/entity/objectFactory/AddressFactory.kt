/*
 * Declares an empty class with no members, body or behaviour of its own.
 */
package com.quatetix.common.entity.objectFactory

class AddressFactory
