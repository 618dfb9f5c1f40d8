/*
 * Holds two Boolean LiveData channels and starts no requests; values appear only when callers set
 * them on the returned holders.
 */
package app.supply.address

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class StatusViewModel : BaseViewModel() {

    private var resultStatus = MutableLiveData<Boolean>()
    private var pendingStatus = MutableLiveData<Boolean>()
    fun requireCompositeDisposable(): MutableLiveData<Boolean> {
        return pendingStatus
    }

    fun resultStatusLiveData(): MutableLiveData<Boolean> {
        return resultStatus
    }

}
