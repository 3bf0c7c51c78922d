/*
 * Declares the Retrofit endpoints for reading preferences and user settings. Each call returns an
 * RxJava Single that emits the parsed response once, and Retrofit builds the implementation from
 * these annotations and the base URL it is set up with.
 */
package sc

import com.elritix.common.network.model.MessageModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.network.request.ReadPrefersModel
import com.elritix.data.preference.network.model.PreferenceModel
import com.elritix.data.preference.network.model.PreferenceSettingsModel
import com.elritix.data.preference.network.model.PrefersModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The profile side of the backend: reading preferences and settings. */
interface ApiService {
    @GET("v1/prefers.list")
    fun getPreferenceList(@Query("user_id") userId: Int, @Query("type") type: Int): Single<PreferenceModel>

    @GET("v1/user.setting")
    fun getPreferenceSettings(): Single<PreferenceSettingsModel>

    /**
     * Sent as a form-encoded body. Retrofit leaves a null notification or privacy out of the form,
     * while systemNotification is always sent.
     */
    @FormUrlEncoded
    @POST("v1/user.setting.save")
    fun savePreferenceSettings(
        @Field("notification") notification: String?,
        @Field("system_notification") systemNotification: String,
        @Field("privacy") privacy: String?
    ): Single<MessageModel>

    /**
     * Retrofit's configured converter turns the model into the request body.
     */
    @POST("v1/prefers.save")
    fun saveUserPrefers(@Body model: PrefersModel): Single<MessageModel>

    @POST("v1/prefers.reading.save")
    fun saveUserReadingPrefers(@Body model: ReadPrefersModel): Single<ReadingPrefersModel>
}
