/*
 * Holds an order state string in LiveData; setState uses setValue, so it must be called on the
 * main thread.
 */
package app.credit.order

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class OrderStateViewModel : BaseViewModel(){

    var stateData: MutableLiveData<String> = MutableLiveData()

    fun setState(state : String){
        stateData.setValue(state)
    }

     fun stateLiveData(): MutableLiveData<String> = stateData

}
