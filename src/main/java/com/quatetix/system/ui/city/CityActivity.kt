/*
 * City selection screen. initConfig builds the title bar, gets the CityViewModel and registers the
 * Chinese city lexicon with Pinyin. It also routes search text to the view model and, once
 * location permission is granted, creates a LocationManager. That manager's listener pushes a
 * single city name to the view model and then stops. injectListener sends letter index touches to
 * the view model and briefly shows the touched letter. The menu's nation item clears the stored
 * region and returns a result. The location manager is stopped in onStop and destroyed in
 * onDestroy.
 */
package com.quatetix.system.ui.city

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.quatetix.common.helper.LocationManager
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.LetterListView
import com.quatetix.common.widget.view.search.SearchView
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import app.api.BaseConfig
import app.common.helper.KeyboardHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.NoOpObserver
import app.system.AppResIds
import com.quatetix.common.widget.view.search.SearchListener
import app.util.PreferenceUtil
import app.ui.city.CityViewModel
import com.github.promeg.pinyinhelper.Pinyin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CityActivity : BaseActivity() {

    /**
     * Null until location permission is granted, so the safe calls in onStop and onDestroy do
     * nothing when it was denied.
     */
    private var locationManager: LocationManager? = null
    private lateinit var viewModel: CityViewModel
    /**
     * Holds the last city sent to setCity. Its initial value is the same literal sent on failure,
     * so the first successful fix with any other name gets through.
     */
    private var effectiveCity = "定位失败"

    override fun setContentId(): Int = com.quatetix.system.R.layout.activity_city

    override fun initConfig() {
        // Pans the window instead of resizing it when the keyboard opens over the search field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(AppResIds.ViewId.ll_root))
                .setTitle("城市选择")
                .setTranslucent(true)
                .setNavigationIcon(com.quatetix.system.R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, com.quatetix.system.R.color.colorPrimary))
                .setBackgroundRes(com.quatetix.system.R.color.colorPrimary)
                .build()
        viewModel = ViewModelProviders.of(this).get(CityViewModel::class.java)
        // Registers the city lexicon with the Pinyin converter, so conversions made after this
        // call use that dictionary.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)))

        val searchView = findViewById<SearchView>(AppResIds.ViewId.searchView)
        searchView.initSearch()
        // Typing and submitting both go through setCurrentCity. Submitting also drops focus and
        // hides the keyboard.
        searchView.setOnSearchListener(object : SearchListener {
            override fun onTextChanged(newText: String?) {
                viewModel.setCurrentCity(newText)
            }

            override fun onSearch(query: String?) {
                viewModel.setCurrentCity(query)
                findViewById<SearchView>(AppResIds.ViewId.searchView).clearSearchFocus()
                KeyboardHelper().showKeyboard(this@CityActivity, false)
            }

        })

        // The callback gets a granted flag. When it is false, no manager is created and
        // effectiveCity keeps its initial value.
        locationPermissions {
            if (it) {
                locationManager = LocationManager(this)
                locationManager?.setLocationListener(object : AMapLocationListener {

                    override fun onLocationChanged(amapLocation: AMapLocation) {
                        if (amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                            amapLocation.locationType
                            amapLocation.latitude//获取纬度
                            amapLocation.longitude//获取经度
                            amapLocation.accuracy//获取精度信息

                            // Example: a fix of "A" after the initial literal calls setCity("A").
                            // A later fix that is still "A" is skipped.
                            if (effectiveCity != amapLocation.city) {
                                effectiveCity = amapLocation.city
                                viewModel.setCity(amapLocation.city)
                            }
                            // Stopping after the first successful fix makes each permission grant
                            // a one-shot lookup.
                            locationManager?.stop()
                        } else {
                            Log.e("AmapError", "location Error, ErrCode:${amapLocation.errorCode}, errInfo:${amapLocation.errorInfo}")
                            locationManager?.stop()
                            // On failure the view model gets the failure literal, but
                            // effectiveCity is left unchanged.
                            viewModel.setCity("定位失败")
                        }

                    }
                })
            }
        }

    }

    override fun injectListener() {
        findViewById<LetterListView>(AppResIds.ViewId.letter).setOnTouchingLetterChangedListener(object : LetterListView.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(letter: String) {
                viewModel.setKeyword(letter)
                // Each touch starts its own two-second timer. If letters change faster than that,
                // the earliest timer to finish hides the overlay.
                Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : NoOpObserver<Long>(compositeDisposable) {
                            // onSubscribe runs at subscribe time, on the touch thread, so the
                            // letter shows at once. super.onSubscribe is called first with the
                            // disposable.
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                val selector = findViewById<TextView>(AppResIds.ViewId.atv_selector)
                                selector.visibility = View.VISIBLE
                                selector.text = letter
                            }

                            // observeOn delivers the timer's completion on the main thread, so the
                            // view can be changed here.
                            override fun onComplete() {
                                findViewById<AppCompatTextView>(AppResIds.ViewId.atv_selector).visibility = View.GONE
                            }
                        })
            }
        })
    }

    override fun bindData() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.quatetix.system.R.menu.menu_city, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Whole-country choice: it blanks both stored IDs and the BaseConfig fields, then
            // returns RESULT_OK with a fixed "City" extra and closes.
            com.quatetix.system.R.id.nation -> {
                PreferenceUtil.putString(this, "PROVINCE_ID", "")
                PreferenceUtil.putString(this, "CITY_ID", "")
                BaseConfig.city = ""
                BaseConfig.imageHost = ""
                val intent = Intent()
                intent.putExtra("City", "全国")
                setResult(Activity.RESULT_OK, intent)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Stops location updates while the screen is hidden. The manager is released for good only in
     * onDestroy.
     */
    override fun onStop() {
        locationManager?.stop()
        super.onStop()
    }


    override fun onDestroy() {
        locationManager?.destroy()
        super.onDestroy()
    }
}
