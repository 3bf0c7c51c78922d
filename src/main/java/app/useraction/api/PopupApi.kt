/*
 * Retrofit endpoints for popups: one fetches all popup data, the other a map of action details for
 * the pop_position passed as a query parameter.
 */
package app.useraction.api

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel

import retrofit2.http.GET
import retrofit2.http.Query

import io.reactivex.Single

interface PopupApi {
    @GET("v1/popup.all")
    fun getPopupData(): Single<UserActionDialogDataModel>

    @GET("v1/popup.report")
    fun getPopActionDetails(@Query("pop_position") popPosition: String): Single<Map<String, UserActionPopActionDetailModel>>
}
