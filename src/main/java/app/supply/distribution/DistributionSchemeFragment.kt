/*
 * Lists distribution scheme spreadsheets for the current user page by page, downloads a chosen one
 * to external storage and opens it in an external viewer. loadPage fetches entities, wraps each as
 * a list row and hands them to the paged base class. Clicking a row's download button shows a
 * progress dialog, starts an OkGo file download tagged "filePath" and updates the dialog as bytes
 * arrive. Cancelling or dismissing the dialog cancels every request with that tag, and both
 * success and failure dismiss the dialog before showing a toast.
 */
package app.supply.distribution

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.BasePagedFragment
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseListDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.wrapper.DistributionSchemeWrapper
import app.util.ToastHelper
import com.quatetix.common.entity.square.req.GroupExcelListReq
import com.quatetix.common.entity.square.service.DistriSchemeEntity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File

class DistributionSchemeFragment : BasePagedFragment<BaseViewModel>(DistributionSchemeWrapper.Factory(),1,true) {
    override fun injectListener() {



    }

    override fun loadPage(page: Int) {
        // Requests the given page using the base class `size` and the signed-in user's id; the
        // whole result is converted before a single setData call.
        ApiCreate.createIicService(AuroraApi::class.java)
            .getGroupExcelList(GroupExcelListReq(page, size, BaseConfig.instance.currentUserId))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseListDataObserver<DistriSchemeEntity>(requireCompositeDisposable()) {
                override fun onSuccess(t: List<DistriSchemeEntity>) {
                    val list = mutableListOf<DistributionSchemeWrapper.DistributionSchemeVisitable>()
                    for (entity in t) {
                        list.add(DistributionSchemeWrapper.DistributionSchemeVisitable(entity))
                    }
                    // The second argument is true only when the requested page equals the
                    // fragment's current `page` value.
                    setData(list, page == this@DistributionSchemeFragment.page)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Failures are handed to postError with the exception message; nothing is
                    // passed to setData.
                    postError(apiThrowable.message)
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.tv_download -> {
                // The cast assumes every row in list is a DistributionSchemeVisitable.
                val item = list[position] as DistributionSchemeWrapper.DistributionSchemeVisitable
                val excelPath = item.entity.excelPath
                // The dialog is built before the download starts so the progress callbacks and
                // both listeners can reach it; a max of 100 matches the percentage computed in
                // downloadProgress.
                val progressDialog = ProgressDialog(activity)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                progressDialog.setTitle("下载文件")
                progressDialog.setMessage("正在下载...")
                progressDialog.max = 100
                progressDialog.setButton("取消", CancelDownloadListener)
                progressDialog.setCancelable(false)
                progressDialog.setOnDismissListener(DownloadDismissListener)
                progressDialog.show()

                // Files go to an aurora/file/ folder under external storage, and mkdirs creates
                // any missing parent folders on first use.
                val dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "aurora/file/"
                val dirFile = File(dirPath)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }

                // The fixed tag lets the two dialog listeners cancel this request; a null file
                // name leaves naming to FileCallback.
                OkGo.get<File>(excelPath)
                    .tag("filePath")
                    .execute(object : FileCallback(dirPath, null) {
                        override fun onSuccess(response: Response<File>) {
                            try {
                                val iFile = response.body()
                                ToastHelper.show("下载分配方案成功")

                                // Dismissing here also fires DownloadDismissListener, whose
                                // cancelTag runs after the transfer has already finished.
                                progressDialog.dismiss()
                                val intent = Intent(Intent.ACTION_VIEW)
                                val type = "application/vnd.ms-excel"
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    val fileUri = FileProvider.getUriForFile(
                                        context!!,
                                        context!!.packageName + ".provider",
                                        iFile
                                    )
                                    intent.setDataAndType(fileUri, type)
                                } else {
                                    intent.setDataAndType(Uri.fromFile(iFile), type)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(intent)
                            } catch (e: Exception) {
                                ToastHelper.show("没有找到打开该文件的应用程序")
                                e.printStackTrace()
                            }
                        }

                        override fun onError(response: Response<File>) {
                            super.onError(response)
                            progressDialog.dismiss()
                            ToastHelper.show("下载分配方案失败")
                        }

                        override fun downloadProgress(progress: Progress) {
                            super.downloadProgress(progress)
                            val currentSize = progress.currentSize
                            val totalSize = progress.totalSize
                            // Converts bytes to a percentage: 512 of 2048 bytes gives 0.25 * 100 =
                            // 25, which fills a quarter of the bar.
                            val size = (currentSize.toFloat() / totalSize * 100).toInt()
                            progressDialog.progress = size
                        }
                    })
            }
        }
    }

    /**
     * As a singleton object it holds no reference to the fragment or dialog and cancels any OkGo
     * request tagged "filePath".
     */
    private object CancelDownloadListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            //通过取消下载的tag来取消
            OkGo.getInstance().cancelTag("filePath")
        }
    }

    /**
     * Cancels by the same tag on every dismissal, whether it comes from the cancel button, success
     * or error, so a dialog closed mid-download also stops the transfer.
     */
    private object DownloadDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            OkGo.getInstance().cancelTag("filePath")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }


}
