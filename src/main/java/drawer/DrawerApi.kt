/*
 * A Retrofit interface with one GET call for a free order; a null chapterId leaves chapter_id out
 * of the query.
 */
package drawer

import com.elritix.data.drawer.network.model.FreeOrderModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The drawer's backend calls. */
interface DrawerApi {
    @GET("v1/order.free")
    fun getFreeOrder(@Query("section_id") sectionId: Int, @Query("chapter_id") chapterId: Int?): Single<FreeOrderModel>
}
