/*
 * Supplies item spacing for many RecyclerView lists through a single ItemDecoration, where the
 * integer variant, fixed at construction, selects one branch of getItemOffsets. Most branches look
 * up the Epoxy model at the child's adapter position and choose insets by model type. Grid-like
 * models pick a column from realPos or position using a remainder, and one branch uses the
 * staggered-grid span index instead. The inset amounts named in these comments are the numbers
 * passed to DisplayUtils.dpToPxFloat or DisplayUtils.dpToPx, or to UserActionPopupMapper.dpToPx in
 * the ranking branch. Float results are truncated by toInt(), so a converted 20.9 becomes 20.
 */
package app.framework.common.ui.reader_group.extra

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.PaymentToggleItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentBannerModel
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuListTitleDialogItem_
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.CarouselModel_ as p0
import com.google.android.play.core.ktx.UserActionPopupMapper
import net.lorrefen.foxnovel.app.genre.epoxy_models.GenreNewItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridSmallItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListLiteItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListSmallItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelBookLikeItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.HomeBannerItemModel
import net.lorrefen.foxnovel.app.home.position
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderBannerItemModel
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderChapterItemModel
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderEventItemModel
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderRecommendItemModel
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentBannerModel
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelListItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelTitleDialogItemModel
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelTitleItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFooterModel
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentGridItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSeparatorItem
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleDialogItem_
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleItem_
import net.lorrefen.foxnovel.app.ranking.epoxy_models.BookRankingItemModel
import util.DisplayUtils

/**
 * variant is read on every getItemOffsets call and never changed in this class. Values 0 to 13
 * each pick a dedicated branch, and any other value, negatives included, falls to the final
 * default branch of 12 on all sides with the top only for position 0.
 */
