/*
 * Supplies a fixed light reader theme and adapts one held target to several interfaces, casting it
 * to what each method needs: a type, a database holder, a coordinator layout or a latency tracker.
 * It also records user-action show times through a Room query and applies window insets to a
 * coordinator layout and its children's behaviors. Finally, it turns a call into a future that is
 * returned before the call's result arrives.
 */
package theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.a0_2
import androidx.core.view.b2_2
import androidx.core.view.y0_2
import androidx.room.v_2
import androidx.room.z_2
import androidx.room.util.CursorUtil
import com.google.android.gms.internal.ads.zzfnt
import com.elritix.data.useraction.database.AppDatabase
import com.elritix.data.useraction.database.AppDatabase_Impl
import database.DbUtil
import entity.UserActionShowTime
import group.deny.reader.config.ReaderThemeConfig
import layout.ChildLayoutParams
import java.lang.reflect.Type
import java.util.Objects
import retrofit2.w_2

/**
 * Implements several unrelated interfaces; each of them casts [target]
 * to the object it works with.
 */
class ReaderTheme : zzfnt, retrofit2.f, ReaderThemeConfig, a0_2 {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor()

    override fun getDrawable(context: Context, isLandScape: Boolean): Drawable {
        // Landscape gets a new drawable on each call, while portrait creates one on first use and
        // caches it in target.
        if (isLandScape) {
            return ColorDrawable(Color.parseColor("#B3D4B4"))
        }
        if ((target as ColorDrawable?) == null) {
            target = ColorDrawable(Color.parseColor("#B3D4B4"))
        }
        val drawable = target as ColorDrawable?
        return drawable!!
    }

    override fun b(): Type {
        return target as Type
    }

    override fun getTextColor(): Int {
        return Color.parseColor("#333333")
    }

    override fun getName(): String {
        return "theme.5"
    }

    override fun isDark(): Boolean {
        return false
    }

    /**
     * Stores [showTime] for [id]; a zero [showTime] only creates a row when none is stored yet.
     */
    fun updateShowTime(id: Int, showTime: Int) {
        val database = (target as retrofit2.h_2).b as AppDatabase
        // Example: showTime 0 for id 5 inserts (5, 0, false) only when no row for id 5 exists,
        // while showTime 7 always inserts (5, 7, false).
        if (showTime == 0) {
            val dao = database.getUserActionDao()
            val query = z_2.a(1, "select * from user_action_show_time where id=?")
            query.m(1, id.toLong())
            val roomDatabase: v_2 = dao.database as AppDatabase_Impl
            roomDatabase.b()
            val cursor = DbUtil.query(roomDatabase, query, false)
            val stored = try {
                // getColumnIndexOrThrow throws if a column is absent, and the finally block still
                // closes the cursor in that case.
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val showTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTime")
                val dialogClosedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "floatDialogClose")
                // Only the first matching row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    UserActionShowTime(
                        cursor.getInt(idIndex),
                        cursor.getInt(showTimeIndex),
                        cursor.getInt(dialogClosedIndex) != 0
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.i()
            }
            if (stored == null) {
                database.getUserActionDao().insert(UserActionShowTime(id, 0, false))
            }
        } else {
            database.getUserActionDao().insert(UserActionShowTime(id, showTime, false))
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#80000000")
    }

    override fun j(view: View?, insets: b2_2): b2_2 {
        val layout = target as CoordinatorLayout
        // Insets equal to the stored ones skip all work below, avoiding a redundant relayout.
        if (!Objects.equals(layout.m, insets)) {
            layout.m = insets
            val topInset = insets.d()
            val drawStatusBar: Boolean
            if (topInset > 0) {
                drawStatusBar = true
            } else {
                drawStatusBar = false
            }
            layout.n = drawStatusBar
            // The layout is drawn when the status bar needs drawing or when it has its own
            // background.
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            val insetsImpl = insets.a
            // Children are offered the insets in index order, and the loop stops at the first
            // behavior whose result passes the m check.
            if (!insetsImpl.m()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val viewTags = y0_2.a
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior?.onApplyWindowInsets(layout, child, insets)?.a?.m() == true) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun k(call: w_2): Any {
        val future = retrofit2.CallCancelCompletableFuture(call)
        // The future is returned at once, after being handed to call.l inside an h_2, rather than
        // waiting for the call to finish.
        call.l(retrofit2.h_2(future, 0))
        return future
    }

    /**
     * Elapsed time is the current time minus startTime; for example, a start of 1000 read at 1250
     * reports 250 ms.
     */
    override fun zza(code: Int, startTime: Long) {
        (target as LatencyTracker).reporter.zzd(code, System.currentTimeMillis() - startTime)
    }

    override fun zzb(code: Int, startTime: Long, message: String?) {
        (target as LatencyTracker).reporter.zze(code, System.currentTimeMillis() - startTime, message)
    }
}
