package net.lorrefen.foxnovel

import com.elritix.common.network.ApiClient
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URI
import server.BackendServer

/** The backend stand-in for tests of the real app, whose network client is built once a run from the address then set. */
object AppBackend {
    /** For @BeforeClass: a free port for the run's first app, so no fixed port is needed. */
    @JvmStatic
    fun choosePort() {
        if (!RepositoryProvider.initialized && System.getProperty("foxnovel.server") == null) BackendServer().close()
    }

    /** The port of the address the app's client was built with (once a run; foxnovel.server names the last-started stand-in's). */
    fun port(): Int {
        // Before the run's first app has started (a lazy-application test that runs first): the address that app will read.
        if (!RepositoryProvider.initialized) return choosePort().let { URI(System.getProperty("foxnovel.server")).port }
        val client = RepositoryProvider.store.network.client
        val url = ApiClient::class.java.getDeclaredField("url").apply { isAccessible = true }.get(client) as String
        return URI(url).port
    }

    /** Starts the stand-in where the app's client points and signs its user in through the app's user refresh. The token comes
     *  first: a request that an earlier test left running would otherwise reach this stand-in unsigned, and its "login expired"
     *  answer signs the app out (CoreStore.clear). */
    fun start(): BackendServer {
        RepositoryProvider.store.network.updateToken(BackendServer.TOKEN)
        val server = BackendServer(port())
        // A sign-out that an earlier test set off (a test that blanks the token; the app's token observer reading a user table
        // that a sign-out emptied; a request left running that the new stand-in answers "login expired") may land just before
        // or after the sign-in: then the token is set and the user signed in again. A stand-in left listening would hold the
        // port for every later test, so it is closed if the sign-in never holds.
        repeat(5) {
            runCatching { signIn() }
            Thread.sleep(100)
            if (RepositoryProvider.store.user != null && RepositoryProvider.store.network.client.mHeaderInterceptor.value.token == BackendServer.TOKEN) return server
            RepositoryProvider.store.network.updateToken(BackendServer.TOKEN)
        }
        server.close()
        error("the stand-in's user was not signed in")
    }

    private fun signIn() = (RepositoryProvider.getUserRepository().getUserInfo() as Single<*>).subscribeOn(Schedulers.io()).blockingGet()
}
