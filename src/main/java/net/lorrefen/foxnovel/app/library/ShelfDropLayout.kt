/*
 * Runs a pull-down quick-shelf panel that hides above its top bar and is dragged, tapped or
 * animated open and closed over a dimming shadow. The drop card's touch handler moves root's
 * translationY directly and, on release, picks the open or closed state. It then hands that state
 * to dropLayout and animateDropState. Each change of root's position runs through
 * updateDropProgress, which shifts the top bar and library title and swaps the drop icon. The
 * dropHeight, isDropped and editable state set by measuring, touches, buttons and setters is
 * shared by all of these, and setEditMode swaps the header between the menu and the
 * select-all/cancel bar.
 */
package net.lorrefen.foxnovel.app.library

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import model.ShelfQuickItem as ShelfItem
import net.lorrefen.foxnovel.app.library.GridSpacingDecoration as ShelfItemDecoration
import net.lorrefen.foxnovel.app.search.SearchActivity
import kotlin.math.abs
import kotlin.math.min
import net.lorrefen.foxnovel.R

/**
 * Touch handling on the drop card returns true for every event and never calls performClick, hence
 * the lint suppression.
 */
@SuppressLint("ClickableViewAccessibility")
class ShelfDropLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {

    /**
     * True from ACTION_DOWN until the pointer moves past the touch slop; ACTION_UP then treats the
     * gesture as a tap.
     */
    private var tapPending = false

    private var downX = 0f
    private var downY = 0f

    /**
     * Squared so handleDropTouch can compare dx*dx + dy*dy with it and need no square root;
     * computed once on first use.
     */
    private val touchSlopSquare: Int by lazy {
        ViewConfiguration.get(context)
                .scaledTouchSlop
                .let {
                    it * it
                }
    }

    private val labels: MutableList<String> = mutableListOf()

    /**
     * Evaluated once during construction, while labels is still empty, so min(0 / 3, 5) is 0 and
     * the value is 550 ms.
     */
    private val animationDuration: Long = 550L + (min(labels.size / 3, 5) * 100L)

    private val topBar: FrameLayout

    /**
     * Largest upward shifts that updateDropProgress applies to the top bar and the library title.
     */
    private var topBarOffset: Int = 0
    private var titleOffset: Int = 0

    private val dotCount: TextView
    private val dropTipsDown: TextView
    private val dropTipsUp: TextView
    private val menuGroup: LinearLayoutCompat
    private val titleView: TextView
    private val shelfEditButton: ImageView
    private val shelfHistoryButton: ImageView
    private val shelfSearchButton: ImageView
    private val selectAllButton: MaterialButton
    private val selectCancelButton: MaterialButton
    private val container: View
    private val root: View
    private val libraryTitle: TextView

    private val bgShadow: View

    private val recyclerView: RecyclerView
    private val adapter: ShelfQuickAdapter

    private val dropButton: ImageView
    private val dropAnimation: Animation

    /**
     * Stays false until the runnable posted in init runs; until then every onMeasure pins root in
     * the collapsed position.
     */
    private var layoutSettled: Boolean = false

    private var actionListener: ((isShow: Boolean) -> Unit)? = null

    private var selectAllListener: (() -> Unit)? = null

    /**
     * Distance root travels between open (y 0) and closed (y -dropHeight): the container's
     * measured height minus the top bar's, so the bar stays visible when collapsed.
     */
    private var dropHeight: Float = 0f

    /**
     * Last state passed to dropLayout; the touch handler toggles or thresholds against it, and
     * select-cancel restores the position from it.
     */
    private var isDropped: Boolean = false

    /**
     * Switches item clicks between opening a novel's detail screen and toggling the item's
     * selection.
     */
    private var editable = true

    init {
        orientation = LinearLayout.VERTICAL
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.shelf_quick_layout, this, false)
        addView(rootView)

        topBar = findViewById(R.id.top_bar)
        dotCount = findViewById(R.id.dot_count)
        dropTipsDown = findViewById(R.id.drop_tips_down)
        dropTipsUp = findViewById(R.id.drop_tips_up)
        menuGroup = findViewById(R.id.menu_group)
        titleView = findViewById(R.id.title)
        shelfEditButton = findViewById(R.id.shelf_edit)
        shelfHistoryButton = findViewById(R.id.shelf_history)
        shelfSearchButton = findViewById(R.id.shelf_search)
        selectAllButton = findViewById(R.id.select_all)
        selectCancelButton = findViewById(R.id.select_cancel)
        container = findViewById(R.id.container)
        root = findViewById(R.id.root)
        libraryTitle = findViewById(R.id.library_title)

        bgShadow = findViewById(R.id.bg_shadow)

        // Tapping the shadow beside the panel reports a "blank" close, then closes it on the next
        // frame.
        bgShadow.setOnClickListener {
            shelfOnCloseDuration("blank")
            post {
                dropLayout(false)
                animateDropState(false)
            }
        }
        // Hidden at start because the panel begins collapsed.
        bgShadow.alpha = 0f

        recyclerView = findViewById(R.id.rv)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(ShelfItemDecoration())
        adapter = ShelfQuickAdapter()

