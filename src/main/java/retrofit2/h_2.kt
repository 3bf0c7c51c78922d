package retrofit2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt
import androidx.room.Room
import com.elritix.data.useraction.database.AppDatabase
import group.deny.reader.config.ReaderTheme

/**
 * Two roles by constructor: the user-action store's database holder (b is the user-action Room
 * database, "<package>.useraction.db"), or the reader's "theme.4" (kind 7: dark green text on a
 * pale green page).
 */
class h_2 : ReaderTheme {
    @JvmField
    val kind: Int

    @JvmField
    var b: AppDatabase? = null

    constructor(context: Context) {
        kind = 0
        b = Room.databaseBuilder(context, AppDatabase::class.java, context.packageName + ".useraction.db")
            .fallbackToDestructiveMigration().build()
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getThemeName(): String = "theme.4"

    override fun isDarkMode(): Boolean = false

    override fun getTextColor(): Int = "#2E3B2E".toColorInt()

    override fun getShadowColor(): Int = "#80000000".toColorInt()

    override fun getPlaceholderDrawable(context: Context, forceNew: Boolean): Drawable = ColorDrawable("#CFE3CF".toColorInt())
}
