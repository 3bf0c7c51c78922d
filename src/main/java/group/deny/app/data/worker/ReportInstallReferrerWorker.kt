/*
 * Reports the app's install referrer from two sources to the tracking repository, tagged
 * "facebook" or "google". doWork starts the Google Play lookup as a child coroutine on the IO
 * dispatcher. While that runs, it reads the Facebook or Instagram content provider on the worker's
 * own thread. Both reports block on an RxJava Completable, whose blockingGet returns the error or
 * null. Only the Facebook report's outcome decides the worker result.
 */
package group.deny.app.data.worker

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.lorrefen.foxnovel.R

class ReportInstallReferrerWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val job = launch {
            withContext(Dispatchers.IO) {
                resolveGoogleInstallReferrer2(applicationContext)
            }
        }
        readFacebookInstallReferrer(applicationContext)
            ?.takeUnless { it.isBlank() }
            ?.let { referrer ->
                if (RepositoryProvider._trackingRepo.reportInstallReferrer(
                        referrer,
                        "facebook"
                    )
                        .ignoreElement().blockingGet() != null
                ) {
                    // A failed Facebook report asks WorkManager to retry. coroutineScope still
                    // waits for the Google child job to finish before this result is returned.
                    return@coroutineScope Result.retry()
                }
            }

        // Waits for the Google report. Its own success or error never changes the result.
        job.join()
        Result.success()
    }

    /**
     * Returns the install_referrer column of the provider's first row. It yields null when neither
     * provider resolves, the cursor is null or empty, or any step throws.
     */
    private fun readFacebookInstallReferrer(context: Context): String? {
        var cursor: Cursor? = null
        var referrer: String? = null
        try {
            val projections =
                arrayOf("install_referrer", "is_ct", "actual_timestamp")
            // Facebook's provider authority is preferred. The Instagram one is tried only when
            // Facebook's does not resolve.
            val provider = if (context.packageManager
                    .resolveContentProvider(
                        "com.facebook.katana.provider.InstallReferrerProvider",
                        0
                    ) != null
            ) {
                "com.facebook.katana.provider.InstallReferrerProvider"
            } else if (context.packageManager
                    .resolveContentProvider(
                        "com.instagram.contentprovider.InstallReferrerProvider",
                        0
                    ) != null
            ) {
                "com.instagram.contentprovider.InstallReferrerProvider"
            } else {
                null
            } ?: return null
            // The URI path is the app's own facebook_app_id string resource.
            val uri =
                Uri.parse("content://$provider/${context.getString(R.string.facebook_app_id)}")
            cursor = context.contentResolver.query(uri, projections, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                // If the column is absent the index is -1, getString throws, and the catch leaves
                // referrer null.
                val columnIndex =
                    cursor.getColumnIndex("install_referrer")
                referrer = cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            // The referrer stays unresolved.
        } finally {
            // Closing in finally releases the cursor on the success path and the exception path
            // alike.
            cursor?.close()
        }
        return referrer
    }

    /**
     * Turns the callback-based InstallReferrerClient into a suspend call. Every failure path
     * resumes with an empty string, so only a non-empty referrer is reported.
     */
    private suspend fun resolveGoogleInstallReferrer2(context: Context) {
        val referrer =
            suspendCancellableCoroutine<String?> { continuation ->
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        context,
                        GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                    ) != 0
                ) {
                    continuation.resume("", null)
                    return@suspendCancellableCoroutine
                }
                val referrerClient = InstallReferrerClient.newBuilder(context).build()
                try {
                    referrerClient.startConnection(object : InstallReferrerStateListener {
                        // The referrer, or "" when the service can't give one.
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            val referrer = try {
                                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                                    referrerClient.installReferrer.installReferrer
                                } else ""
                            } catch (e: Exception) {
                                ""
                            }
                            // The connection is ended before resuming, so the client is released
                            // whether the read succeeded or not.
                            referrerClient.endConnection()
                            // isActive prevents a second resume, for example after a disconnect
                            // callback already resumed or the coroutine was cancelled.
                            if (continuation.isActive) continuation.resume(referrer, null)
                        }

                        // A disconnect resumes with an empty string, so nothing is reported for
                        // Google.
                        override fun onInstallReferrerServiceDisconnected() {
                            if (continuation.isActive) continuation.resume("", null)
                        }
                    })
                } catch (e: Exception) {
                    e.message
                    // startConnection throwing also resumes with an empty string, so the coroutine
                    // never stays suspended.
                    if (continuation.isActive) {
                        continuation.resume("", null)
                    }
                }
            }!!
        // An empty value means no referrer was obtained. Errors from this report are not checked.
        if (referrer.isNotEmpty()) {
            RepositoryProvider._trackingRepo.reportInstallReferrer(
                referrer,
                "google"
            )
                .ignoreElement().blockingGet()
        }
    }
}