        adapter.setEmptyView(R.layout.shelf_quick_empty_layout, recyclerView)

        adapter.setOnItemClickListener { _, _, position ->
            if (!editable) {
                val shelfItem: ShelfItem = adapter.data[position]
                context.novelDetailScreen(shelfItem.showId, "tab_library_shelf_pop_click")
            } else {
                adapter.data[position].selected = !adapter.data[position].selected
                // Deselecting the last item closes the panel after 300 ms instead of refreshing
                // the grid.
                if (adapter.data.none { it.selected }) {
                    postDelayed({
                        shelfOnCloseDuration("blank")
                        dropLayout(false)
                        animateDropState(false)
                    }, 300)
                } else adapter.notifyDataSetChanged()
            }
        }
        recyclerView.adapter = adapter

        val dropLayout: MaterialCardView = findViewById(R.id.drop_layout)

        // Drags on the card move the panel; handleDropTouch consumes the whole gesture.
        dropLayout.setOnTouchListener { v, event ->
            handleDropTouch(this, v, event)
        }

        // Runs after the first layout pass, so later measures no longer snap root back to the
        // collapsed position.
        post(Runnable {
            layoutSettled = true
        })

        dropButton = findViewById(R.id.drop_btn)
        dropAnimation = AnimationUtils.loadAnimation(context, R.anim.biling)
        // The same animation is restarted on each animateDropState call.
        dropButton.startAnimation(dropAnimation)

