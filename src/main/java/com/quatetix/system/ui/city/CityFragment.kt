/*
 * A city picker list that reads grouped cities from a bundled JSON asset and shows them as letter
 * headers and city rows, topped by a current-location row. The list can be narrowed by Chinese
 * text or pinyin, or scrolled to a letter's header. Tapping a row resolves the city to province
 * and city ids, stores them, and returns the name to the calling activity. One shared Observable
 * feeds both the full list and the filter, and view-model LiveData decides which of the two runs.
 * mCurrentCity is shared by the location observer, the top row and the click handler.
 */
package com.quatetix.system.ui.city

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.BaseConfig
import com.quatetix.common.entity.CityEntity
import com.quatetix.common.ext.readAssetAsString
import app.base.recycler.Support
import com.quatetix.common.recycler.TopLinearSmoothScroller
import app.net.observer.BaseObserver
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.base.SmartRefreshFragment
import app.util.PreferenceUtil
import com.quatetix.system.R
import app.ui.city.CityViewModel
import app.ui.city.CityWrapper.City
import app.ui.city.CityWrapper.CityCurrent
import app.ui.city.CityWrapper.CityHead
import app.ui.city.CityWrapper.CityVisitable

import com.github.promeg.pinyinhelper.Pinyin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class CityFragment : SmartRefreshFragment<CityVisitable, CityViewModel>(0, true) {

    /**
     * The pipeline is cold: each subscription reruns the map, so every subscription re-reads and
     * re-parses the asset. The lazy only delays building the pipeline until first use; it does not
     * cache the parsed list.
     */
    private val cityJsonLazy: Lazy<Observable<ArrayList<CityEntity>>> = lazy {
        Observable.just("city_select.json")
                .map { t ->
                    val entities = arrayListOf<CityEntity>()
                    // Each top-level key is a letter whose value is an array of city objects. For
                    // example, keys A and B give the marker for A, then A's cities, then the
                    // marker for B, then B's cities.
                    val json = JSONObject(requireContext().readAssetAsString(t))
                    for (key in json.keys()) {
                        val letter = key.toString()
                        // A marker entity is built from the letter and added before that letter's
                        // cities. Its true flag is what the later type checks use to build a
                        // CityHead row.
                        entities += CityEntity(letter, "", "", letter, true)
                        // A missing or non-array value yields null here, and Kotlin's toString
                        // turns that null into the text null before it is parsed.
                        val cityArray  = json.optJSONArray(letter).toString()
                        val listOfCardsType = Types.newParameterizedType(MutableList::class.java, CityEntity::class.java)
                        val datas: List<CityEntity>? = Moshi.Builder().build().adapter<List<CityEntity>>(listOfCardsType).fromJson(cityArray)
                        // A null or empty parse result adds nothing, so only the marker for that
                        // letter remains.
                        if (!datas.isNullOrEmpty()) {
                            entities.addAll(datas)
                        }
                    }
                    entities
                }
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
    }

    /**
     * Every access returns the same Observable instance, but each subscribe still repeats the
     * asset parse.
     */
    private val cityJsonSubscribe get() = cityJsonLazy.value

    /**
     * 当前定位城市
     * */
    var mCurrentCity: String = "定位中"

    @SuppressLint("DefaultLocale")
    private fun filter(search: String) {
        cityJsonSubscribe
                .map { t ->
                    val data = arrayListOf<CityEntity>()
                    for (city in t) {
                        // A single Chinese character anywhere in the search switches the whole
                        // search to a substring match on the name. Otherwise the search is matched
                        // case-insensitively against the name's pinyin.
                        var chinese = false
                        for (char in search.toCharArray()) {
                            if (Pinyin.isChinese(char)) {
                                chinese = true
                            }
                        }

                        if (chinese) {
                            if (city.name.contains(search)) {
                                data.add(city)
                            }
                        } else {
                            // Syllables are joined with spaces. So "bei" matches a name whose
                            // pinyin is "BEI JING", but "beijing" does not, because of the space.
                            val pinyin = Pinyin.toPinyin(city.name, " ")
                            if (pinyin.contains(search, true)) {
                                data.add(city)
                            }
                        }
                    }
                    data
                }
                .subscribe(object : BaseObserver<List<CityEntity>>(compositeDisposable){
                    override fun onNext(t: List<CityEntity>) {
                        // compareValues orders by zm, with null zm values first. sortedWith is
                        // stable, so entities that share a zm keep their parse order.
                        val sorts = t.sortedWith(Comparator { x, y -> compareValues(x.zm, y.zm) })
                        if (sorts.isEmpty()) {
                            emptyWithDefaults()
                        } else {
                            val results = arrayListOf<CityVisitable>()
                            results.ensureCapacity(sorts.size + 1)
                            // Each index equals the current list size, so add(index, …) appends.
                            // The filtered list has no current-city row, so the location observer
                            // leaves it untouched.
                            for ((index, n) in sorts.withIndex()) {
                                if (n.type){
                                    results.add(index, CityHead(n))
                                } else {
                                    results.add(index, City(n))
                                }
                            }
                            setData(results, true)
                        }
                    }

                    // On failure, the error message is posted and finishRefresh is called.
                    override fun onError(e: Throwable) {
                        postError(e.message)
                        finishRefresh()
                    }

                })
    }

    override fun bindLiveData() {
        noLoadMore()
        // The located city name is kept for later rows and clicks. Row 0 is only rewritten when
        // the full list is showing.
        viewModel.city.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                mCurrentCity = t
                // Overwrites slot 0 in place when it holds the current-city row that requestList
                // puts there.
                if (adapter.mList.isNotEmpty() && adapter.mList[0] is CityCurrent) {
                    adapter.mList[0] = CityCurrent(mCurrentCity)
                    partialRefresh(0)
                }
            }

        })

        viewModel.keyword.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                adapter.mList.forEachIndexed { index, model ->
                    if (model is CityHead) {
                        // Every header whose zm equals the keyword triggers smoothTo at its
                        // adapter index. Nothing happens if no header matches.
                        if (model.entity()?.zm == t) {
                            smoothTo(index)
                        }
                    }
                }
            }
        })

        viewModel.currentCity.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // A null or empty search restores the full list with its location row; any other
                // text narrows the list through filter.
                if(t.isNullOrEmpty()){
                    requestList(0)
                } else{
                    filter(t)
                }
            }

        })

    }


    override fun injectListener() {
    }

    /**
     * The index argument is not used; the whole list is rebuilt from the asset each time.
     */
    override fun requestList(index: Int) {
        cityJsonSubscribe
                .subscribe(object : BaseObserver<List<CityEntity>>(compositeDisposable){
                    override fun onNext(t: List<CityEntity>) {
                        noLoadMore()
                        val sorts = t.sortedWith(Comparator { x, y -> compareValues(x.zm, y.zm) })
                        if (sorts.isEmpty()) {
                            emptyWithDefaults()
                        } else {
                            val results = arrayListOf<CityVisitable>()
                            results.ensureCapacity(sorts.size + 1)
                            // The location row takes slot 0, so the sorted entity at position i
                            // lands at i + 1. For example, sorted [marker A, a city] becomes
                            // [CityCurrent, CityHead(A), City(that city)].
                            results.add(0, CityCurrent(mCurrentCity))
                            for ((index, n) in sorts.withIndex()) {
                                if (n.type){
                                    results.add(index + 1, CityHead(n))
                                } else {
                                    results.add(index + 1, City(n))
                                }
                            }
                            setData(results, true)
                        }
                    }

                    override fun onError(e: Throwable) {
                        postError(e.message)
                        finishRefresh()
                    }
                })
    }

    override fun providerVMClass(): Class<CityViewModel> = CityViewModel::class.java

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun initLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(requireContext()) {
            /**
             * This override routes smooth scrolls, such as those from smoothTo, through
             * TopLinearSmoothScroller instead of the default scroller.
             */
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val smoothScroller = TopLinearSmoothScroller(recyclerView.context)
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
    }

    override fun setAdapter(support: Support): CityAdapter {
        return CityAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        // A tap on the location view looks up mCurrentCity; a tap anywhere else looks up the
        // tapped row's entity name.
        if(view.id == R.id.atv_location_city){
            // The scan of BaseConfig.addressList runs on the io scheduler. Each province/region
            // pair whose city name matches writes the province and city ids to preferences and
            // BaseConfig, and then emits. With no match only onComplete fires, so the screen stays
            // open.
            Flowable.create(FlowableOnSubscribe<Int> { emitter ->
                for (item in BaseConfig.addressList) {
                    for (child in item.region) {
                        if (mCurrentCity == child.cityName) {
                            PreferenceUtil.putString(requireContext(),"PROVINCE_ID",item.provinceId)
                            PreferenceUtil.putString(requireContext(),"CITY_ID",child.cityId)
                            BaseConfig.setCity(child.cityId)
                            BaseConfig.setImageHost(item.provinceId)
                            emitter.onNext(0)
                        }
                    }
                }
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoggingObserver<Int>(compositeDisposable) {
                        // Runs on the main thread once for each emission. It hands the city name
                        // back with RESULT_OK and closes the activity.
                        override fun onNext(t: Int) {
                            val intent = Intent()
                            intent.putExtra("City", mCurrentCity)
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        }
                    })
        }else{
           // Header rows go through the same lookup using their entity name. A row whose entity is
           // null does nothing.
           val entity = adapter.mList[position].entity()
            if (entity != null) {
                Flowable.create(FlowableOnSubscribe<Int> { emitter ->
                    for (item in BaseConfig.addressList) {
                        for (child in item.region) {
                            if (entity.name == child.cityName) {
                                PreferenceUtil.putString(requireContext(),"PROVINCE_ID",item.provinceId)
                                PreferenceUtil.putString(requireContext(),"CITY_ID",child.cityId)
                                BaseConfig.setCity(child.cityId)
                                BaseConfig.setImageHost(item.provinceId)
                                emitter.onNext(0)
                            }
                        }
                    }
                    emitter.onComplete()
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : LoggingObserver<Int>(compositeDisposable) {
                            override fun onNext(t: Int) {
                                val intent = Intent()
                                intent.putExtra("City", entity.name)
                                activity?.setResult(Activity.RESULT_OK, intent)
                                activity?.finish()
                            }
                        })
            }
        }

    }


    /**
     * Only delegates to the superclass. Disposal of the subscriptions above is left to
     * compositeDisposable, which each observer is given.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
