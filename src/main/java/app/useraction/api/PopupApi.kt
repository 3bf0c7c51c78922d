package app.useraction.api

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel

import http.Endpoint
import http.QueryParam

import rx.Single2

interface PopupApi {
    @Endpoint("v1/popup.all")
    fun getPopupData(): Single2<UserActionDialogDataModel>

    /**
     * Sends popPosition as the pop_position query parameter; the result maps string keys to action
     * details.
     */
    @Endpoint("v1/popup.report")
    fun getPopActionDetails(@QueryParam("pop_position") popPosition: String): Single2<Map<String, UserActionPopActionDetailModel>>
}
