/*
 * Item-keyed paging source for home entities, keyed by each entity's id as a Long; the
 * CompositeDisposable handed in by its factory is kept as a public property.
 */
package app.home2

import androidx.paging.ItemKeyedDataSource
import com.quatetix.common.entity.HomeEntity
import io.reactivex.disposables.CompositeDisposable

class HomeDataSource(val compositeDisposable: CompositeDisposable) : ItemKeyedDataSource<Long, HomeEntity>(){
    override fun getKey(item: HomeEntity): Long {
        // The id must be non-null, because !! throws NullPointerException for an entity without
        // one.
        return item.id!!.toLong()
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<HomeEntity>
    ) {
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<HomeEntity>) {
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<HomeEntity>) {
    }


}
