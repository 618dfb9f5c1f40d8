/*
 * Opens wheel pickers and media selectors on an Activity and passes the user's choice to a
 * callback. The date pickers share one custom layout whose cancel and confirm buttons reach the
 * dialog through the pickerView field, so each date method stores its picker there before the user
 * can tap. The option pickers turn the chosen wheel index back into an item of their source list.
 * The media selectors run only when BaseActivity.openCamera reports true, and their results return
 * through onActivityResult. The methods at the end only forward to the other names.
 */
package app.common.helper

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quatetix.common.R
import app.api.BaseConfig
import com.quatetix.common.entity.SupplySortEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.utils.FileCommonUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.util.Calendar
import java.util.Date

class PickerHelper {

    /**
     * Holds the most recently built date picker. The layout buttons read this field when tapped,
     * not when built, so a button always acts on whatever picker the field holds at that moment.
     * Reading it before any date method has run throws UninitializedPropertyAccessException.
     */
    lateinit var pickerView: TimePickerView

    /**
     * 选择年月
     */
    fun showYearMonthPicKer(activity: Activity, onTimeSelect: (date: Date) -> Unit) {
        // Calendar.getInstance() reads the clock at call time, so the wheels open on the current
        // moment.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1900, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 12, 30)

        // The builder's listener only forwards the date, and it fires only through returnData() on
        // the confirm button. Cancel therefore never reaches onTimeSelect. setType below shows
        // only the year and month wheels, in the library's order of year, month, day, hour,
        // minute, second.
        pickerView = TimePickerBuilder(activity) { date, _ ->
            onTimeSelect(date)
        }
            .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_333333))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val atvCancel = v.findViewById<AppCompatTextView>(R.id.atv_cancel)
                // The picker is reached through the field rather than a local, because the layout
                // callback runs inside the builder chain, before build() has returned a value to
                // capture.
                atvCancel.setOnClickListener { pickerView.dismiss() }
                val atvSure = v.findViewById<AppCompatTextView>(R.id.atv_sure)
                atvSure.setOnClickListener {
                    // returnData() hands the wheels' current date to the builder's listener, which
                    // calls onTimeSelect. dismiss() comes second, so the callback has already run
                    // when the dialog closes.
                    pickerView.returnData()
                    pickerView.dismiss()
                }
            }
            .isCyclic(true)
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLineSpacingMultiplier(3.0F)
            .setGravity(Gravity.CENTER)
            .isCenterLabel(true)
            .build()
        // The field was assigned in the statement above, before show(), so the buttons find this
        // picker when they are tapped.
        pickerView.show()
    }

    /**
     * 选择年月日时分秒
     */
    fun showYearToSecondPicKer(activity: Activity, onTimeSelect: (date: Date) -> Unit) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months count from zero, so month 0 and month 11 give a range from 1 January
        // 1900 00:00:00 to 31 December 2100 23:59:59, with explicit times of day.
        startDate.set(1900, 0, 1, 0, 0, 0)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 11, 31, 23, 59, 59)
        // All six wheels show, from year to second. isCenterLabel(false) sets this picker apart
        // from the other date pickers, which pass true.
        pickerView = TimePickerBuilder(activity) { date, _ ->
            onTimeSelect(date)
        }
            .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_333333))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val divideOne = v.findViewById<ImageView>(R.id.divide_one)
                // Only this picker hides the layout's two ImageViews. The other pickers inflate
                // the same layout and leave both visible.
                divideOne.visibility = View.GONE
                val divideTwo = v.findViewById<ImageView>(R.id.divide_two)
                divideTwo.visibility = View.GONE
                val atvCancel = v.findViewById<AppCompatTextView>(R.id.atv_cancel)
                atvCancel.setOnClickListener { pickerView.dismiss() }
                val atvSure = v.findViewById<AppCompatTextView>(R.id.atv_sure)
                // Same confirm order as the year-month picker: the date is delivered first, then
                // the dialog closes.
                atvSure.setOnClickListener {
                    pickerView.returnData()
                    pickerView.dismiss()
                }
            }
            .isCyclic(true)
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setLineSpacingMultiplier(3.0F)
            .setGravity(Gravity.CENTER)
            .isCenterLabel(false)
            .build()
        pickerView.show()
    }

    /**
     * 选择起始时间 年月日
     */
    fun showTimePicKer(activity: Activity, onTimeSelect: (date: Date) -> Unit) {
        // Same setup as the year-month picker, but setType shows three wheels: year, month and
        // day.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1900, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 12, 30)
        pickerView = TimePickerBuilder(activity) { date, _ ->
            onTimeSelect(date)
        }
            .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_333333))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val atvCancel = v.findViewById<AppCompatTextView>(R.id.atv_cancel)
                atvCancel.setOnClickListener { pickerView.dismiss() }
                val atvSure = v.findViewById<AppCompatTextView>(R.id.atv_sure)
                atvSure.setOnClickListener {
                    pickerView.returnData()
                    pickerView.dismiss()
                }
            }
            .isCyclic(true)
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLineSpacingMultiplier(3.0F)
            .setGravity(Gravity.CENTER)
            .isCenterLabel(true)
            .build()
        pickerView.show()
    }

    /**
     * 供应标签-所属行业
     */
    fun showSinglePickerView(
        activity: Activity,
        list: List<SupplySortEntity>,
        single: (entity: SupplySortEntity) -> Unit,
    ) {
        // The list is copied, so adding the extra row never changes the caller's list.
        val temps = ArrayList<SupplySortEntity>(list)
        // A row named "全部" goes first, so each wheel position is one more than the index in the
        // caller's list. For example, [A, B] becomes [全部, A, B]: picking position 2 returns B, and
        // position 0 returns the added entity. An empty list leaves a picker with that single row.
        temps.add(
            0,
            SupplySortEntity(
                null,
                null,
                null,
                null,
                null,
                "",
                null,
                "全部",
                null,
                null
            )
        )
        // options1 indexes temps, not list, so the added row is offset correctly. The second and
        // third options are unused because only one wheel is set.
        val pvOptions =
            OptionsPickerBuilder(activity) { options1, options2, options3, v ->
                single(temps[options1])
            }.setLineSpacingMultiplier(2.0F)
                .setDividerColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.bright_black))
                .setContentTextSize(20)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("所属行业选择")
                .setSubCalSize(18)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.light_red))
                .setCancelColor(ContextCompat.getColor(activity, R.color.dodger_blue))
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build()
        // Names are copied in the same order as temps, so wheel position i shows temps[i].name. A
        // null name is still added, which keeps the positions aligned.
        val itemsName = ArrayList<String?>(temps.size)
        for (temp in temps) {
            itemsName.add(temp.name)
        }
        pvOptions.setPicker(itemsName)
        pvOptions.show()
    }

    /**
     * 起始结束日期
     **/
    fun showTimePicKer(
        activity: Activity,
        start: Calendar,
        end: Calendar,
        current: Calendar,
        onTimeSelect: (date: Date) -> Unit,
    ) {
        // The picker is first held in the local pvTime and copied into the field only after
        // build(). The buttons look the field up when tapped, so by then it refers to this dialog.
        val pvTime = TimePickerBuilder(activity) { date, _ ->
            onTimeSelect(date)
        }
            .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
            .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_333333))
            .setDate(current)
            .setRangDate(start, end)
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val atvCancel = v.findViewById<AppCompatTextView>(R.id.atv_cancel)
                // The caller chooses the limits and the starting date here. They are passed
                // straight to setDate and setRangDate, so the caller's Calendar months are
                // zero-based as well.
                atvCancel.setOnClickListener { pickerView.dismiss() }
                val atvSure = v.findViewById<AppCompatTextView>(R.id.atv_sure)
                atvSure.setOnClickListener {
                    pickerView.returnData()
                    pickerView.dismiss()
                }
            }
            .isCyclic(true)
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLineSpacingMultiplier(3.0F)
            .setGravity(Gravity.CENTER)
            .isCenterLabel(true)
            .build()
        // This must run before show(). Otherwise the buttons of this dialog would act on an
        // earlier picker, or on an unassigned field.
        pickerView = pvTime
        pickerView.show()
    }

    /**
     * 地址选择
     */
    fun showPickerView(activity: Activity, area: (area: String, code: String) -> Unit) {
        // The three wheel positions index BaseConfig.addressList directly: first the province,
        // then its region list for the city, then that city's state list for the district.
        val pvOptions =
            OptionsPickerBuilder(activity) { options1, options2, option3, v ->
                //返回的分别是三个级别的选中位置
                val proName =
                    BaseConfig.addressList[options1]
                val cityName =
                    BaseConfig.addressList[options1].region[options2]
                val disName =
                    BaseConfig.addressList[options1].region[options2].state[option3]
                // The display name joins the three names with two spaces. For provinces P, cities
                // C and districts D, the result is "P  C  D".
                val name = proName.provinceName + "  " + cityName.cityName + "  " + disName.areaName
                // The code has six fields joined by ";": province id and name, city id and name,
                // district id and name. For ids 1, 2 and 3 this gives "1;P;2;C;3;D".
                val code = proName.provinceId + ";" + proName.provinceName + ";" +
                        cityName.cityId + ";" + cityName.cityName + ";" +
                        disName.areaId + ";" + disName.areaName
                area(name, code)
            }.setLineSpacingMultiplier(2.0F)
                .setDividerColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.bright_black))
                .setContentTextSize(20)
                .build()
        // The wheels show provinceList, cityList and districtList, while the listener reads
        // addressList. Those lists must keep the same index order as addressList, or the callback
        // will return a place other than the one shown.
        pvOptions.setPicker(
            BaseConfig.provinceList.toMutableList(), BaseConfig.cityList.toMutableList(),
            BaseConfig.districtList.toMutableList()
        )
        pvOptions.show()
    }

    /**
     * 图片选择器
     */
    fun showMatisse(
        activity: BaseActivity,
        width: Int = 160,
        height: Int = 160,
        aspect_ratio_x: Int = 1,
        aspect_ratio_y: Int = 1,
        maxNum: Int,
        mimeType: Int = PictureMimeType.ofAll(),
        hasChoose: List<LocalMedia>? = ArrayList(),
        requestCode: Int = PictureConfig.CHOOSE_REQUEST,
    ) {
        // The selector opens only when the callback reports true. Otherwise nothing is shown and
        // no result reaches onActivityResult. A result that does arrive carries requestCode,
        // CHOOSE_REQUEST by default.
        activity.openCamera { open: Boolean ->
            if (open) {
                // selectionMode 2 is the library's multiple mode. Together with minSelectNum 1, it
                // allows from one up to maxNum items. hasChoose pre-marks items that were chosen
                // before. Photos taken in the selector go under "/aurora" as PNG. Compressed
                // copies go to the folder given by getStoragePath, and files below
                // minimumCompressSize, given in KB, stay uncompressed.
                PictureSelector.create(activity)
                    .openGallery(mimeType)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .theme(R.style.PictureStyle)
                    .maxSelectNum(maxNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .previewVideo(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(PictureMimeType.ofPNG())
                    .setOutputCameraPath("/aurora")
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .compressSavePath(FileCommonUtils(activity).getStoragePath())
                    .withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .selectionMedia(hasChoose)
                    .minimumCompressSize(50)
                    .forResult(requestCode)//结果回调onActivityResult code
            }
        }
    }

    // The screens' other names for the arguments.
    fun showMatisse(activity: BaseActivity, maxSelectNum: Int, chooseMode: Int = PictureMimeType.ofAll(),
                    selectionMedia: List<LocalMedia>? = ArrayList(), requestCode: Int = PictureConfig.CHOOSE_REQUEST) =
        showMatisse(activity, maxNum = maxSelectNum, mimeType = chooseMode, hasChoose = selectionMedia, requestCode = requestCode)

    /**
     * With four positional arguments, this overload is the one picked. The other short overload
     * takes a list as its fourth parameter, so an Int requestCode cannot match it.
     */
    fun showMatisse(activity: BaseActivity, maxSelectNum: Int, mimeType: Int, requestCode: Int) =
        showMatisse(activity, maxNum = maxSelectNum, mimeType = mimeType, requestCode = requestCode)

    /**
     * 视频选择器
     */
    fun showVideo(
        activity: BaseActivity,
        width: Int = 160,
        height: Int = 160,
        hasChoose: List<LocalMedia>? = ArrayList(),
        requestCode: Int = PictureConfig.CHOOSE_REQUEST,
    ) {
        // As in showMatisse, the selector opens only when the callback reports true.
        activity.openCamera { open: Boolean ->
            if (open) {
                // Only video is offered, and only one item may be picked. Both recordings and
                // compressed copies go to getStoragePath. The selector's recording limit is 60
                // seconds, while videoMinSecond and videoMaxSecond bound the clips it lists at 3
                // and 15 seconds.
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .theme(R.style.PictureStyle)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .setOutputCameraPath(FileCommonUtils(activity).getStoragePath())
                    .previewVideo(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .compressSavePath(FileCommonUtils(activity).getStoragePath())
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(true)
                    .scaleEnabled(true)
                    .selectionMedia(hasChoose)
                    .recordVideoSecond(60)
                    .videoMinSecond(3)
                    .videoQuality(1)
                    .videoMaxSecond(15)
                    .forResult(requestCode)//结果回调onActivityResult code
            }
        }
    }

    /**
     * Picks exactly one image, in selectionMode 1, and crops it. The crop has a fixed 1:1 ratio, a
     * circular dimmed layer and a visible frame, and rotation is off. The result arrives under
     * requestCode, which is CHOOSE_REQUEST by default.
     */
    fun showCircleMatisse(
        activity: BaseActivity,
        width: Int = 160,
        height: Int = 160,
        hasChoose: List<LocalMedia>? = ArrayList(),
        requestCode: Int = PictureConfig.CHOOSE_REQUEST,
    ) {
        activity.openCamera { open: Boolean ->
            if (open) {
                // As in the other selectors, this chain runs only when openCamera reports true.
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .theme(R.style.PictureStyle)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(PictureMimeType.ofPNG())
                    .setOutputCameraPath("/aurora")
                    .enableCrop(true)
                    .compress(true)
                    .synOrAsy(true)
                    .compressSavePath(FileCommonUtils(activity).getStoragePath())
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .selectionMedia(hasChoose)
                    .minimumCompressSize(50)
                    .forResult(requestCode)//结果回调onActivityResult code
            }
        }
    }

    /**
     * Unlike the industry picker, this one adds no extra row, so the wheel position equals the
     * index in list. Its title is fixed to the same text as that picker.
     */
    fun showSimpleSinglePickerView(activity: Activity, list: List<String>, single: (entity: String) -> Unit) {
        val pvOptions =
            OptionsPickerBuilder(activity) { options1, options2, options3, v ->
                single(list[options1])
            }.setLineSpacingMultiplier(2.0F)
                .setDividerColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.bright_black))
                .setContentTextSize(20)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("所属行业选择")
                .setSubCalSize(18)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.light_red))
                .setCancelColor(ContextCompat.getColor(activity, R.color.dodger_blue))
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build()
        // The strings are copied in order, so the wheel position always matches the index used in
        // the callback.
        val mutableList = ArrayList<String>(list.size)
        for (index in list) {
            mutableList.add(index)
        }
        pvOptions.setPicker(mutableList)
        pvOptions.show()
    }

    /**
     *带 title
     */
    fun showSimpleSinglePickerView(activity: Activity, title: String, list: List<String>, single: (entity: String, position: Int) -> Unit) {
        // Same as the untitled version, except that the caller sets the title and the callback
        // also receives the chosen position. That position indexes list directly.
        val pvOptions =
            OptionsPickerBuilder(activity) { option1, option2, option3, view ->
                single(list[option1], option1)
            }.setLineSpacingMultiplier(2.0F)
                .setDividerColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.bright_black))
                .setContentTextSize(20)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(title)
                .setSubCalSize(18)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(activity, R.color.bright_gray))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.light_red))
                .setCancelColor(ContextCompat.getColor(activity, R.color.dodger_blue))
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build()
        // The copy keeps the original order, so option1 in the callback refers to the same string
        // that the wheel showed.
        val mutableList = ArrayList<String>(list.size)
        for (index in list) {
            mutableList.add(index)
        }
        pvOptions.setPicker(mutableList)
        pvOptions.show()
    }

    // The names the screens use for the pickers above
    fun showYearToSecondPicker(activity: Activity, onTimeSelect: (date: Date) -> Unit) =
        showYearToSecondPicKer(activity, onTimeSelect)

    /**
     * Forwards to the year-month picker, so it shares the same range and two wheels.
     */
    fun showYearMonthPicker(activity: Activity, onTimeSelect: (date: Date) -> Unit) =
        showYearMonthPicKer(activity, onTimeSelect)

    /**
     * Forwards to the address picker, so the BaseConfig lists must already be filled and aligned.
     */
    fun showAddressPicker(activity: Activity, area: (area: String, code: String) -> Unit) =
        showPickerView(activity, area)

    /**
     * Forwards to the range overload, which stores its picker in pickerView before showing it.
     */
    fun showTimePicker(
        activity: Activity,
        start: Calendar,
        end: Calendar,
        current: Calendar,
        onTimeSelect: (date: Date) -> Unit,
    ) = showTimePicKer(activity, start, end, current, onTimeSelect)

    /**
     * Forwards to the industry picker, so the callback can receive the added "全部" row as well as
     * entries from list.
     */
    fun showSupplySortPicker(activity: Activity, list: List<SupplySortEntity>, single: (entity: SupplySortEntity) -> Unit) =
        showSinglePickerView(activity, list, single)

    /**
     * Calls the untitled overload, whose callback gets only the string and whose title is the
     * fixed industry text.
     */
    fun showSimpleSinglePicker(activity: Activity, list: List<String>, single: (entity: String) -> Unit) =
        showSimpleSinglePickerView(activity, list, single)
}
