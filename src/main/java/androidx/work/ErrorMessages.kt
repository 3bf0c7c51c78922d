package androidx.work

import android.content.Context
import com.elritix.common.exception.ResolvedErrorException
import net.lorrefen.foxnovel.R

/** Turns an API error (its message and code) into the text the screens show. */
object ErrorMessages {
    /**
     * A network failure reads as "no network"; any other code shows the server's message, or a
     * common hint when the message is blank.
     */
    @JvmStatic
    fun errorText(context: Context, message: String?, code: Int): String = when {
        code == ResolvedErrorException.ERROR_NETWORK -> context.getString(R.string.no_network)
        message.isNullOrBlank() -> context.getString(R.string.error_hint_text_common)
        else -> message
    }

    /** The stored preference settings as the settings screen reads them. */
    @JvmStatic
    fun toPreferenceSettings(model: com.elritix.data.preference.network.model.PreferenceSettingsModel): jd.PreferenceSettings =
        jd.PreferenceSettings(model.historyAndBookShelf, model.systemNotification, model.bookDisplay)
}
