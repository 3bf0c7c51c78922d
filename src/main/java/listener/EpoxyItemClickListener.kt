package listener

import android.view.View
import com.elritix.domain.model.ActOperation
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import model.FreeOrderChapter
import model.RecommendBook
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderController
import net.lorrefen.foxnovel.app.reader.ReaderActivity

/**
 * Epoxy item clicks of a view whose mode picks the job; mode 24 is the free order page
 * (FreeOrderLayout), by FreeOrderController's event types: the event and a banner open their links,
 * a chapter opens the reader at it, a recommended book its detail page, the recommendation title
 * the link behind it.
 */
class EpoxyItemClickListener(private val host: Any, private val mode: Int) : EpoxyOnItemClickListener {
    override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
        val context = (host as View).context
        when (type) {
            FreeOrderController.EVENT_EVENT, FreeOrderController.EVENT_RECOMMEND_MORE ->
                if (data is String) DeepLinkHandler().handle(context, data, "library")
            FreeOrderController.EVENT_BANNER -> if (data is ActOperation) {
                DeepLinkHandler().handle(context, data.url, "library")
                SensorsAnalytics.trackOperationClick(data.id.toString(), data.popPosition.toString(), data.eventId, data.groupId.toString())
            }
            FreeOrderController.EVENT_CHAPTER -> if (data is FreeOrderChapter) {
                ReaderActivity.start(context, data.bookId, data.chapterId, "library")
            }
            FreeOrderController.EVENT_RECOMMEND -> ((data as? Pair<*, *>)?.first as? RecommendBook)?.let {
                BookDetailActivity.open(context, it.id.toString(), "library")
            }
        }
    }
}
