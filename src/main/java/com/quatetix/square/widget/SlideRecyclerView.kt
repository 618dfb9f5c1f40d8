/*
 * A RecyclerView whose rows can be dragged left to reveal a right-hand menu, then settled fully
 * open or closed. onInterceptTouchEvent records where the touch went down, finds the row under it
 * and measures that row's menu. Once a horizontal swipe is detected it claims the gesture, and
 * onTouchEvent scrolls the row and picks the final position on release. The one shared Scroller
 * animates lastView through computeScroll. setSlideState must be called before any open or close,
 * because the callbacks are invoked with !!.
 */
package com.quatetix.square.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SlideRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Callbacks fired as a row's menu starts animating open or closed; each receives the row that
     * moves.
     */
    interface SlideState {
        fun onOpen(nowMoveView: ViewGroup)
        fun onClose(nowMoveView: ViewGroup)
    }

    /**
     * The row under the current gesture's down point, or null when the touch landed on empty
     * space.
     */
    private var moveView: ViewGroup? = null
    /**
     * The row that computeScroll animates; a later touch on a different row closes it.
     */
    private var lastView: ViewGroup? = null
    /**
     * Width of the touched row's child 1, or -1 when the row lacks exactly two children; swipes
     * need it above 0.
     */
    private var menuWidth = 0
    private var velocityTracker: VelocityTracker? = null
    private var firstX = 0
    private var firstY = 0
    /**
     * X of the previous event, so drags are applied as step-by-step deltas.
     */
    private var lastX = 0
    private var touchSlop = 0
    private var scroller: Scroller? = null
    /**
     * True once the current gesture has been taken as a horizontal row drag.
     */
    private var moving = false
    private var open = false
    // Also used as the scroll duration in milliseconds
    private val minimumVelocity = 500

    private var slideState: SlideState? = null

    private var viewCache: HashMap<Int, View?>? = null

    init {
        init()
    }

    /**
     * Animates lastView from its current scrollX back to 0 over 500 ms; callers check that
     * lastView is non-null first.
     */
    private fun closeLastMenu() {
        open = false
        slideState!!.onClose(lastView!!)
        scroller!!.startScroll(lastView!!.scrollX, 0, -lastView!!.scrollX, 0, minimumVelocity)
        invalidate()
    }

    /**
     * Snaps the row shut at once, with no animation and without calling onClose.
     */
    private fun closeMenuNow() {
        if (lastView != null && lastView!!.scrollX != 0) {
            open = false
            lastView!!.scrollTo(0, 0)
        }
    }

    private fun init() {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        scroller = Scroller(context)
    }

    private fun releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker!!.clear()
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    /**
     * The animation always starts from 0, whatever the view's current scroll, and offset is the
     * distance; offset 200 ends with scrollX 200.
     */
    fun open(view: View, offset: Int) {
        open = true
        lastView = view as ViewGroup
        slideState!!.onOpen(lastView!!)
        scroller!!.startScroll(0, 0, offset, 0, minimumVelocity)
        invalidate()
    }

    /**
     * Needs a lastView from an earlier open or drag, otherwise the !! throws.
     */
    fun closeMenu() {
        open = false
        slideState!!.onClose(lastView!!)
        scroller!!.startScroll(lastView!!.scrollX, 0, -lastView!!.scrollX, 0, minimumVelocity)
        invalidate()
    }

    fun isOpen(): Boolean {
        return open
    }

    /**
     * Changes only the flag; no row moves.
     */
    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun setSlideState(slideState: SlideState) {
        this.slideState = slideState
    }

    /**
     * Called while drawing; each step applies currX to lastView and invalidates to ask for the
     * next frame. If the row has left the visible range, it jumps to the final position and stops.
     */
    override fun computeScroll() {
        if (scroller!!.computeScrollOffset()) {
            if (isInWindow(lastView)) {
                lastView!!.scrollTo(scroller!!.currX, 0)
                invalidate()
            } else {
                scroller!!.abortAnimation()
                lastView!!.scrollTo(scroller!!.finalX, 0)
            }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        addVelocityEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller!!.isFinished) {
                    scroller!!.abortAnimation()
                }
                firstX = x
                firstY = y
                lastX = x
                moveView = findChildViewUnder(x.toFloat(), y.toFloat()) as ViewGroup?
                if (lastView != null && lastView !== moveView) {
                    if (lastView!!.scrollX != 0) {
                        closeLastMenu()
                    }
                }
                if (moveView != null) {
                    if (moveView!!.childCount == 2) {
                        val rightMenu = moveView!!.getChildAt(1)
                        menuWidth = rightMenu.width
                    } else {
                        menuWidth = -1
                    }
                } else {
                    menuWidth = -1
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // A units value of 1000 makes the velocities pixels per second.
                velocityTracker!!.computeCurrentVelocity(1000)
                val xVelocity = abs(velocityTracker!!.xVelocity.toDouble()).toInt()
                val yVelocity = abs(velocityTracker!!.yVelocity.toDouble()).toInt()
                val dx = abs(x - firstX)
                val dy = abs(y - firstY)
                // Horizontal swipe: a fast horizontal fling or a horizontal drag beyond the touch slop
                val swipeX = (abs(xVelocity.toDouble()) >= minimumVelocity && xVelocity > yVelocity) || dx > dy && dx > touchSlop
                // Only rows with a menu, and only while the list is not scrolling, qualify;
                // returning true routes the rest of the gesture to onTouchEvent.
                if (swipeX && menuWidth > 0 && scrollState == SCROLL_STATE_IDLE) {
                    moving = true
                    return true
                }
            }

            // On a gesture that was never claimed, such as a tap, an open lastView is snapped
            // shut.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                releaseVelocity()
                closeMenuNow()
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        addVelocityEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_MOVE -> if (moving) {
                // The step is positive when the finger moves left. It is applied only if the
                // result stays within 0..menuWidth, and is dropped rather than clamped: with
                // scrollX 180, menuWidth 200 and dx 30, the row stays at 180.
                val dx = lastX - x

                if (moveView!!.scrollX + dx >= 0) {
                    if (moveView!!.scrollX + dx <= menuWidth) {
                        moveView!!.scrollBy(dx, 0)
                    }
                }
                lastX = x
                return true
            } else {
                // Reached when moves arrive here without having been intercepted, so the same
                // swipe test is repeated before dragging starts.
                velocityTracker!!.computeCurrentVelocity(1000)
                val xVelocity = abs(velocityTracker!!.xVelocity.toDouble()).toInt()
                val yVelocity = abs(velocityTracker!!.yVelocity.toDouble()).toInt()
                val dx = abs(x - firstX)
                val dy = abs(y - firstY)
                val swipeX = (abs(xVelocity.toDouble()) >= minimumVelocity && xVelocity > yVelocity) || dx > dy && dx > touchSlop
                if (swipeX && menuWidth > 0 && scrollState == SCROLL_STATE_IDLE) {
                    val dxMove = lastX - x
                    if (moveView!!.scrollX + dxMove >= 0) {
                        if (moveView!!.scrollX + dxMove <= menuWidth) {
                            moveView!!.scrollBy(dxMove, 0)
                        }
                    }
                    lastX = x
                    moving = true
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moving) {
                    // Any animation still running is finished first, so that lastView can be
                    // handed over to the row just dragged.
                    if (!scroller!!.isFinished) {
                        scroller!!.abortAnimation()
                        lastView!!.scrollTo(scroller!!.finalX, 0)
                    }
                    moving = false
                    lastView = moveView
                    var dx: Int
                    velocityTracker!!.computeCurrentVelocity(1000)
                    val scrollViewX = lastView!!.scrollX
                    // A rightward fling of at least 500 px/s closes the row and a leftward one
                    // opens it. Otherwise the position decides: with menuWidth 200 and scrollX
                    // 120, 120 > 100 opens it by dx 80. The duration equals the distance, so each
                    // pixel takes 1 ms.
                    if (velocityTracker!!.xVelocity >= minimumVelocity.toFloat()) {
                        open = false
                        slideState!!.onClose(moveView!!)
                        scroller!!.startScroll(scrollViewX, 0, -scrollViewX, 0, Math.abs(scrollViewX))
                    } else if (velocityTracker!!.xVelocity <= -minimumVelocity.toFloat()) {
                        slideState!!.onOpen(moveView!!)
                        open = true
                        dx = menuWidth - scrollViewX
                        scroller!!.startScroll(scrollViewX, 0, dx, 0, Math.abs(dx))
                    } else if (scrollViewX > menuWidth / 2) {
                        open = true
                        slideState!!.onOpen(moveView!!)
                        dx = menuWidth - scrollViewX
                        scroller!!.startScroll(scrollViewX, 0, dx, 0, Math.abs(dx))
                    } else {
                        open = false
                        slideState!!.onClose(moveView!!)
                        scroller!!.startScroll(scrollViewX, 0, -scrollViewX, 0, Math.abs(scrollViewX))
                    }
                    invalidate()
                } else if (lastView != null) {
                    if (lastView!!.scrollX != 0) {
                        closeLastMenu()
                    }
                }
                releaseVelocity()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The tracker is created lazily here and freed by releaseVelocity at the end of a gesture.
     */
    private fun addVelocityEvent(event: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
    }

    /**
     * Returns true for any layout manager that is not a LinearLayoutManager. Otherwise it checks
     * that the view's adapter position lies between the first and last visible positions.
     */
    private fun isInWindow(viewGroup: View?): Boolean {
        var inScreen = true
        if (layoutManager is LinearLayoutManager) {
            val manager = (layoutManager as LinearLayoutManager?)!!
            val firstItemPosition = manager.findFirstVisibleItemPosition()
            val lastItemPosition = manager.findLastVisibleItemPosition()
            val nowPosition = manager.getPosition(viewGroup!!)
            if (firstItemPosition > nowPosition || lastItemPosition < nowPosition) {
                inScreen = false
            }
        }
        return inScreen
    }

    /**
     * Memoizes findViewById per id until clearViewCache. A null result is stored too, but because
     * null reads as a miss, the lookup is retried on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache === null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view === null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
