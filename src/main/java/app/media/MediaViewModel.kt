/*
 * Uploads media chosen with the picture-selector library and publishes the server replies through
 * LiveData. A single local file or a bitmap goes as one multipart part from MultipartFactory to
 * uploadFile. A list is turned into a map of request bodies for uploadFiles. Replies reach
 * observers through the three LiveData returned by the subscribe methods: index-tagged single
 * results, plain strings from bitmap uploads and index-tagged lists. Failures, and a blank single
 * path, go to postError instead, and each response observer is given compositeDisposable.
 */
package app.media

import android.graphics.Bitmap
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.RequestBody

open class MediaViewModel : BaseViewModel(){
    private var singleMediaIndex = MutableLiveData<SingleMediaEntity>()
    private var singleMedia = MutableLiveData<String>()
    var multiMedia = MutableLiveData<MultiMediaEntity>()

    fun subscribeIndexSingleUpload(): MutableLiveData<SingleMediaEntity> {
        return singleMediaIndex
    }

    fun subscribeMultiUpload(): MutableLiveData<MultiMediaEntity> {
        return multiMedia
    }

    fun subscribeSingleUpload(): MutableLiveData<String> {
        return singleMedia
    }

    private fun single(index: Int, media: LocalMedia) {
        // Picks the first non-null path in this order. A field that is non-null but blank still
        // wins, so the check below stops the upload even when a later field holds a usable path.
        val path = when {
            media.androidQToPath != null -> media.androidQToPath
            media.compressPath != null -> media.compressPath
            media.cutPath != null -> media.cutPath
            media.path != null -> media.path
            else -> media.realPath
        }
        if (path.isNullOrBlank()){
            postError("图片路径为空")
            return
        }
        val part = MultipartFactory().toFilePart(File(path))

        ApiCreate.createIicService(CommonApi::class.java)
            .uploadFile(part)
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<String>(compositeDisposable) {
                override fun onData(data: String) {
                    // Pairs the reply with the caller's index. Because postValue is used, if
                    // several replies land before the main thread runs, observers may see only the
                    // last one.
                    singleMediaIndex.postValue(SingleMediaEntity(index, data))
                }

                override fun onFailure(apiException: ApiException) {
                    postError(apiException.localizedMessage ?: apiException.message)
                }
            })
    }
    /**
     * Callers that leave index out get 0 echoed back in the SingleMediaEntity.
     */
    fun singleUpload(index: Int = 0,result:LocalMedia) {
        single(index,result)
    }

    fun singleBitmapUpload(bitmap: Bitmap, name: String) {
        val part = MultipartFactory().toBitmapPart(bitmap, name)
        ApiCreate.createIicService(CommonApi::class.java)
            .uploadFile(part)
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<String>(compositeDisposable) {
                override fun onData(data: String) {
                    // The reply is posted on its own, with no index to match it to a request.
                    singleMedia.postValue(data)
                }

                override fun onFailure(apiException: ApiException) {
                    postError(apiException.localizedMessage ?: apiException.message)
                }
            })
    }

    private fun multi(index:Int,list: ArrayList<LocalMedia>) {
        // the map key carries the part's filename for the multipart upload
        val mMap = ArrayMap<String, RequestBody>(list.size + 1)
        // Items whose mime category is not image, video or audio add nothing. Two files with the
        // same name produce the same key, so the later one replaces the earlier. An empty or fully
        // skipped list still sends uploadFiles an empty map.
        list.forEach {
            var file: File
            when (PictureMimeType.getMimeType(it.mimeType)) {
                PictureConfig.TYPE_IMAGE -> { // image
                    println("path compressPath:------>${it.compressPath}")
                    // Compressed images send compressPath and the rest send realPath. Every image
                    // is labelled image/png whatever its real format.
                    file = if (it.isCompressed)
                        File(it.compressPath)
                    else
                        File(it.realPath)

                    val requestBody: RequestBody =
                        RequestBody.create(MediaType.parse("image/png"), file)
                    //创建requestBody，封装file参数
                    mMap["files\";filename=\"${file.name}"] = requestBody
                }
                PictureConfig.TYPE_VIDEO -> { // video
                    println("path path:------>${it.path}")
                    // Video and audio both send path, labelled application/octet-stream.
                    file = File(it.path)
                    val requestBody: RequestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file)
                    //创建requestBody，封装file参数
                    mMap["files\";filename=\"${file.name}"] = requestBody
                }
                PictureConfig.TYPE_AUDIO -> { // audio
                    println("path compressPath:------>${it.path}")
                    file = File(it.path)
                    val requestBody: RequestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file)
                    //创建requestBody，封装file参数
                    mMap["files\";filename=\"${file.name}"] = requestBody
                }
                else -> {
                }
            }
        }

        ApiCreate.createIicService(CommonApi::class.java)
            .uploadFiles(mMap)
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(data: List<String>) {
                    // The list of server strings is posted with the same index that was passed to
                    // postMultiUpload.
                    multiMedia.postValue(MultiMediaEntity(index,data))
                }
                override fun onFailure(apiException: ApiException) {
                    postError(apiException.localizedMessage ?: apiException.message)
                }
            })
    }

    fun postMultiUpload(index: Int = 0,result:ArrayList<LocalMedia>) {
        multi(index,result)
    }

    /**
     * Publishes a result to the same observers as postMultiUpload without uploading anything.
     */
    // The upload screens' name for postMultiUpload
    fun multiUpload(index: Int = 0, list: ArrayList<LocalMedia>) = postMultiUpload(index, list)

    /**
     * Lets a caller push a result to multiMedia observers directly, with no upload.
     */
    fun postMultiMedia(t: MultiMediaEntity){
        multiMedia.postValue(t)
    }

}