class SpacingItemDecoration(val variant: Int) : RecyclerView.ItemDecoration() {
    /**
     * RecyclerView calls this for each child during layout, and outRect receives the left, top,
     * right and bottom insets in pixels. Branches that start with super.getItemOffsets begin from
     * an all-zero rect, so any side they do not assign stays 0. Branches without that call write
     * the whole rect with set or setEmpty, except variant 3 and the ranking variant, which can
     * leave the rect as passed in.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (variant) {

        // Variant 0 spaces a payment list made of reader banners, SKU rows, separators, channel
        // rows, toggles and SKU list titles. Each model type gets its own combination of sides,
        // and any unmatched model gets 20 on each side, 8 on top and 10 at the bottom.
        0 -> {
            // Zeroes the rect first. A banner, for example, assigns only left, right and bottom,
            // so its top stays 0.
            super.getItemOffsets(outRect, view, parent, state)

            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view with no
            // adapter position. Such a view keeps the zero rect, because getModelAtPosition is
            // never called with a negative index.
            val pos = parent.getChildAdapterPosition(view)
            if (pos >= 0) {
                val adapter = parent.adapter
                // Looking up the model needs an EpoxyControllerAdapter, and any other adapter gets
                // an empty rect.
                if (adapter is EpoxyControllerAdapter) {
                    when (val item = adapter.getModelAtPosition(pos)) {
                        is ReaderPaymentBannerModel -> {
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(6f).toInt()
                        }
                        is ReaderPaymentSkuDialogItem_ -> {
                            // Only the SKU row at adapter position 0 gets 6 on top, and every
                            // later SKU row gets 2. The 16 on each side is the same in both
                            // branches, and the bottom stays 0.
                            if (pos == 0) {
                                outRect.top = DisplayUtils.dpToPxFloat(6f).toInt()
                                outRect.left = DisplayUtils.dpToPxFloat(16f).toInt()
                                outRect.right = DisplayUtils.dpToPxFloat(16f).toInt()
                            } else {
                                outRect.top = DisplayUtils.dpToPxFloat(2f).toInt()
                                outRect.left = DisplayUtils.dpToPxFloat(16f).toInt()
                                outRect.right = DisplayUtils.dpToPxFloat(16f).toInt()
                            }
                        }
                        is PaymentSeparatorItem, is PaymentChannelListItem -> {
                            // Separators and channel rows get only 6 below, and their top and
                            // sides stay 0 from the super call.
                            outRect.bottom = DisplayUtils.dpToPxFloat(6f).toInt()
                        }

                        is PaymentToggleItem -> {
                            // Toggle rows and reader SKU list titles share the same insets: 4 top,
                            // 20 left, 20 right and 8 bottom.
                            outRect.top = DisplayUtils.dpToPxFloat(4f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(8f).toInt()
                        }

                        is ReaderPaymentSkuListTitleDialogItem_ -> {

                            outRect.top = DisplayUtils.dpToPxFloat(4f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(8f).toInt()
                        }

                        is ReaderPaymentChannelDialogItem_ -> {
                            // Channel rows here are asymmetric, with 20 on the left but 14 on the
                            // right. Top and bottom stay 0.
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(14f).toInt()
                        }

                        else -> {
                            // Fallback for every other model type in this list, including types
                            // added to the payment controller later.
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.top = DisplayUtils.dpToPxFloat(8f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(10f).toInt()
                        }
                    }
                } else {
                    outRect.setEmpty()
                }
            }
        }
        // Variant 1 ignores the model and the position. Every child, even one with no adapter
        // position, gets 8 on both sides and nothing above or below.
        1 -> {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.right = DisplayUtils.dpToPx(8)
            outRect.left = DisplayUtils.dpToPx(8)
        }
        // Variant 2 spaces a home-feed list that mixes banners, book lists and book grids. The
        // adapter type and a non-negative pos must both hold before getModelAtPosition runs. No
        // super call is made, so every path ends in set or setEmpty. Small list rows get 16 sides
        // and 11 top, and channel "like" rows get 16 sides and 14 top. Variants 5 and 6 repeat
        // this mapping.
        2 -> {
            val pos = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && pos >= 0) {
                val item = adapter.getModelAtPosition(pos)
                when (item) {
                    is HomeBannerItemModel -> {
                        // Banners get 16 on each side and no bottom. The 5 on top applies only
                        // when the banner is the very first adapter item, and later banners get 0.
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            if (pos == 0) {
                                DisplayUtils.dpToPxFloat(5f).toInt()
                            } else {
                                0
                            },
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }

                    is BookListLiteItemModel -> {

                        // realPos alternates the two columns. Even values get 13 left and 9 right,
                        // and odd values get 7 left and 16 right, so a pair spans 13+9+7+16 = 45
                        // of horizontal inset. Only realPos 0 and 1, the first pair, get 11 on top
                        // instead of 8, and every row gets 6 at the bottom. For example, realPos 5
                        // is odd and not 1, so it gets left 7, top 8, right 16, bottom 6.
                        if (item.realPos % 2 == 0) {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(13f).toInt(),
                                if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(9f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        } else {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(7f).toInt(),
                                if (item.realPos == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        }
                    }

                    is BookListSmallItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(11f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is ChannelBookLikeItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(14f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is BookListItemModel -> {
                        // Single-column book rows get 14 left and 16 right. The top is 11 for
                        // realPos 0 and 8 for every other realPos, with no bottom gap.
                        outRect.set(
                            DisplayUtils.dpToPxFloat(14f).toInt(),
                            if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                8f
                            ).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is BookGridItemModel -> {
                        // Three columns are chosen by realPos % 3, and the larger top of 11 is
                        // decided by sensorData.position rather than realPos. The column insets
                        // are 14/7.35, 10.75/10.75 and 7.35/14, so the outer columns total 21.35
                        // and the middle one 21.5. For example, realPos 4 gives 4 % 3 = 1, the
                        // middle column, with a top of 11 only if sensorData.position is 1.
                        when (item.realPos % 3) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                0
                            )
                            // The middle column has equal insets on both sides. A negative realPos
                            // would also give a remainder outside 0 and 1, which lands in the else
                            // branch together with column 2.
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                0
                            )
                            else -> outRect.set(
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                0
                            )
                        }
                    }
                    is BookGridSmallItemModel -> {
                        // Four columns are chosen by realPos % 4, with left/right insets of 16/4,
                        // 12/8, 8/12 and 4/16, so every column totals 20. A top of 11 applies when
                        // sensorData.position equals the column index, and 8 otherwise. This when
                        // has no else: a negative realPos gives a negative remainder, no branch
                        // runs, and the rect keeps whatever it held.
                        when (item.realPos % 4) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                0
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                0
                            )
                            2 -> outRect.set(
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                0
                            )
                            3 -> outRect.set(
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                if (item.sensorData.position == 3) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                0
                            )
                        }
                    }
                    else -> {
                        // Any model type not listed gets no spacing in this list.
                        outRect.setEmpty()
                    }
                }
            } else {
                outRect.setEmpty()
            }
        }
        // Variant 3 spaces a two-column genre list. Only GenreNewItemModel is handled, and no
        // super call, setEmpty or else branch exists here, so other models, other adapters and
        // negative positions leave the rect as passed in.
        3 -> {
            val pos = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && pos >= 0) {
                when (val item = adapter.getModelAtPosition(pos)) {
                    is GenreNewItemModel -> {
                        // Even realPos gets 16 left and 5 right, and odd realPos gets 5 left and
                        // 20 right. Both columns get 14 on top and nothing below. For example,
                        // realPos 3 is odd, so it gets left 5, top 14, right 20.
                        if (item.realPos % 2 == 0) {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                DisplayUtils.dpToPxFloat(5f).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(5f).toInt(),
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                DisplayUtils.dpToPxFloat(20f).toInt(),
                                0
                            )
                        }
                    }
                }
            }
        }
        // Variant 4 ignores model types and gives a one-column list 16 on the left, right and
        // bottom of each item.
        4 -> {
            super.getItemOffsets(outRect, view, parent, state)

            // Only the item at adapter position 0 gets 12 above. The others keep 0 from super, so
            // neighbouring items are separated by the 16 bottom insets alone.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DisplayUtils.dpToPx(12)
            }
            outRect.bottom = DisplayUtils.dpToPx(16)
            outRect.left = DisplayUtils.dpToPx(16)
            outRect.right = DisplayUtils.dpToPx(16)
        }
        // Variant 5 uses the same mapping as variant 2, case for case, including the empty rect
        // for other models and adapters.
        5 -> {
            val pos = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && pos >= 0) {
                val item = adapter.getModelAtPosition(pos)
                when (item) {
                    is HomeBannerItemModel -> {
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            if (pos == 0) {
                                DisplayUtils.dpToPxFloat(5f).toInt()
                            } else {
                                0
                            },
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is BookListLiteItemModel -> {

                        if (item.realPos % 2 == 0) {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(13f).toInt(),
                                if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(9f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        } else {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(7f).toInt(),
                                if (item.realPos == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        }
                    }
                    is BookListSmallItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(11f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is ChannelBookLikeItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(14f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is BookListItemModel -> {
                        outRect.set(
                            DisplayUtils.dpToPxFloat(14f).toInt(),
                            if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                8f
                            ).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is BookGridItemModel -> {
                        when (item.realPos % 3) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                0
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                0
                            )
                            else -> outRect.set(
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                0
                            )
                        }
                    }
                    is BookGridSmallItemModel -> {
                        when (item.realPos % 4) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                0
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                0
                            )
                            2 -> outRect.set(
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                0
                            )
                            3 -> outRect.set(
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                if (item.sensorData.position == 3) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                0
                            )
                        }
                    }
                    else -> {
                        outRect.setEmpty()
                    }
                }
            } else {
                outRect.setEmpty()
            }
        }
        6 -> {
            val pos = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && pos >= 0) {
                val item = adapter.getModelAtPosition(pos)
                when (item) {
                    is HomeBannerItemModel -> {
                        // Variant 6 matches variant 2 except for banners. The banner at position 0
                        // gets 5 above, and every later banner gets 24, which separates a banner
                        // from the section before it.
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            DisplayUtils.dpToPxFloat(
                                if (pos == 0) {
                                    5f
                                } else {
                                    24f
                                }
                            ).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is BookListLiteItemModel -> {

                        if (item.realPos % 2 == 0) {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(13f).toInt(),
                                if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(9f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        } else {
                            outRect.set(
                                DisplayUtils.dpToPxFloat(7f).toInt(),
                                if (item.realPos == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                DisplayUtils.dpToPxFloat(6f).toInt()
                            )
                        }
                    }
                    is BookListSmallItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(11f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is ChannelBookLikeItemModel -> outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(14f).toInt(),
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0
                    )
                    is BookListItemModel -> {
                        outRect.set(
                            DisplayUtils.dpToPxFloat(14f).toInt(),
                            if (item.realPos == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                8f
                            ).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is BookGridItemModel -> {
                        when (item.realPos % 3) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                0
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(10.75f).toInt(),
                                0
                            )
                            else -> outRect.set(
                                DisplayUtils.dpToPxFloat(7.35f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(14f).toInt(),
                                0
                            )
                        }
                    }
                    is BookGridSmallItemModel -> {
                        when (item.realPos % 4) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                if (item.sensorData.position == 0) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                0
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                if (item.sensorData.position == 1) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                0
                            )
                            2 -> outRect.set(
                                DisplayUtils.dpToPxFloat(8f).toInt(),
                                if (item.sensorData.position == 2) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(12f).toInt(),
                                0
                            )
                            3 -> outRect.set(
                                DisplayUtils.dpToPxFloat(4f).toInt(),
                                if (item.sensorData.position == 3) DisplayUtils.dpToPxFloat(11f).toInt() else DisplayUtils.dpToPxFloat(
                                    8f
                                ).toInt(),
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                0
                            )
                        }
                    }
                    else -> {
                        outRect.setEmpty()
                    }
                }
            } else {
                outRect.setEmpty()
            }
        }
        // Variant 7 works like variant 4, but with a 15 bottom and an asymmetric 16 left and 40
        // right, which leaves extra space on the right of every item.
        7 -> {
            super.getItemOffsets(outRect, view, parent, state)

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DisplayUtils.dpToPx(12)
            }

            outRect.bottom = DisplayUtils.dpToPx(15)
            outRect.left = DisplayUtils.dpToPx(16)
            outRect.right = DisplayUtils.dpToPx(40)
        }
        // Variant 8 spaces a free-order page of chapters, events, banners and four-column
        // recommendations. It calls super first, but every branch then overwrites the whole rect
        // with set or setEmpty.
        8 -> {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is EpoxyControllerAdapter && pos >= 0) {
                when (val item = adapter.getModelAtPosition(pos)) {
                    is FreeOrderChapterItemModel -> {
                        // A chapter row gets 8 on top only at adapter position 0, and otherwise
                        // sits directly under the item above.
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            if (pos == 0) {
                                DisplayUtils.dpToPxFloat(8f).toInt()
                            } else {
                                0
                            },
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0
                        )
                    }
                    is FreeOrderEventItemModel -> {
                        // Events and banners both get 16 on each side. Events have no top and 16
                        // below, and banners have 10 above and 20 below.
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            0,
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt()
                        )
                    }
                    is FreeOrderBannerItemModel -> {
                        outRect.set(
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            DisplayUtils.dpToPxFloat(10f).toInt(),
                            DisplayUtils.dpToPxFloat(16f).toInt(),
                            DisplayUtils.dpToPxFloat(20f).toInt()
                        )
                    }
                    is FreeOrderRecommendItemModel -> {
                        // Four columns are chosen by realPos % 4, with left/right insets of 16/5,
                        // 13/9, 9/13 and 5/16, so the outer columns total 21 and the inner ones
                        // 22. Every cell gets 20 below and nothing above. As in the small book
                        // grid, a negative realPos matches no branch.
                        when (item.realPos % 4) {
                            0 -> outRect.set(
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                0,
                                DisplayUtils.dpToPxFloat(5f).toInt(),
                                DisplayUtils.dpToPxFloat(20f).toInt()
                            )
                            1 -> outRect.set(
                                DisplayUtils.dpToPxFloat(13f).toInt(),
                                0,
                                DisplayUtils.dpToPxFloat(9f).toInt(),
                                DisplayUtils.dpToPxFloat(20f).toInt()
                            )
                            2 -> outRect.set(
                                DisplayUtils.dpToPxFloat(9f).toInt(),
                                0,
                                DisplayUtils.dpToPxFloat(13f).toInt(),
                                DisplayUtils.dpToPxFloat(20f).toInt()
                            )
                            3 -> outRect.set(
                                DisplayUtils.dpToPxFloat(5f).toInt(),
                                0,
                                DisplayUtils.dpToPxFloat(16f).toInt(),
                                DisplayUtils.dpToPxFloat(20f).toInt()
                            )
                        }
                    }
                    else -> {
                        outRect.setEmpty()
                    }
                }
            } else {
                outRect.setEmpty()
            }
        }
        // Variant 9 gives every item 20 on each side and 14 above, and the bottom stays 0 from the
        // super call.
        9 -> {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
            outRect.top = DisplayUtils.dpToPxFloat(14f).toInt()
        }
        10 -> {
            // This branch assumes a StaggeredGridLayoutManager. The unchecked cast throws
            // ClassCastException for a child laid out by any other manager.
            val p = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full-span items, such as headers stretched across both columns, get an empty rect.
            if (!p.isFullSpan) {
                // spanIndex is -1 when no span is assigned yet
                if (p.spanIndex % 2 == 0) {
                    // spanIndex values 0, 2 and so on take 16 left and 10 right. Any other value
                    // takes 10 left and 16 right, including -1, because -1 % 2 is -1 in Kotlin.
                    // Both branches add 10 below and nothing above.
                    outRect.set(
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        0,
                        DisplayUtils.dpToPxFloat(10f).toInt(),
                        DisplayUtils.dpToPxFloat(10f).toInt()
                    )
                } else {
                    outRect.set(
                        DisplayUtils.dpToPxFloat(10f).toInt(),
                        0,
                        DisplayUtils.dpToPxFloat(16f).toInt(),
                        DisplayUtils.dpToPxFloat(10f).toInt()
                    )
                }
            } else {
                outRect.setEmpty()
            }
        }

        // Variant 11's payment-page spacing lives in applyPaymentOffsets.
        11 -> applyPaymentOffsets(outRect, view, parent, state)
        // Variant 12 spaces a payment dialog. It uses the same guard structure as variant 0 but
        // different model types, and its fallback gives 10 top, 20 on each side and 5 bottom.
        12 -> {
            super.getItemOffsets(outRect, view, parent, state)

            val pos = parent.getChildAdapterPosition(view)
            if (pos >= 0) {
                val adapter = parent.adapter
                if (adapter is EpoxyControllerAdapter) {
                    when (val item = adapter.getModelAtPosition(pos)) {
                        is PaymentSeparatorItem -> {
                            // Separators get 0 on top and both sides, matching what super already
                            // set, and 8 below.
                            outRect.top = DisplayUtils.dpToPxFloat(0f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(0f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(0f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(8f).toInt()
                        }
                        is p0, is PaymentChannelListItem -> {
                            // p0 models and channel rows sit flush, with no inset on any side.
                            outRect.setEmpty()
                        }
                        is PaymentChannelTitleDialogItemModel -> {
                            // The channel title in the dialog gets 20 above and on each side, and
                            // 10 below.
                            outRect.top = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(10f).toInt()
                        }
                        is PaymentSkuListTitleDialogItem_ -> {
                            // The SKU list title gets 8 above, 20 on each side and 16 below.
                            outRect.top = DisplayUtils.dpToPxFloat(8f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(16f).toInt()
                        }
                        else -> {
                            outRect.top = DisplayUtils.dpToPxFloat(10f).toInt()
                            outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
                            outRect.bottom = DisplayUtils.dpToPxFloat(5f).toInt()
                        }
                    }
                } else {
                    outRect.setEmpty()
                }
            }
        }
        // Variant 13's ranking spacing lives in applyRankingOffsets.
        13 -> applyRankingOffsets(outRect, view, parent, state)

        else -> {
            // Default for every variant outside 0 to 13. It gives a one-column list 12 on every
            // side and does not depend on the adapter or the model.
            super.getItemOffsets(outRect, view, parent, state)

            val pos = parent.getChildAdapterPosition(view)

            // The 12 is converted once per call and reused for all four sides.
            val padding = DisplayUtils.dpToPx(12)

            // Only the first item gets a top inset. With two items, the result is 12 above the
            // first, 12 between them (the first item's bottom) and 12 below the last.
            if (pos == 0) {
                outRect.top = padding
            }

            outRect.bottom = padding
            outRect.left = padding
            outRect.right = padding
        }
        }
    }

    private fun applyRankingOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Ranking items get a top gap, larger above the first one.
        val pos = parent.getChildAdapterPosition(view)
        // The checks below run left to right, so getModelAtPosition is reached only with an Epoxy
        // adapter and a non-negative position.
        val adapter = parent.adapter
        // Only the top is ever assigned here, with 12 or 8 passed to UserActionPopupMapper.dpToPx, and no super call is
        // made. The other sides, and all non-ranking items, keep the rect as passed in.
        if (adapter is EpoxyControllerAdapter && pos >= 0 && adapter.getModelAtPosition(pos) is BookRankingItemModel) {
            outRect.top = UserActionPopupMapper.dpToPx(if (pos == 0) 12 else 8)
        }
    }

    /**
     * Offsets for variant 11, a full payment page with a banner, a two-column SKU grid, channel
     * titles and rows, an SKU list title and a footer. The guards match variant 0, but they return
     * early instead of nesting.
     */
    private fun applyPaymentOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Because this is a member of the decoration, the call still reaches ItemDecoration's
        // implementation and zeroes the rect before either early return below.
        super.getItemOffsets(outRect, view, parent, state)

