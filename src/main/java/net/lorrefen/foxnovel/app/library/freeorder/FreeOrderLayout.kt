/*
 * Implements a pull-down library drawer: the inflated free-order layout is slid vertically between
 * a hidden offset of minus slideRange and fully open at zero. Drags on dropLayout move the root,
 * and on release a tap or fling check picks open or closed, then animateDrawer finishes the
 * motion. During drags and animations, updateFadeState ties the top bar offset, status bar style
 * and several alphas to that position. The content is a four-span grid fed by FreeOrderController,
 * whose clicks, unlock and visibility events go back to host listeners and the analytics view
 * model. The host must set owner, the refresh and action listeners and call bindLifecycleOwner
 * before those paths run. The back callback is enabled only while the drawer is open.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.support.v4.media.session.StatusBarHelper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.ads.internal.overlay.MarginOffset
import com.elritix.domain.model.ActOperation
import app.binding.EditBarBinding
import app.binding.LibraryFragmentBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.highlight.PopupHighlight
import app.location.PopupPosition as HighlightConstraint
import app.location.PopupBuilder as HighlightParameter
import listener.EpoxyItemClickListener
import model.FreeOrder
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.AnimatorStateListener
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.library.BackPressCallback
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import util.DisplayUtils
import app.viewmodel.ViewModelFactory
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility", "Range")
class FreeOrderLayout(context: Context) : FrameLayout(context, null, 0), LifecycleEventObserver, View.OnTouchListener {

    /**
     * First access inflates the layout against this view, so its params are FrameLayout ones, then
     * adds it as a child; init touches it first, so the child exists once construction ends.
     */
    val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.free_order_layout, this, false).also {
            addView(it)
        }.let(LibraryFragmentBinding::bind)
    }

    /**
     * Squared so the move check can compare dx*dx+dy*dy with no square root; a slop of 8 px gives
     * 64.
     */
    private val touchSlopSquare by lazy { run { ViewConfiguration.get(context).scaledTouchSlop.let { it * it } } }
    private val maximumVelocity by lazy { run { ViewConfiguration.get(context).scaledMaximumFlingVelocity } }
    private val minimumVelocity by lazy { run { ViewConfiguration.get(context).scaledMinimumFlingVelocity } }
    /**
     * One tracker serves the view's whole life; every event dropLayout delivers to onTouch is fed
     * into it.
     */
    private val velocityTracker by lazy { run { VelocityTracker.obtain() } }
    private val statusBarHeight by lazy { StatusBarHelper.statusBarHeight() }
    /**
     * Reads the system navigation bar dimension; when the resource id is not found the height is
     * 0.
     */
    private val navigationBarHeight by lazy {
        val resources = Resources.getSystem()
        val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (identifier > 0) {
            resources.getDimensionPixelSize(identifier)
        } else {
            0
        }
    }
    /**
     * Item clicks route to this layout, and the end of an unlock runs _refreshListener, so
     * setRefreshListener must come first; the visibility callbacks forward to sensorsViewModel
     * under the page name "library".
     */
    private val controller by lazy {
        FreeOrderController().apply {
            setOnEpoxyItemClickedListener(EpoxyItemClickListener(this@FreeOrderLayout, 24))
            setUnlockEndListener { _refreshListener() }
            setOnBookItemVisibleChangeListener { visible, sensorData ->
                sensorsViewModel.startOrCancelBookShowTimer(visible, "library", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, visible, position ->
                sensorsViewModel.startRecommendShowTimer(recommendId, position, "library", visible)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
                sensorsViewModel.startBannerShowTimer(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
            }
        }
    }
    /**
     * Four columns, with the controller's lookup deciding how many spans each item takes.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(context, 4).also { it.spanSizeLookup = controller.spanSizeLookup } }
    private val dropBtnAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.biling) }
    /**
     * Reads owner on first use, which is the first visibility callback from the controller, so
     * owner must be assigned before items show.
     */
    private val sensorsViewModel by lazy { ViewModelProvider(owner, ViewModelFactory(12)).get(SensorsAnalyticsViewModel::class.java) }

    /**
     * Attached to the list only between ON_RESUME and ON_PAUSE, with partial impressions counted
     * at 75 percent.
     */
    val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker().apply { partialImpressionThresholdPercentage = 75 }
    }

    /**
     * Time for a full open or close; animateDrawer scales it by the distance left.
     */
    private val animationDuration = 500L
    /**
     * True from ACTION_DOWN until the finger passes the touch slop; if still true on ACTION_UP,
     * the gesture counts as a tap and toggles the drawer.
     */
    private var tapPending = false
    private var downX = 0f
    private var downY = 0f
    var drawerOpen = false
    /**
     * Top bar height, refreshed on each layout, used as the top bar's maximum upward shift.
     */
    private var bottomHeight = 0
    /**
     * Distance the root travels between closed and open, fixed on the first layout only.
     */
    private var slideRange = 0f
    /**
     * A third of this view's height; the drag span over which the container fades fully in.
     */
    private var fadeDistance = 0f
    /**
     * Keeps the initial closed offset from being reapplied on later layouts, which would snap an
     * open drawer shut.
     */
    private var offsetInitialized = false
    /**
     * Cached so setLightStatusBar runs only when the style flips, not on every frame.
     */
    private var lightStatusBar = false

    /**
     * Built on the first more-button click; each action forwards to onPopClickListener, when set,
     * then dismisses the current popup.
     */
    private val popActionMore: ViewBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.pop_library_action_more, this, false).let {
            EditBarBinding.bind(it)
        }.also { pop ->
            pop.toUnlockedView.setOnClickListener {
                onPopClickListener?.onToUnlockedClick()
                highlightHelper?.dismiss()
            }
            pop.toHistoryView.setOnClickListener {
                onPopClickListener?.onHistoryClick()
                highlightHelper?.dismiss()
            }
            pop.removeMarkParent.setOnClickListener {
                // The clear-mark row hides itself at once, before the host clears the marks.
                pop.removeMarkParent.visibility = View.GONE
                onPopClickListener?.onClearMarkClick()
                highlightHelper?.dismiss()
            }
            pop.editView.setOnClickListener {
                // selectCancel is visible only in edit mode (see setEditMode), so its visibility
                // serves as the edit flag that this button toggles.
                if (binding.selectCancel.visibility == View.VISIBLE) {
                    _showSwitchListener(false)
                    setEditMode(false)
                } else {
                    _showSwitchListener(true)
                    setEditMode(true)
                }
                highlightHelper?.dismiss()
            }
            // Visibility and label are set on the first build of the popup and again on
            // every open of actionMore.
            pop.removeMarkParent.visibility = if (updateMarkCount > 0) View.VISIBLE else View.GONE
            pop.removeMarkView.text = context.getString(if (updateMarkCount == 1) R.string.library_remove_mark else R.string.library_remove_marks)
        }
    }

    /**
     * Added to the activity's dispatcher on attach and enabled only while the drawer is open.
     */
    val backPressedCallback = BackPressCallback(this, 1)

    /**
     * Set by the host; 0 hides the clear-mark row, 1 picks the singular label and any other count
     * the plural. It is read when the popup opens, so changes show on the next open.
     */
    private var updateMarkCount = 0

    /**
     * The popup from the latest more-button click; each click replaces it.
     */
    private var highlightHelper: PopupHighlight? = null
    var onPopClickListener: FreeOrderCallback? = null
    /**
     * Called with true or false whenever edit mode is toggled; using it before setActionListener
     * throws UninitializedPropertyAccessException.
     */
    lateinit var _showSwitchListener: (Boolean) -> Unit
    /**
     * Also run by the refresh icon and by the controller's unlock end, so it must be set before
     * either can fire.
     */
    lateinit var _refreshListener: () -> Unit
    private var selectAllListener: (() -> Unit)? = null
    private var pendingRefreshListener: (() -> Unit)? = null

    /**
     * Created in bindLifecycleOwner; touching it earlier throws.
     */
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    private lateinit var _lifecycleOwner: LifecycleOwner
    /**
     * Must be assigned before sensorsViewModel is first read.
     */
    lateinit var owner: ViewModelStoreOwner

    init {
        // This cast holds because the root was inflated with this FrameLayout as its parent.
        val params = binding.root.layoutParams as LayoutParams
        // 判断是否存在虚拟按键，有就添加底部间距
        val window = (context as Activity).window
        // Assumes the context is an Activity. The loop scans the decor's direct children for one
        // whose resource entry is navigationBarBackground, and only then reserves bottom margin.
        val rootView = (window.decorView as ViewGroup?)
        if (rootView != null) {
            for (i in 0 until rootView.childCount) {
                if (rootView.getChildAt(i).id != View.NO_ID) {
                    val name = context.resources.getResourceEntryName(rootView.getChildAt(i).id)
                    if ("navigationBarBackground".equals(name)) {
                        params.setMargins(0, 0, 0, navigationBarHeight)
                        binding.root.layoutParams = params
                        break
                    }
                }
            }
        }
        // Top padding equal to the status bar height keeps the container and top bar content below
        // the status bar.
        binding.container.setPadding(0, statusBarHeight, 0, 0)
        binding.topBar.setPadding(0, statusBarHeight, 0, 0)
        binding.dropButton.startAnimation(dropBtnAnim)

        val recyclerView = binding.rv
        // With no item animator, list updates apply without change animations.
        recyclerView.setItemAnimator(null)
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.addItemDecoration(SpacingItemDecoration(8))
        recyclerView.setAdapter(controller.adapter)
        // Only dropLayout drives the drawer drag; the list handles its own touches.
        binding.dropLayout.setOnTouchListener(this)
        // Every click builds a new PopupHighlight anchored to the more button. The clear-mark
        // label and visibility are refreshed from updateMarkCount just before show.
        binding.actionMore.setOnClickListener {
            val activity = context as Activity
            val popupHighlight = PopupHighlight(activity)
            popupHighlight.setHighlightParameter {
                val parameter = HighlightParameter()
                parameter.setHighLightView(binding.actionMore)
                parameter.setTipsView(popActionMore.root)
                // Places the popup's top at the button's bottom and aligns their end edges.
                parameter.setConstraints(HighlightConstraint.TOP_TO_BOTTOM.plus(HighlightConstraint.END_TO_END))
                // Offsets are given in dp and converted to pixels for the current density.
                val endOffset = DisplayUtils.dpToPx(-10).toInt()
                val topOffset = DisplayUtils.dpToPx(3).toInt()
                parameter.setMarginOffset(MarginOffset(0, topOffset, endOffset, 0, 9))
                parameter
            }
            popupHighlight.layout.maskView.setBackgroundColor(Color.parseColor("#26000000"))
            popupHighlight.prepare()
            popupHighlight.build()
            highlightHelper = popupHighlight
            val removeMarkView = popActionMore.root.findViewById<TextView>(R.id.remove_mark)
            removeMarkView.text = context.getString(if (updateMarkCount == 1) R.string.library_remove_mark else R.string.library_remove_marks)
            (popActionMore as EditBarBinding).removeMarkParent.visibility = if (updateMarkCount > 0) View.VISIBLE else View.GONE
            highlightHelper?.show()
        }

        binding.refreshIcon.setOnClickListener {
            _refreshListener()
        }

        binding.selectAllButton.setOnClickListener {
            selectAllListener?.invoke()
            highlightHelper?.dismiss()
        }

        // Leaves edit mode and tells the host with false, matching the popup's edit toggle.
        binding.selectCancel.setOnClickListener {
            _showSwitchListener(false)
            setEditMode(false)
            highlightHelper?.dismiss()
        }

        // Closes without a gesture; the back callback is disabled first, so Back no longer targets
        // the drawer.
        binding.closeIcon.setOnClickListener {
            drawerOpen = false
            backPressedCallback.isEnabled = false
            animateDrawer(false)
        }
    }

    /** Runs the pending-refresh listener; does nothing while none is set. */
    val _pendingRefreshListener: () -> Unit get() = { pendingRefreshListener?.invoke() }

    /**
     * Stored listener is run by the state layout's retry action and by _pendingRefreshListener.
     */
    fun setPendingRefreshListener(listener: () -> Unit) {
        pendingRefreshListener = listener
    }

    fun setRefreshListener(listener: () -> Unit) {
        _refreshListener = listener
    }

    fun setSelectAllListener(listener: () -> Unit) {
        selectAllListener = listener
    }

    @JvmName("updateOnPopClickListener")
    fun setOnPopClickListener(listener: FreeOrderCallback) {
        onPopClickListener = listener
    }

    /**
     * Only stores the count; the popup reads it when next opened.
     */
    fun setUpdateMarkCount(count: Int) {
        updateMarkCount = count
    }

    /**
     * Registers this view for lifecycle events and creates the state helper with empty and error
     * states. The error retry runs the pending-refresh listener, so it can be set before or after.
     */
    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        _lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
        mStateHelper = StatusLayoutLifecycleObserver(binding.stateLayout).also {
            it.bind(_lifecycleOwner)
            it.showEmptyWithImage(R.drawable.img_list_empty_state, context.getString(R.string.there_is_nothing))
            it.showErrorWithRetry(context.getString(R.string.something_went_wrong)) {
                pendingRefreshListener?.invoke()
            }
        }
    }

    /**
     * ON_RESUME attaches the tracker and, after the next pre-draw, asks for a visibility check so
     * items already on screen are reported. ON_PAUSE detaches it, and ON_DESTROY unregisters this
     * observer.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                epoxyVisibilityTracker.attach(binding.rv)
                binding.root.doOnPreDraw {
                    epoxyVisibilityTracker.requestVisibilityCheck()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                epoxyVisibilityTracker.detach(binding.rv)
            }
            Lifecycle.Event.ON_DESTROY -> {
                _lifecycleOwner.lifecycle.removeObserver(this)
            }
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * Registers the back callback but disables it right away, since the drawer starts closed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as ComponentActivity).onBackPressedDispatcher.addCallback(backPressedCallback)
        backPressedCallback.isEnabled = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the callback on detach means a later re-attach adds it again cleanly.
        backPressedCallback.remove()
    }

    fun setBanners(banners: List<ActOperation>) {
        controller.setBanner(banners)
    }

    /**
     * The scroll to the top is posted, so it runs on a later pass of the main thread after this
     * call returns.
     */
    fun setFreeOrder(freeOrder: FreeOrder) {
        controller.setFreeOrder(freeOrder)
        binding.root.post {
            binding.rv.scrollToPosition(0)
        }
    }

    /**
     * Edit mode shows select-all and cancel, hides the menu group and blanks the title; leaving it
     * restores the library title.
     */
    fun setEditMode(edit: Boolean) {
        binding.selectAllButton.visibility = if (edit) View.VISIBLE else View.GONE
        binding.selectCancel.visibility = if (edit) View.VISIBLE else View.GONE
        binding.menuGroup.visibility = if (edit) View.GONE else View.VISIBLE
        binding.titleText.text = if (edit) "" else resources.getString(R.string.library)
    }

    /**
     * With a container of 1200 px and a top bar of 200 px, slideRange is 1000 and the root starts
     * at y -1000.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bottomHeight = binding.topBar.height
        fadeDistance = height / 3f
        if (offsetInitialized.not()) {
            slideRange = binding.container.measuredHeight.toFloat() - binding.topBar.measuredHeight
            binding.root.y = -slideRange
            offsetInitialized = true
        }
    }

    fun setActionListener(listener: (Boolean) -> Unit) {
        _showSwitchListener = listener
    }

    /**
     * The focal point averages all pointers, leaving out the one lifting on ACTION_POINTER_UP;
     * pointers at y 100 and 300 give 200. The when below compares the raw action, so multi-pointer
     * actions fall through it.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        velocityTracker.addMovement(event)
        val action = event.action

        val pointerUp: Boolean = (action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP

        val skipIndex = if (pointerUp) event.actionIndex else -1

        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        val count = event.pointerCount
        for (i in 0 until count) {
            if (skipIndex == i) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        // One fewer pointer is counted when one is lifting, to match the one skipped in the sum.
        val div = if (pointerUp) count - 1 else count
        val x = sumX / div
        val y = sumY / div

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                tapPending = true
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                // Once movement passes the slop, the tap is cancelled until the next ACTION_DOWN.
                if (tapPending) {
                    val dx = (x - downX).toInt()
                    val dy = (y - downY).toInt()
                    val distance = dx * dx + dy * dy
                    if (distance > touchSlopSquare) {
                        tapPending = false
                    }
                }

                // The offset from the down point is added to the root's current y, then clamped to
                // the range minus slideRange to 0; with slideRange 1000, -1200 becomes -1000 and
                // any positive value becomes 0.
                val translationY = binding.root.y + event.y - downY
                val targetY = if (translationY > 0) 0f else translationY
                binding.root.translationY = if (targetY < -slideRange) -slideRange else targetY
                updateFadeState()
            }

            MotionEvent.ACTION_UP -> {
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity.toFloat())
                val yv = velocityTracker.yVelocity
                // A tap toggles the drawer. When open, it closes if moved more than a quarter of
                // the root height or flung upward past the minimum speed. When closed, it opens if
                // less than three quarters hidden or flung downward. With height 1600 and y -300
                // while open, 300 is under 400, so it stays open.
                if (tapPending) {
                    drawerOpen = !drawerOpen
                } else if (drawerOpen) {
                    if (abs(binding.root.y) > binding.root.height / 4f || -yv > minimumVelocity) {
                        drawerOpen = false
                    }
                } else {
                    if (abs(binding.root.y) < binding.root.height / 4f * 3f || yv > minimumVelocity) {
                        drawerOpen = true
                    }
                }

                // Applies the decision: the back callback is enabled only when open, and only
                // opening sends the analytics event.
                if (drawerOpen) {
                    drawerOpen = true
                    backPressedCallback.isEnabled = true
                    animateDrawer(true)
                    SensorsAnalytics.sensorsApi().track("open_library_drawer")
                } else {
                    drawerOpen = false
                    backPressedCallback.isEnabled = false
                    animateDrawer(false)
                }
            }
        }
        return true
    }

    /**
     * Duration scales with the distance left. With slideRange 1000 and the root at -250, opening
     * takes 500*0.25 = 125 ms and closing takes 500*0.75 = 375 ms. Each animation frame calls
     * updateFadeState.
     */
    fun animateDrawer(open: Boolean) {
        val pan = binding.root.y
        val end = if (open) 0f else -slideRange
        val offset = animationDuration * if (open) abs(pan) / slideRange else 1 - abs(pan) / slideRange
        val animator = ObjectAnimator.ofFloat(binding.root, "translationY", pan, end)
        animator.duration = offset.toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            updateFadeState()
        }
        if (open.not()) {
            animator.addListener(AnimatorStateListener(this, 1))
        }
        animator.start()
    }

    /**
     * Fraction is 1 when open and 0 when closed. Below 0.5 the top bar is shifted up by
     * bottomHeight*fraction/0.5, so a fraction of 0.25 with bottomHeight 200 gives -100; from 0.5
     * up it is held at -200.
     */
    fun updateFadeState() {
        val fraction = 1f - abs(binding.root.y) / slideRange
        if (fraction < 0.5f) {
            val newTransY = bottomHeight * (fraction / 0.5f)
            binding.topBar.translationY = -newTransY
        } else {
            binding.topBar.translationY = -bottomHeight.toFloat()
        }

        // The status bar turns light only while the drawer is less than half open, and the window
        // is updated only on a change.
        val isLight = fraction < 0.5f
        if (isLight != lightStatusBar) {
            lightStatusBar = isLight
            StatusBarHelper.setLightStatusBar((context as Activity).window, lightStatusBar)
        }

        // The container fades in over fadeDistance of travel from the closed end. With slideRange
        // 1000, y -800 and fadeDistance 600, 200/600 gives about 0.33 after clamping to 0 to 1;
        // rollBottomCard gets the inverse.
        val openAlpha = (abs(slideRange) - abs(binding.root.y)) / fadeDistance
        val containerAlpha = max(min(openAlpha, 1f), 0f)
        binding.container.alpha = containerAlpha
        binding.rollBottomCard.alpha = 1f - containerAlpha
        binding.expandBottom.alpha = containerAlpha
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** The layout's binding and drop-button animation, as FreeOrderLayoutRunnable reads them. */
        @JvmStatic
        fun bindingOf(layout: FreeOrderLayout) = layout.binding

        @JvmStatic
        fun dropBtnAnimOf(layout: FreeOrderLayout): android.view.animation.Animation = layout.dropBtnAnim

        /** The more button's click: opens the more-actions popup. */
        @JvmStatic
        fun onActionMoreClick(layout: FreeOrderLayout, v: View?) {
            // callOnClick runs the more button's listener, so each call builds and shows a fresh
            // popup.
            layout.binding.actionMore.callOnClick()
        }
    }

    /** The back callback's and the click dispatcher's names: the drawer flag, the edit-mode back callback, the select-all listener. */
    @set:JvmName("setIsDrawerOpen")
    var isDrawerOpen: Boolean
        get() = drawerOpen
        set(value) { drawerOpen = value }
    /**
     * The same object as backPressedCallback, so enabling either enables both.
     */
    val editModeCallback: BackPressCallback get() = backPressedCallback
    /**
     * The wrapper reads selectAllListener when invoked, not when fetched, so it uses whichever
     * listener is set at that time.
     */
    val _selectAllListener: () -> Unit get() = { selectAllListener?.invoke() }

    /** Closes the more-actions popup, if one is showing. */
    fun dismissPopup() {
        highlightHelper?.dismiss()
    }
}
