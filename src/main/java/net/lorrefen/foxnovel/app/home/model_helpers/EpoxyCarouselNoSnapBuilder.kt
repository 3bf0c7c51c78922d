/*
 * Backs the carouselNoSnapBuilder DSL. Inside its block the builder is the ModelCollector, so
 * model calls there fill the carousel instead of the outer controller, and the setters write
 * straight onto one CarouselNoSnapModel. build then attaches the collected models, and the
 * extension adds the finished carousel to the outer collector.
 */
package net.lorrefen.foxnovel.app.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselNoSnapModel

/**
 * Collects the models of one [CarouselNoSnapModel] and its settings.
 */
class EpoxyCarouselNoSnapBuilder(val carouselNoSnapModel: CarouselNoSnapModel = CarouselNoSnapModel()) : ModelCollector {

    private val models = ArrayList<EpoxyModel<*>>()

    fun id(id: CharSequence) {
        carouselNoSnapModel.id(id)
    }

    fun paddingDp(paddingDp: Int) {
        carouselNoSnapModel.assignedFlags.set(8)
        carouselNoSnapModel.paddingDp = paddingDp
    }

    fun scrollTo0(scrollToZero: Boolean) {
        carouselNoSnapModel.scrollToZero = scrollToZero
    }

    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        carouselNoSnapModel.itemDecoration = itemDecoration
    }

    fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?) {
        carouselNoSnapModel.spanSizeOverride(callback)
    }

    /**
     * Only collected here; nothing reaches the carousel until build.
     */
    override fun add(model: EpoxyModel<*>) {
        models.add(model)
    }

    fun build(): CarouselNoSnapModel {
        carouselNoSnapModel.assignedFlags.set(2)
        // The builder's own list is handed over, not a copy, so models added after build also show
        // up in the carousel.
        carouselNoSnapModel.models = models
        return carouselNoSnapModel
    }
}

/** Adds a [CarouselNoSnapModel] built by [builder] to this collector. */
inline fun ModelCollector.carouselNoSnapBuilder(builder: EpoxyCarouselNoSnapBuilder.() -> Unit): CarouselNoSnapModel =
    EpoxyCarouselNoSnapBuilder().apply(builder).build().also { add(it) }
