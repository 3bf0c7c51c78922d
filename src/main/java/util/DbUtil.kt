package util

import app.feedback.data.CommentPage
import app.feedback.data.CoverUrl
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.domain.model.Image

/** Covers and pages of the network models as the app's models hold them. */
object DbUtil {
    /** The vertical picture is the cover's URL. */
    @JvmStatic
    fun toCoverUrl(model: ImageModel): CoverUrl = CoverUrl(model.vert.orEmpty(), model.vert.orEmpty(), model.horz.orEmpty())

    /** A missing cover or URL is empty. */
    @JvmStatic
    fun toImage(model: ImageModel?): Image = Image(model?.vert.orEmpty(), model?.horz.orEmpty())

    /** The page's items come from [items]; the paging fields are copied. */
    @JvmStatic
    fun toPage(page: PaginationModel<*>, items: () -> List<*>): CommentPage =
        CommentPage(items(), page.total, page.nextPage, page.message, page.pageNum)
}
