/*
 * Turns a network quick-menu model into a ShelfQuickItem, copying only title and image.
 */
package mapper

import com.elritix.data.drawer.network.model.ShelfQuickModel
import model.ShelfQuickItem

object ShelfQuickMapper {
    @JvmStatic
    fun toShelfQuick(model: ShelfQuickModel): ShelfQuickItem = ShelfQuickItem(model.title, model.image)
}
