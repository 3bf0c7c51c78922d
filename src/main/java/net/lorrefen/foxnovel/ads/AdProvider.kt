/*
 * Uses a content provider only as a startup hook to initialize the Mobile Ads SDK, while every
 * data method does nothing.
 */
package net.lorrefen.foxnovel.ads

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import com.google.android.gms.ads.MobileAds

class AdProvider : ContentProvider() {
    /**
     * Inserts and queries return null, and updates and deletes report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ) = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null

    override fun onCreate(): Boolean {
        // Initializes the Mobile Ads SDK when the process starts
        context?.let {
            MobileAds.initialize(it)
        }

        // Reports successful creation even when context was null and no init ran.
        return true
    }
}
