package com.quatetix.centre.ui.address

/** The fields of the address being added or edited (address forms; type 1 is the default one). */
class AddressParamsHelper {
    var addressId: String? = null
    var name: String? = null
    var mobile: String? = null
    var province: String? = null
    var city: String? = null
    var region: String? = null
    var addressType: Int = 1
}
