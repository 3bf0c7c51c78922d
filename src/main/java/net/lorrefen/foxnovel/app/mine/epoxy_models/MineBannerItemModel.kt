/*
 * Describes the banner row of an Epoxy list. The controller sets the required actOperationList and
 * two optional callbacks through the builder methods. bind copies them onto a MineBannerItem view.
 * handlePostBind then fills the banner widget, hides it when there is nothing to show, logs one
 * show event per entry and wires MineBannerItemListener. equals and hashCode compare the list by
 * value but the callbacks only by whether they are set, and the diffing bind follows the same
 * rule.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import com.bumptech.glide.EventLoggers
import com.elritix.domain.model.ActOperation
import app.feedback.data.ActBanner as ActOperationList
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.BannerData
import java.util.BitSet

class MineBannerItemModel : EpoxyModel<MineBannerItem>(), GeneratedModel<MineBannerItem> {
    /**
     * Bit 0 records that actOperationList was set through its builder method; addTo checks it and
     * reset clears it.
     */
    val requiredFlags = BitSet(3)
    var actOperationList: ActOperationList? = null
    var listener: ((ActOperation) -> Unit)? = null
    var visibleChangeListener: ((ActOperation, Boolean) -> Unit)? = null

    override fun bind(view: MineBannerItem) {
        view.visibleChangeListener = visibleChangeListener
        // A null list leaves the view's earlier list in place rather than clearing it.
        actOperationList?.let { view.actOperationList = it }
        view.listener = listener

    }

    /**
     * If the previous model was of another type, every field is assigned as in the plain bind;
     * otherwise each field is reassigned only when it differs from the previous model.
     */
    override fun bind(view: MineBannerItem, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is MineBannerItemModel) {
            view.visibleChangeListener = visibleChangeListener
            actOperationList?.let { view.actOperationList = it }
            view.listener = listener
            return
        }

        // Callbacks are compared only by presence, as in equals, so a new lambda replacing a
        // non-null one is not pushed to the view.
        if (visibleChangeListener == null != (previouslyBoundModel.visibleChangeListener == null)) {
            view.visibleChangeListener = visibleChangeListener
        }


        // Lists are compared with equals, and a change to null still leaves the old list on the
        // view.
        if (actOperationList != previouslyBoundModel.actOperationList) {
            actOperationList?.let { view.actOperationList = it }
        }

        if (listener == null != (previouslyBoundModel.listener == null)) {
            view.listener = listener
        }

    }

    /**
     * Drops both callbacks but leaves actOperationList on the view.
     */
    override fun unbind(view: MineBannerItem) {
        super.unbind(view)
        view.listener = null
        view.visibleChangeListener = null

    }

    /**
     * Epoxy's check fails when the model was changed after it was added to the controller.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, item: MineBannerItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Runs after bind, so the item holds this model's list; addTo's required flag means a normally
     * added model set a non-null one, which the !! relies on.
     */
    override fun handlePostBind(item: MineBannerItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        with(item) {
            // Count and list are checked separately: a count of 3 with an empty list still hides
            // both the card and the banner.
            if (actOperationList!!.count <= 0 || actOperationList!!.list.isEmpty()) {
                binding.bannerGroup.visibility = View.GONE
                binding.bannerView.visibility = View.GONE
            } else {

                binding.bannerView.imageOptions.placeholderRes = R.drawable.banner_placeholder
                binding.bannerView.imageOptions.fallbackRes = R.drawable.banner_placeholder
                binding.bannerView.setData(actOperationList!!.list.map { BannerData(it, 1) })
                // The indicator follows count, not list size: a count of 1 hides it, and a count
                // of 2 or more shows it.
                if (actOperationList!!.count < 2) {
                    binding.bannerView.indicator.visibility = View.GONE
                } else {
                    binding.bannerView.indicator.visibility = View.VISIBLE
                }
                binding.bannerGroup.visibility = View.VISIBLE
                binding.bannerView.visibility = View.VISIBLE
                // Runs on every post-bind, so binding the same three-entry list twice logs six
                // show events.
                actOperationList!!.list.forEach {
                    logEventBanner("19", it.id.toString())
                }
                // Both listeners read the item's callbacks when an event fires, so later callback
                // changes from bind take effect without rewiring.
                binding.bannerView.setOnItemClickListener(MineBannerItemListener(this))
                binding.bannerView.setOnIndicatorPositionChangedListener(MineBannerItemListener(this))
            }
        }
    }

    /**
     * Sends event_banner_show to EventLoggers.fbLogger with position and event_id as string bundle
     * values.
     */
    private fun logEventBanner(position: String, eventId: String) {
        EventLoggers.fbLogger.logEventWithBundle(bundleOf(
            "position" to position,
            "event_id" to eventId
        ), "event_banner_show")
    }


    /**
     * The view is built in code at full width and content height; there is no layout resource,
     * which is why getDefaultLayout and layout throw.
     */
    override fun buildView(parent: ViewGroup): MineBannerItem = MineBannerItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Gives every model set up this way the same string id.
     */
    fun withDefaultId(): MineBannerItemModel {
        super.id("mineBannerItem")
        return this
    }

    /**
     * Throws IllegalStateException after adding unless actOperationList(...) was called since the
     * last reset.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        if (!requiredFlags.get(0)) {
            throw IllegalStateException("A value is required for actOperationList")
        }
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: MineBannerItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    /**
     * Passes Epoxy's visibility state to the view before the base handling runs.
     */
    override fun onVisibilityStateChanged(
        visibilityState: Int,
        view: MineBannerItem
    ) {
        view.onStateChanged(visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }


    override fun layout(arg: Int): EpoxyModel<MineBannerItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    /**
     * This and the following overrides only return this model, so builder calls can be chained.
     */
    override fun id(arg: Long): EpoxyModel<MineBannerItem> {
        super.id(arg)
        return this
    }

    override fun id(arg: CharSequence?): EpoxyModel<MineBannerItem> {
        super.id(arg)
        return this
    }

    override fun id(arg1: Long, arg2: Long): EpoxyModel<MineBannerItem> {
        super.id(arg1, arg2)
        return this
    }

    override fun id(arg1: CharSequence?, arg2: Long): EpoxyModel<MineBannerItem> {
        super.id(arg1, arg2)
        return this
    }

    override fun id(arg1: CharSequence?, vararg args: CharSequence?): EpoxyModel<MineBannerItem> {
        super.id(arg1, *args)
        return this
    }

    override fun id(vararg args: Number?): EpoxyModel<MineBannerItem> {
        super.id(*args)
        return this
    }

    override fun show(): EpoxyModel<MineBannerItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<MineBannerItem> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<MineBannerItem> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(arg: SpanSizeOverrideCallback?): EpoxyModel<MineBannerItem> {
        super.spanSizeOverride(arg)
        return this
    }

    /**
     * Clears the flag and all fields, so a reused model needs a new actOperationList before addTo.
     */
    override fun reset(): EpoxyModel<MineBannerItem> {
        requiredFlags.clear()
        actOperationList = null
        listener = null
        visibleChangeListener = null
        super.reset()
        return this
    }

    /**
     * Takes the full row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Every instance reports view type 0.
     */
    public override fun getViewType(): Int {
        return 0
    }

    /**
     * Two callbacks count as equal when both are set or both are null, so swapping one lambda for
     * another does not make models differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MineBannerItemModel)
            return false
        if (!super.equals(other))
            return false

        if (actOperationList != other.actOperationList)
            return false
        if ((listener == null) != (other.listener == null))
            return false
        if ((visibleChangeListener == null) != (other.visibleChangeListener == null))
            return false

        return true
    }

    /**
     * Uses the same rules as equals: with super hash h, list hash L and both callbacks set, the
     * result is ((h*31^5 + L)*31 + 1)*31 + 1.
     */
    override fun hashCode(): Int {
        // 28629151 is 31^5
        var result = super.hashCode() * 28629151
        result += actOperationList?.hashCode() ?: 0
        result = 31 * result + if (listener != null) 1 else 0
        result = 31 * result + if (visibleChangeListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "MineBannerItemModel_{" +
                "actOperationList_ActOperationList=" + actOperationList +
                "}" + super.toString()
    }

    // The builder calls the controller chains; each marks the model as changed.
    fun actOperationList(value: ActOperationList) = apply { requiredFlags.set(0); onMutation(); actOperationList = value }

    /**
     * This callback is optional, so no required bit is set, but onMutation still runs before the
     * field changes.
     */
    fun listener(value: (ActOperation) -> Unit) = apply { onMutation(); listener = value }

    /**
     * Receives the clicked entry and the flag that MineBannerItemListener derives from the item's
     * state.
     */
    fun visibleChangeListener(value: (ActOperation, Boolean) -> Unit) = apply { onMutation(); visibleChangeListener = value }
}

/** The banner card's views under the names this model binds them by. */
private val app.binding.MineRecommendBinding.bannerView get() = recommendBanner
private val app.binding.MineRecommendBinding.bannerGroup get() = cardView
