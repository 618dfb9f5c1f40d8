/*
 * Declares an empty class with no properties or methods.
 */
package com.quatetix.system.ui.cart.po

class MerchantEntity
