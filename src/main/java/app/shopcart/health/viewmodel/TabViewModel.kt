/*
 * Holds the selected tab index, starting at 0, plus an error message.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class TabViewModel: BaseViewModel() {
    val errorInfo = MutableLiveData<String>()
    val tabIndex = MutableLiveData(0)
}
