/*
 * Collects a preferences DataStore flow on a background coroutine and keeps the latest
 * SessionDetails in an atomic reference. A failed read is replaced by empty preferences through
 * catch, and a corrupt store file is replaced by empty preferences through the corruption handler.
 */
package com.google.firebase.sessions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal class SessionDatastoreImpl(
    val context: Context,
    val backgroundDispatcher: CoroutineContext,
) : SessionDatastore {
    /**
     * Holds null until the collecting coroutine receives its first value, so readers must handle
     * null.
     */
    val sessionDataRef: AtomicReference<SessionDetails> = AtomicReference()
    val firebaseSessionDataFlow: w_2

    init {
        val dataFlow =
            context.dataStore.data.catch { emit(emptyPreferences()) }
        firebaseSessionDataFlow =
            w_2(dataFlow, this)

        // The scope is created inline and not stored, so this collection is never cancelled from
        // here.
        CoroutineScope(backgroundDispatcher).launch {
            firebaseSessionDataFlow.collect { sessionDataRef.set(it) }
        }
    }

    companion object Companion {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = q_2.a,
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        )
    }
}
