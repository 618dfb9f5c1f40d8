package app.home

import androidx.lifecycle.LiveData
import paging.factory.g_2
import paging.factory.k_2
import com.quatetix.common.entity.HomeEntity
import app.base.BaseViewModel
import app.home2.HomeDataSourceFactory

class HomeViewModel : BaseViewModel() {

    /**
     * Built once when the view model is constructed. Every read returns this same LiveData
     * instance.
     */
    val items: LiveData<k_2<HomeEntity>>
            = g_2(
                HomeDataSourceFactory(compositeDisposable3),
                 k_2.f_2
                .a_2()
                .c(30)
                .a(false)
                .a())
                .a()

}
