/*
 * Lets the user pick a time range of a local video by dragging two handles over a strip of
 * thumbnails, loops a preview over that range, and writes the cropped range to a new MP4 file.
 * bindData reads the source path from the intent, opens the media file and starts the preview.
 * injectListener wires the handle touch listeners and, after the strip's first layout, loads
 * SLICE_COUNT thumbnails on an io thread. Dragging only moves the handles; when the finger lifts,
 * the handle positions become mSelectedBeginMs and mSelectedEndMs, the range label is refreshed
 * and the preview restarts. Confirming from the menu checks the range length, crops on an io
 * thread and returns the new path as the activity result.
 */
package com.quatetix.common.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.core.content.ContextCompat
import com.quatetix.common.R
import app.net.observer.OnNextFlowable as LoggingObserver
import app.util.ToastHelper
import com.quatetix.common.utils.FileCommonUtils
import app.common.toolbar.normal.NormalNavigationBar
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
import com.qiniu.pili.droid.shortvideo.PLVideoFrame
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_video_clipping.*
import org.reactivestreams.Subscription
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

class VideoClippingActivity : BaseActivity() {

    private lateinit var localMedia: LocalMedia
    private lateinit var mMediaFile: PLMediaFile
    /**
     * Selected range in milliseconds. It starts as the whole video, from 0 to mDurationMs, and is
     * reset from the handle positions each time a handle is released.
     */
    private var mSelectedBeginMs: Long = 0
    private var mSelectedEndMs: Long = 0
    private var mDurationMs: Long = 0
    private var mVideoFrameCount = 0
    private var mShortVideoTrimmer: PLShortVideoTrimmer? = null
    /**
     * Width in pixels of the thumbnail strip, rounded down to a multiple of SLICE_COUNT. It stays
     * 0 until the first layout pass, and the handle math divides by it.
     */
    private var mSlicesTotalLength = 0
    private lateinit var destFilePath: String
    /**
     * Subscription of the current range-looping ticker, kept so stopTrackPlayProgress can cancel
     * it.
     */
    private var mDisposable: Subscription? = null
    private var reference: WeakReference<VideoClippingActivity>? = null
    private var preview: VideoView? = null
    private var androidQToPath: String? = null
    private lateinit var srcFilePath: String
    private var mimeType: String? = null
    private var path: String? = null


