/*
 * Holds the editable fields of one address form in memory, each read and written through a plain
 * get/set pair with no validation or conversion, so callers can fill it field by field in any
 * order.
 */
package app.centre.address

class AddressFormState {
    private var addressId: String? = null
    private var name: String? = null
    private var mobile: String? = null
    private var province: String? = null
    private var city: String? = null
    private var region: String? = null
    private var detail: String? = null
    /**
     * Starts at 1, so an address type that is never set reads back as 1.
     */
    private var addressType = 1
    fun getName(): String? {
        return name
    }

    fun getAddressId(): String? {
        return addressId
    }

    fun setAddressId(addressId: String?) {
        this.addressId = addressId
    }

    fun getMobile(): String? {
        return mobile
    }

    fun setMobile(mobile: String?) {
        this.mobile = mobile
    }

    fun getProvince(): String? {
        return province
    }

    fun setProvince(province: String?) {
        this.province = province
    }

    fun getCity(): String? {
        return city
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun getRegion(): String? {
        return region
    }

    fun setRegion(region: String?) {
        this.region = region
    }

    fun getDetail(): String? {
        return detail
    }

    fun setDetail(detail: String?) {
        this.detail = detail
    }

    fun getAddressType(): Int {
        return addressType
    }

    fun setAddressType(addressType: Int) {
        this.addressType = addressType
    }

    /**
     * The parameter is called namePhone but is stored only in name; mobile is set separately
     * through setMobile.
     */
    fun setName(namePhone: String?) {
        this.name = namePhone
    }
}