        val pos = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps the zero rect from super.
        if (pos < 0) return
        val adapter = parent.adapter
        // Without an EpoxyControllerAdapter no model can be read, so the rect is cleared and
        // nothing else is set.
        if (adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }

        when (val item = adapter.getModelAtPosition(pos)) {
            is PaymentBannerModel -> {
                outRect.top = DisplayUtils.dpToPxFloat(10f).toInt()
                outRect.bottom = DisplayUtils.dpToPxFloat(4f).toInt()
                outRect.left = DisplayUtils.dpToPxFloat(20f).toInt()
                outRect.right = DisplayUtils.dpToPxFloat(20f).toInt()
            }

            is PaymentGridItem -> {
                // The grid's column comes from the parity of the item's own position field, not
                // the adapter position. Even positions get 20 left and 8 right, and odd positions
                // get 8 left and 20 right. Both get 14 above and 0 below. For example, position 3
                // is odd and gets left 8, right 20, and -1 % 2 = -1 also takes the odd branch.
                if (item.position % 2 == 0)
                    outRect.set(
                        DisplayUtils.dpToPxFloat(20f).toInt(),
                        DisplayUtils.dpToPxFloat(14f).toInt(),
                        DisplayUtils.dpToPxFloat(8f).toInt(),
                        DisplayUtils.dpToPxFloat(0f).toInt()
                    )
                else
                    outRect.set(
                        DisplayUtils.dpToPxFloat(8f).toInt(),
                        DisplayUtils.dpToPxFloat(14f).toInt(),
                        DisplayUtils.dpToPxFloat(20f).toInt(),
                        DisplayUtils.dpToPxFloat(0f).toInt()
                    )
            }

            is p0, is PaymentChannelListItem -> outRect.setEmpty()

            is PaymentChannelTitleItem_ -> {
                // The channel title gets 14 above and below and 24 on each side.
                outRect.top = DisplayUtils.dpToPxFloat(14f).toInt()
                outRect.left = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.right = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.bottom = DisplayUtils.dpToPxFloat(14f).toInt()
            }

            is PaymentSkuListTitleItem_ -> {
                // The SKU list title gets 24 above and on each side, with no bottom, so the grid's
                // own 14 top sets the gap beneath it.
                outRect.top = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.left = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.right = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.bottom = DisplayUtils.dpToPxFloat(0f).toInt()
            }

            is PaymentFooterModel -> {
                // The footer gets 20 on each side, 24 above and 16 below, and set replaces every
                // side at once.
                outRect.set(
                    DisplayUtils.dpToPxFloat(20f).toInt(),
                    DisplayUtils.dpToPxFloat(24f).toInt(),
                    DisplayUtils.dpToPxFloat(20f).toInt(),
                    DisplayUtils.dpToPxFloat(16f).toInt()
                )
            }

            else -> {
                // Fallback for other model types on this page: 10 above, 24 on each side and 16
                // below.
                outRect.top = DisplayUtils.dpToPxFloat(10f).toInt()
                outRect.left = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.right = DisplayUtils.dpToPxFloat(24f).toInt()
                outRect.bottom = DisplayUtils.dpToPxFloat(16f).toInt()
            }
        }
    }

    // The reader's payment list is built with no variant: the payment dialog's offsets (0).
    constructor() : this(0)
}