    override fun injectListener() {
        handler_left.setOnTouchListener { v, event ->
            val action = event.action
            // v.x is the handle's position in its parent, so adding the touch offset gives the
            // finger position in parent coordinates, and the handle follows the finger.
            val x = v.x + event.x
            updateHandlerLeftPosition(x)
            // Selected times are only recomputed when the finger lifts, not on every move.
            if (action == MotionEvent.ACTION_UP) {
                unlockScreenOrientation()
            }
            true
        }

        handler_right.setOnTouchListener { v, event ->
            val action = event.action
            val x = v.x + event.x
            updateHandlerRightPosition(x)
            if (action == MotionEvent.ACTION_UP) {
                unlockScreenOrientation()
            }
            true
        }

        video_frame_list.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself at once, so thumbnails are loaded for the first
                // layout pass only.
                video_frame_list.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val totalWidth = video_frame_list.getWidth()
                // Integer division: a 1084 px strip gives 135 px slices and an mSlicesTotalLength
                // of 1080, so the last few pixels are left out of the range math.
                val perWidth = totalWidth / SLICE_COUNT
                mSlicesTotalLength = perWidth * SLICE_COUNT
                Log.i(TAG, "slice edge: " + perWidth)
                // 2 dp converted to pixels, used later as the inset around each thumbnail.
                val daggerOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
                loadFrameThumbnails(perWidth, daggerOffset)
            }
        })
    }

    override fun bindData() {
        localMedia = LocalMedia()
        localMedia.androidQToPath = intent.getStringExtra("androidQToPath")
        localMedia.path = intent.getStringExtra("path")
        localMedia.mimeType = intent.getStringExtra("mimeType")
        // Prefers androidQToPath when it is set and non-empty; otherwise the plain path is used.
        srcFilePath = if (localMedia.androidQToPath.isNullOrEmpty()) localMedia.path else localMedia.androidQToPath
        // The output name is a fresh UUID followed by a fixed suffix in the app's video directory,
        // so each visit writes to a new file.
        destFilePath = FileCommonUtils(this).getVideoPath() + File.separator + FileCommonUtils.generateUuid() + ("app_video_cut.mp4")
        println("------------->destFilePath  " + destFilePath)
        mShortVideoTrimmer = PLShortVideoTrimmer(this, srcFilePath, destFilePath)
        mMediaFile = PLMediaFile(srcFilePath)
        mDurationMs = mMediaFile.getDurationMs()
        // The initial selection covers the whole video until a handle is released.
        mSelectedEndMs = mDurationMs
        duration.setText("总时长: " + formatTime(mDurationMs))
        mVideoFrameCount = mMediaFile.getVideoFrameCount(false)
        reference = WeakReference(this)
        // The preview VideoView is created in code and added to fl_content rather than inflated
        // from the layout.
        preview = VideoView(reference!!.get())
        fl_content.addView(preview)
        preview?.setVideoPath(srcFilePath)
        preview?.start()
    }



    override fun onPause() {
        super.onPause()
        // Cancels the ticker that loops playback inside the selected range.
        stopTrackPlayProgress()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnV = true
        when (item.itemId) {
            R.id.sure -> {
                Log.i(TAG, "trim to file path: " + destFilePath + " range: " + mSelectedBeginMs + " -  " + mSelectedEndMs + " ")
                // Ranges longer than 15400 ms or shorter than 2000 ms are rejected with a toast.
                // For example, 1000–17000 gives 16000 and is rejected, while 1000–9000 goes on to
                // the crop.
                if (mSelectedEndMs - mSelectedBeginMs > 15400) {
                    ToastHelper.showShort("视频不能超过15s")
                }
                //----限制一下最小裁剪时长
                else if (mSelectedEndMs - mSelectedBeginMs < 2000) {
                    ToastHelper.showShort("视频不能小于2s")
                }
                else {
                    getCompositeDisposableValue()
                }

            }
            else -> returnV = super.onOptionsItemSelected(item)
        }
        return returnV
    }

    /**
     * Crops the source with mp4parser on an io thread. For each track it finds the samples that
     * cover the selected start and end, wraps the track in a CroppedTrack and writes the movie to
     * destFilePath. On success the path is emitted; any exception goes to onError and ends in
     * toasts.
     */
    private fun getCompositeDisposableValue() {
        Flowable.create(object : FlowableOnSubscribe<String> {
            override fun subscribe(emitter: FlowableEmitter<String>) {
                try {
                    // Long division truncates to whole seconds, so a selection from 3500 ms to
                    // 9800 ms is cut with startTime 3 and endTime 9.
                    val startTime = mSelectedBeginMs / 1000
                    val endTime = mSelectedEndMs / 1000
                    val movie = MovieCreator.build(srcFilePath)
                    val tracks = movie.tracks
                    // The movie's track list is cleared so the tracks can be re-added one by one
                    // in cropped form.
                    movie.tracks = ArrayList<Track>()
                    for (aTrack in tracks) {
                        // pick the last samples that start no later than the begin and end times
                        var time = 0.0
                        var lastTime = -1.0
                        var sampleIndex = 0L
                        var leftStartSample = -1L
                        var rightEndSample = -1L
                        for (i in 0 until aTrack.sampleDurations.size) {
                            val aSampleDuration = aTrack.sampleDurations[i]
                            // time is the start of sample i in seconds, found by summing sample
                            // durations divided by the track timescale. Because time only grows,
                            // each qualifying index overwrites the last, leaving the last sample
                            // that starts at or before the bound. With 1 s samples and startTime
                            // 3, starts are 0, 1, 2, 3, 4…, so index 3 is kept. If no sample
                            // qualifies, the index stays -1.
                            if (time > lastTime && time <= startTime) {
                                leftStartSample = sampleIndex
                            }
                            if (time > lastTime && time <= endTime) {
                                rightEndSample = sampleIndex
                            }
                            lastTime = time
                            time += aSampleDuration.toDouble() / aTrack.trackMetaData.timescale
                            sampleIndex++
                        }
                        Log.e(TAG, "startSample:" + time)
                        Log.e(TAG, "startSample:" + leftStartSample + ", endSample:" + rightEndSample)
                        // After each track is added, the movie is rebuilt and destFilePath is
                        // rewritten from scratch. The file left after the loop therefore holds
                        // every cropped track.
                        movie.addTrack(CroppedTrack(aTrack, leftStartSample, rightEndSample))
                        val out = DefaultMp4Builder().build(movie)
                        val fos = FileOutputStream(destFilePath)
                        val fc = fos.channel
                        // The finally block closes the channel and stream even when writing
                        // throws.
                        try {
                            out.writeContainer(fc)
                        } finally {
                            fc.close()
                            fos.close()
                        }
                    }
                    // The path is emitted once, after all tracks have been written.
                    emitter.onNext(destFilePath)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : LoggingObserver<String>(compositeDisposable) {

                    // Hands the cropped file back to the caller. Both path and cutPath point at
                    // the output, and localMedia goes into the result intent under PARAMS before
                    // the activity finishes.
                    override fun onNext(path: String) {
                        println("---------onSaveVideoSuccess----->" + path)
                        localMedia.path = path
                        localMedia.cutPath = path
                        val intent = Intent()
                        intent.putExtra("PARAMS", localMedia)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The toasts are posted to the UI thread because this observer runs on an
                        // io thread.
                        runOnUiThread(CutErrorRunnable(e))
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        mShortVideoTrimmer?.destroy()
        mShortVideoTrimmer = null
        // Locked on mMediaFile so release cannot run while the thumbnail loader is inside
        // getVideoFrameByTime. The loader checks isDestroyed under the same lock before each
        // frame.
        synchronized(mMediaFile) {
            mMediaFile.release()
        }
        preview?.stopPlayback()
        preview?.suspend()
        fl_content.removeAllViews()
        preview = null
    }


    /**
     * Fetches SLICE_COUNT frames spaced evenly from the start of the video on an io thread, each
     * scaled to perWidth by perWidth. They are appended in order to video_frame_list on the main
     * thread. With 8 slices and a 16000 ms video, the times are 0, 2000, …, 14000, so the final
     * stretch has no frame of its own.
     */
    private fun loadFrameThumbnails(perWidth: Int, daggerOffset: Float) {
        Flowable.create(object : FlowableOnSubscribe<PLVideoFrame> {
            override fun subscribe(emitter: FlowableEmitter<PLVideoFrame>) {
                for (i in 0 until SLICE_COUNT) {
                    val position = i * 1.0f / SLICE_COUNT
                    val timeStampUs = (position * mDurationMs).toLong()
                    val bitmap = synchronized(mMediaFile) {
                        // This return leaves subscribe without calling onComplete, so no further
                        // frames are fetched once the activity is destroyed.
                        if (isDestroyed) return
                        mMediaFile.getVideoFrameByTime(timeStampUs, true, perWidth, perWidth)
                    }
                    emitter.onNext(bitmap)
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<PLVideoFrame>(compositeDisposable) {

            override fun onNext(value: PLVideoFrame) {
                var itemView = LayoutInflater.from(this@VideoClippingActivity).inflate(R.layout.frame_item, null)
                val layoutParams = LinearLayout.LayoutParams(perWidth, perWidth)
                val rotation = value.getRotation()
                val thumbnail = itemView.findViewById<View>(R.id.thumbnail) as ImageView
                thumbnail.setImageBitmap(value.toBitmap())
                // The ImageView is rotated by the frame's rotation so the thumbnail appears
                // upright.
                thumbnail.rotation = rotation.toFloat()
                val rootLayoutParams = thumbnail.layoutParams as FrameLayout.LayoutParams
                // Frames at 90 or 270 degrees get the 2 dp inset on their left and right; all
                // others get it on top and bottom.
                if (rotation == 90 || rotation == 270) {
                    rootLayoutParams.rightMargin = daggerOffset.toInt()
                    rootLayoutParams.leftMargin = rootLayoutParams.rightMargin
                } else {
                    rootLayoutParams.bottomMargin = daggerOffset.toInt()
                    rootLayoutParams.topMargin = rootLayoutParams.bottomMargin
                }
                thumbnail.layoutParams = rootLayoutParams
                video_frame_list.addView(itemView, layoutParams)
            }
        })
    }

    /**
     * Keeps the left handle between the strip's left edge (margin 0) and the point where its right
     * side would touch the right handle.
     */
    private fun updateHandlerLeftPosition(x: Float) {
        val params = handler_left!!.layoutParams as RelativeLayout.LayoutParams
        if (x + handler_left.width > handler_right.x) {
            params.leftMargin = (handler_right.x - handler_left.width).toInt()
        } else {
            if (x < 0) {
                params.leftMargin = 0
            } else {
                params.leftMargin = x.toInt()
            }
        }
        handler_left.layoutParams = params
    }

    private fun updateHandlerRightPosition(x: Float) {
        // remove right -> and add right <-
        val params = handler_right!!.layoutParams as RelativeLayout.LayoutParams
        // Switches the right handle from parent-right to parent-left alignment so that leftMargin
        // positions it. The rules are set again on every call.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

        // The right handle cannot go left of the left handle's right edge, and its centre cannot
        // pass the end of the sliced width. For example, with the strip at x 40,
        // mSlicesTotalLength 1080 and a 40 px handle, leftMargin is capped at 1100.
        if (x < (handler_left.x + handler_left.width)) {
            params.leftMargin = (handler_left.x + handler_left.width).toInt()
        } else if (x + handler_right.width / 2 > video_frame_list.x + mSlicesTotalLength) {
            params.leftMargin = ((video_frame_list.x + mSlicesTotalLength) - handler_right.width / 2).toInt()
        } else {
            params.leftMargin = x.toInt()
        }
        handler_right.layoutParams = params
    }

    private fun unlockScreenOrientation() {
        // Each handle's centre, measured from the strip start and divided by the sliced width,
        // gives a fraction of the video. A left centre of 310 with the strip at x 40 and a width
        // of 1080 gives 0.25, which is 5000 ms of a 20000 ms video.
        val begin = (handler_left.x + handler_left.width / 2 - video_frame_list.x) / mSlicesTotalLength

        val end = (handler_right.x + handler_right.width / 2 - video_frame_list.x) / mSlicesTotalLength
        val beginPercent = clamp(begin)
        val endPercent = clamp(end)
        Log.i(TAG, "begin percent: " + beginPercent + " end percent: " + endPercent)
        mSelectedBeginMs = (beginPercent * mDurationMs).toLong()
        mSelectedEndMs = (endPercent * mDurationMs).toLong()
        Log.i(TAG, "new range: " + mSelectedBeginMs + "-" + mSelectedEndMs)

        updateRangeText()

        getLottieDialogFragmentValue()
    }

    /**
     * Restarts the preview at the new begin time and starts the ticker that brings it back there
     * at the range end.
     */
    private fun getLottieDialogFragmentValue() {
        if (preview != null) {
            preview?.seekTo(mSelectedBeginMs.toInt())
            preview?.start()
            startTrackPlayProgress()
        }
    }

    /**
     * Limits a fraction to 0..1, because a handle centre can lie outside the sliced width.
     */
    private fun clamp(f: Float): Float {
        if (f < 0) return 0f
        if (f > 1) return 1f
        return f
    }

    private fun startTrackPlayProgress() {
        // Any earlier ticker is cancelled first so only one runs. Every 100 ms on the main thread,
        // once playback reaches mSelectedEndMs, the preview seeks back to mSelectedBeginMs,
        // looping the selection.
        stopTrackPlayProgress()
        Flowable.interval(100L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(object : Consumer<Subscription> {
                    override fun accept(disposable: Subscription) {
                        // The subscription is stored before any tick arrives, so
                        // stopTrackPlayProgress can cancel this ticker.
                        mDisposable = disposable
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<Long>(compositeDisposable) {

                    override fun onNext(t: Long?) {
                        if (preview!!.currentPosition >= mSelectedEndMs) {
                            preview?.seekTo(mSelectedBeginMs.toInt())
                        }
                    }
                })
    }

    private fun stopTrackPlayProgress() {
        // mDisposable is not cleared after cancelling; a repeated cancel on the same subscription
        // has no effect under Reactive Streams rules.
        mDisposable?.let {
            it.cancel()
        }
    }

    private fun updateRangeText() {
        range.setText("剪裁范围: " + formatTime(mSelectedBeginMs) + "  -  " + formatTime(mSelectedEndMs))
    }

    /**
     * Shows minutes and the remaining seconds, zero-padded; for example, 75500 ms gives 01:15.
     * Minutes above 99 print in full.
     */
    private fun formatTime(ms:Long):String {
        return String.format(Locale.CHINA, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) -
                        TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(ms)
                )
            )
    }

    override fun setContentId(): Int {
        return R.layout.activity_video_clipping
    }

    override fun initConfig() {
        // Builds the translucent top bar with a white back icon and a primary-colour background.
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(R.string.video_clip)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
    }

    companion object {
        const val TAG = "TAG"
        /**
         * Number of thumbnails in the strip, and the divisor that sets each slice's width.
         */
        const val SLICE_COUNT = 8
    }
}
