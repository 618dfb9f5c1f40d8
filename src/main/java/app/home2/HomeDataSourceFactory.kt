/*
 * Builds a fresh home data source on each create() call, all sharing the factory's single
 * CompositeDisposable.
 */
package app.home2

import androidx.paging.DataSource
import com.quatetix.common.entity.HomeEntity
import io.reactivex.disposables.CompositeDisposable

class HomeDataSourceFactory(val compositeDisposable: CompositeDisposable) : DataSource.Factory<Long,HomeEntity>(){
    override fun create(): DataSource<Long, HomeEntity> {
        return HomeDataSource(compositeDisposable);
    }
}
