/*
 * Exposes the home list as LiveData of paged HomeEntity items, loaded through
 * HomeDataSourceFactory in pages of 30.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quatetix.common.entity.HomeEntity
import app.base.BaseViewModel
import app.home2.HomeDataSourceFactory

class HomeViewModel : BaseViewModel() {

    /**
     * The factory gets the view model's compositeDisposable. With placeholders off, the list holds
     * only loaded items and grows as pages arrive.
     */
    val items: LiveData<PagedList<HomeEntity>>
            = LivePagedListBuilder(
                HomeDataSourceFactory(compositeDisposable),
                 PagedList.Config
                .Builder()
                .setPageSize(30)
                .setEnablePlaceholders(false)
                .build())
                .build()

}
