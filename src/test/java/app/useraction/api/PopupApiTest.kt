/*
 * Fetches the popup data, and the action details for one position, from a local BackendServer
 * through the app's ApiClient. Calls are signed in with the server user's token. Each test gets
 * its own server from the field initialisers, and stop closes it.
 */
package app.useraction.api

import com.elritix.common.network.ApiClient
import config.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** The user action popups, fetched from the backend stand-in through the app's API client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopupApiTest {
    private val server = BackendServer()
    private val api = ApiClient(ApiConfig.apiUrl).apply { mHeaderInterceptor.value.token = server.user.token }
        .create(PopupApi::class.java)

    @After
    fun stop() = server.close()

    @Test
    fun popupsComeGroupedByPositionAndDetailsFilteredByPosition() {
        val data = api.getPopupData().blockingGet()
        // Each position is mapped to the titles of its popup's actions.
        assertEquals(mapOf("home" to listOf("Welcome gift"), "reader" to listOf("Read more, earn more")),
            data.pops.mapValues { (_, pop) -> pop.actions.values.map { it.title } })
        // Only action id 2 belongs to the reader position.
        assertEquals(listOf(2), api.getPopActionDetails("reader").blockingGet().values.map { it.id })
    }
}
