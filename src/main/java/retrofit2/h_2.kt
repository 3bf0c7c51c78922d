package retrofit2

import android.content.Context
import androidx.room.Room
import com.elritix.data.useraction.database.AppDatabase

/** The user-action store's database holder: b is the user-action Room database ("<package>.useraction.db"). */
class h_2(context: Context) {
    @JvmField
    val b: AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, context.packageName + ".useraction.db")
        .fallbackToDestructiveMigration().build()
}
