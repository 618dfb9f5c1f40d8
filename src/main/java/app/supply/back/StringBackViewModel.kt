/*
 * Relays a nullable string between screens: postBack posts it to the LiveData that getBackData
 * exposes.
 */
package app.supply.back

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class StringBackViewModel : BaseViewModel() {

    private var backData = MutableLiveData<String>()

    fun getBackData(): MutableLiveData<String> {
        return backData
    }

    fun postBack(text: String?) {
        backData.postValue(text)
    }

}
