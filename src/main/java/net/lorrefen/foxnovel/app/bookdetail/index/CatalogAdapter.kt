/*
 * Binds a book's chapter list to recycled list rows and picks, per row, which of the lock, unlock,
 * free and timer indicators shows. getView reads the items plus four pieces of caller-filled state
 * (purchasedIds, highlightedIds, chapterStatuses, isVipUser) on every bind. After changing that
 * state, callers must notify the adapter before rows show it. Each row's child views come from a
 * CatalogHolder that is kept in the row's tag.
 */
package net.lorrefen.foxnovel.app.bookdetail.index

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import group.deny.english.injection.RepositoryProvider
import app.feedback.data.CatalogItem
import app.feedback.data.ChapterStatus
import net.lorrefen.foxnovel.R

class CatalogAdapter(
        private val context: Context,
        val items: MutableList<CatalogItem>
) : BaseAdapter() {

    var isVipUser = false
    var isLoading = false
    /** Whether the items are shown newest first (the order button flips it). */
    var openReverseOrder = false
    /**
     * Chapter ids the user has bought, keyed by the Int chapter id; highlightedIds instead holds
     * ids as strings, matched through id.toString().
     */
    val purchasedIds = LinkedHashSet<Int>()
    val highlightedIds = LinkedHashSet<String>()

    /**
     * Per-chapter status: status 1 or 2 shows a countdown, any other status shows the unlock icon,
     * and a missing entry shows the lock.
     */
    val chapterStatuses = LinkedHashMap<Int, ChapterStatus>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * The chapter id doubles as the stable row id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var cv = convertView
        val holder: CatalogHolder
        // A fresh row is inflated and its holder stored in the tag; a recycled row reuses the
        // tag's holder, so view lookups happen once per row.
        if (null == cv) {
            cv = LayoutInflater.from(context).inflate(R.layout.item_book_index, parent, false)
            holder = CatalogHolder(cv)
            cv!!.tag = holder
        } else {
            holder = convertView!!.tag as CatalogHolder
        }

        val data = items[position]
        val name = data.title
        val id = data.id
        val type = data.vip

        holder.nameView.text = name

        // Highlighted chapters are drawn black and the rest grey; both branches set the colour so
        // a recycled row never keeps the old one.
        if (highlightedIds.contains(id.toString())) {
            holder.nameView.setTextColor(Color.BLACK)
        } else {
            holder.nameView.setTextColor(Color.parseColor("#999999"))
        }

        // Only vip == 1 counts as paid; any other value takes the free branch. Every branch sets
        // all four indicators, because a recycled row still shows the previous row's state.
        if (type == 1) {
            // vip
            if (purchasedIds.contains(id) || isVipUser) {
                holder.vipLockIcon.visibility = View.GONE
                holder.vipUnlockIcon.visibility = View.VISIBLE
                holder.freeLabel.visibility = View.GONE
                holder.freeTimer.visibility = View.GONE
            } else {
                val s = chapterStatuses[id]
                if (s != null) {
                    if (s.status == 1 || s.status == 2) {
                        holder.vipLockIcon.visibility = View.GONE
                        holder.vipUnlockIcon.visibility = View.GONE
                        holder.freeLabel.visibility = View.GONE
                        holder.freeTimer.visibility = View.VISIBLE
                        // server timestamps (seconds) shifted onto the elapsed-realtime clock
                        holder.freeTimer.baseTime = SystemClock.elapsedRealtime() / 1000 + (1L * s.endTime - System.currentTimeMillis() / 1000) + RepositoryProvider.getServerTime()
                        // Start is shifted the same way as base: with elapsed 5000 s, now
                        // 1,000,000 s, start 1,000,100 and server time 0, it gives 5100.
                        holder.freeTimer.startTime = SystemClock.elapsedRealtime() / 1000 + (1L * s.startTime - System.currentTimeMillis() / 1000) + RepositoryProvider.getServerTime()
                        // Ticking is only posted when the computed start is non-zero.
                        if (holder.freeTimer.startTime != 0L) {
                            holder.freeTimer.post(holder.freeTimer.tickRunnable)
                        }
                    } else {
                        holder.vipLockIcon.visibility = View.GONE
                        holder.vipUnlockIcon.visibility = View.VISIBLE
                        holder.freeLabel.visibility = View.GONE
                        holder.freeTimer.visibility = View.GONE
                    }
                } else {
                    holder.vipLockIcon.visibility = View.VISIBLE
                    holder.vipUnlockIcon.visibility = View.GONE
                    holder.freeLabel.visibility = View.GONE
                    holder.freeTimer.visibility = View.GONE
                }
            }
        } else {
            // free
            holder.vipLockIcon.visibility = View.GONE
            holder.vipUnlockIcon.visibility = View.GONE
            holder.freeLabel.visibility = View.VISIBLE
            holder.freeTimer.visibility = View.GONE
        }

        return cv
    }
}
