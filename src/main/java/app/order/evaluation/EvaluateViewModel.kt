package app.order.evaluation

import androidx.lifecycle.MutableLiveData
import app.media.MediaViewModel
import app.media.SingleMediaEntity

/**
 * The reviews list only uses its inherited error stream; the evaluation form reads the error and
 * the indexed single upload under these names.
 */
class EvaluateViewModel :
    MediaViewModel() {

    val errorMessage: MutableLiveData<String>
        get() = error

    val singleMedia: MutableLiveData<SingleMediaEntity>
        get() = subscribeIndexSingleUpload()
}
