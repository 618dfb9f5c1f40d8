/*
 * Exposes the search keyword, chosen city and current city as observable LiveData, each set
 * synchronously through its setter.
 */
package app.ui.city

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class CityViewModel: BaseViewModel() {
    val keyword = MutableLiveData<String>()
    val city = MutableLiveData<String>()
    val currentCity = MutableLiveData<String>()
    fun setKeyword(s: String) {
        keyword.value = s
    }

    fun setCity(city: String) {
        this.city.value = city
    }

    /**
     * Calling with no argument clears the current city to null.
     */
    fun setCurrentCity(city: String? = null) {
        currentCity.value = city
    }

}