        shelfEditButton.setOnClickListener {
            openEditMode()
        }
        shelfHistoryButton.setOnClickListener {
            context.eventTrackerPutKey("click_name", "all_records")
            context.routeToHistory()
        }
        shelfSearchButton.setOnClickListener {
            SearchActivity.start(context)
            context.eventTrackerPutKey("click_name", "search")
        }
        selectAllButton.setOnClickListener {
            selectAllListener?.invoke()
        }
        selectCancelButton.setOnClickListener {
            editable = false
            setEditMode(false)
            // Recomputed because the header's contents change when edit mode ends, which can
            // change the measured heights.
            dropHeight = (container.measuredHeight - topBar.measuredHeight).toFloat()
            updateDropProgress()
            // Jumps to the open or closed position with no animation, keeping the shadow in step
            // with it.
            if (isDropped) {
                root.translationY = 0f
                bgShadow.alpha = 1f
                bgShadow.translationY = 0f
                adapter.notifyReset()
            } else {
                root.translationY = -dropHeight
                bgShadow.alpha = 0f
                bgShadow.translationY = -dropHeight
            }
        }
    }

    /**
     * Fades the shadow and animates root from its current y to 0 or -dropHeight. Its duration is
     * the part of animationDuration that matches the distance left to travel. The same update path
     * as a drag refreshes the header while it runs.
     */
    fun animateDropState(isShow: Boolean) {
        dropButton.startAnimation(dropAnimation)

        if (isShow) {
            dropTipsDown.visibility = View.INVISIBLE
            dropTipsUp.visibility = View.VISIBLE
            // Moved back into place before the fade-in, having been shifted away at the end of the
            // last close.
            bgShadow.translationY = 0f
            val animator = ObjectAnimator.ofFloat(bgShadow, "alpha", 0f, 1f).apply {
                duration = 300
            }
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(bgShadow, "alpha", 1f, 0f).apply {
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Once fully transparent, the shadow is moved up by its own height and the
                        // down tip replaces the up tip.
                        bgShadow.translationY = -bgShadow.height.toFloat()
                        dropTipsDown.visibility = View.VISIBLE
                        dropTipsUp.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}

                })
            }
            animator.start()
        }
        val from = root.y
        val to = if (isShow) 0f else -dropHeight
        // With dropHeight 600 and root at -300, closing gives progress 1 - 300 / 600 = 0.5 and 275
        // ms; opening from -600 gives 1.0 and the full 550 ms.
        val progress = if (!isShow) 1 - abs(from) / dropHeight else abs(from) / dropHeight
        val duration = (progress * animationDuration).toLong()
        ObjectAnimator.ofFloat(root, "translationY", from, to)
                .apply {
                    this.duration = duration
                    interpolator = AccelerateDecelerateInterpolator()
                    // Each animated frame moves root, so the top bar and title are recomputed as
                    // they are during a drag.
                    addUpdateListener {
                        updateDropProgress()
                    }
                }
                .start()
    }

    /**
     * Edit mode hides the menu and clears the title while showing select-all and cancel; leaving
     * it does the reverse.
     */
    fun setEditMode(isEdit: Boolean) {
        menuGroup.visibility = if (isEdit) View.GONE else View.VISIBLE
        titleView.text = if (isEdit) "" else resources.getString(R.string.library)
        selectAllButton.visibility = if (isEdit) View.VISIBLE else View.GONE
        selectCancelButton.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    fun updateDropProgress() {
        // 1 when open, 0 when closed. At root y -450 with dropHeight 600 it is 0.25, so the top
        // bar rises by topBarOffset * 0.5 and the down icon shows.
        val dropProgress = 1 - abs(root.y) / dropHeight
        if (dropProgress < 0.5f) {
            val progress = topBarOffset * (dropProgress / 0.5f)
            topBar.translationY = -progress
            dropButton.setImageResource(R.drawable.ic_shelf_drop_down)
        } else {
            topBar.translationY = -topBarOffset.toFloat()
            dropButton.setImageResource(R.drawable.ic_shelf_drop_up)
        }
        if (dropProgress > 0.9f) {
            // Only in the last tenth of opening does the title move: at progress 0.95 it is raised
            // by titleOffset * 0.5, and at 1.0 by zero.
            val progress = titleOffset * (1 - (dropProgress - 0.9f) / 0.1f)
            libraryTitle.translationY = -progress
        } else {
            libraryTitle.translationY = -titleOffset.toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the panel collapsed while the first layouts settle its size.
        if (!layoutSettled) {
            dropHeight = (container.measuredHeight - topBar.measuredHeight).toFloat()
            root.y = -dropHeight
        }
    }

    fun setActionListener(listener: (isShow: Boolean) -> Unit) {
        actionListener = listener
    }

    fun setData(data: MutableList<ShelfItem>) {
        // The count badge is grey for an empty shelf and red otherwise.
        if (data.isEmpty()) dotCount.setBackgroundResource(R.drawable.bg_shelf_drop_dot_gray)
        else dotCount.setBackgroundResource(R.drawable.bg_shelf_drop_dot_red)
        dotCount.text = data.size.toString()
        adapter.setNewData(data)
        // A measure triggered by the new data may still reposition root before this runs.
        post {
            layoutSettled = true
        }
    }

    fun setEditable(isEditable: Boolean) {
        editable = isEditable
    }

    fun setSelectAllListener(listener: () -> Unit) {
        selectAllListener = listener
    }

    /** Records the panel's open state and tells the action listener (the panel animates through animateDropState). */
    private fun dropLayout(show: Boolean) {
        isDropped = show
        actionListener?.invoke(show)
    }

    /** Reports how the quick shelf was closed ("blank": a tap beside it, or the selection emptied). */
    private fun shelfOnCloseDuration(closeType: String) {
        group.deny.app.analytics.SensorsAnalytics.sensorsApi().track("shelf_pop_close", org.json.JSONObject().put("close_type", closeType))
    }

    /** The edit button: the panel switches to its edit bar, and taps on books select them. */
    private fun openEditMode() {
        editable = true
        setEditMode(true)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Tracks one gesture on the drop card: it records the start point, drags root while
         * clamping it to the open/closed range, and on release chooses the state.
         */
        private fun handleDropTouch(layout: ShelfDropLayout, v: View, ev: MotionEvent): Boolean {
            val action: Int = ev.action

            // The pointer being lifted is left out of the focal average, since its coordinates are
            // still reported on this event.
            val pointerUp = action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_UP
            val skipIndex = if (pointerUp) ev.actionIndex else -1

            // Determine focal point
            var sumX = 0f
            var sumY = 0f
            val count: Int = ev.pointerCount

            for (i in 0 until count) {
                if (skipIndex == i) continue
                sumX += ev.getX(i)
                sumY += ev.getY(i)
            }

            // ACTION_POINTER_UP only arrives while another pointer remains down, so count - 1 is
            // at least 1.
            val div = if (pointerUp) count - 1 else count
            val fX = sumX / div
            val fY = sumY / div

            // Compares the unmasked action, so pointer-down and pointer-up events with an index
            // match none of these branches.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    layout.downX = fX
                    layout.downY = fY
                    layout.tapPending = true
                }
                MotionEvent.ACTION_UP -> {
                    // A tap toggles the state; a drag opens or closes depending on how far it went
                    val show = if (layout.tapPending) {
                        !layout.isDropped
                    } else {
                        (!layout.isDropped && abs(layout.root.y) < layout.root.height / 3f * 2f) ||
                                (layout.isDropped && abs(layout.root.y) < layout.root.height / 3f)
                    }
                    // For a drag with root height 900: a closed panel opens once |y| falls below
                    // 600, and an open one stays open only while |y| is below 300.
                    layout.dropLayout(show)
                    layout.animateDropState(show)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (layout.tapPending) {
                        val dx = (fX - layout.downX).toInt()
                        val dy = (fY - layout.downY).toInt()
                        // dx and dy are truncated to whole pixels before squaring.
                        if (dx * dx + dy * dy > layout.touchSlopSquare)
                            layout.tapPending = false
                    }
                    // Adds the finger's offset from the down point, measured in the card's
                    // coordinates, to root's current y.
                    val deltaY = layout.root.y + ev.y - layout.downY

                    val from = if (deltaY > 0) {
                        0f
                    } else deltaY

                    // Clamped to [-dropHeight, 0]: positive values become 0 above, and anything
                    // past -dropHeight is held there.
                    val to = if (from < -layout.dropHeight) -layout.dropHeight else from

                    layout.root.translationY = to
                    layout.updateDropProgress()
                }
            }
            // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this handler.
            return true
        }

    }
}
