/*
 * Shows a titled card with a nested Epoxy list of models supplied by the caller. Callers set title
 * and models, then call refresh. refresh writes the title and hands the models to a private
 * controller, which stores them and requests a rebuild. Construction already inflates the binding,
 * because init attaches the layout manager and controller.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DailyCardBinding
import app.feedback.data.MissionDaily
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.R

class MissionDailyGroup(context: Context) : FrameLayout(context, null, 0) {

    private val binding: DailyCardBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mission_daily_group_layout, this, false)
        addView(view)
        DailyCardBinding.bind(view)
    }

    /**
     * refresh throws if this is unassigned.
     */
    lateinit var title: String

    var models: List<EpoxyModel<*>> = emptyList()

    var dailyListener: ((MissionDaily) -> Unit)? = null

    fun refresh() {
        binding.dailyTitle.text = title
        controller.setModels(models)
    }

    private val controller = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        override fun buildModels() {
            // The !! depends on setModels having stored a list first. A build before that throws
            // NullPointerException.
            add(currentModels!!)
        }

        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }
    }

    /**
     * This runs after the controller initializer above, because Kotlin initializes in declaration
     * order. Moving it earlier would pass a null controller.
     */
    init {
        binding.dailyRecycler.layoutManager = LinearLayoutManager(context)
        binding.dailyRecycler.setController(controller)
    }
}
