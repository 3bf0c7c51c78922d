/*
 * One class bundles three Epoxy and RxJava callbacks, and the kind passed to the constructor picks
 * the variant that each callback runs. As an Rx function, it turns a Throwable into an error
 * ComponentResource with null data, or into a Pair of two such resources for kind 14. As a
 * span-size callback, it delegates to FreeOrderController. As a bound listener, it passes the
 * bound model and holder to a MineController full-span helper.
 */
package net.lorrefen.foxnovel.app.home

import android.view.View

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelGroupHolder
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.EpoxyModelGroup

import app.state.ComponentResource
import app.state.ErrorState
import app.framework.common.ui.reader_group.WelvaNoUtils

import kotlin.Pair

import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel as LoadMoreEndedItem
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreFailedItemModel as LoadMoreFailedItem
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreViewItemModel as LoadMoreItem
import io.reactivex.functions.Function as RxFunction
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderController
import net.lorrefen.foxnovel.app.mine.MineController
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineOtherItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineRecommendTitleItem_
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineTopItem_

class HomeMultiCallback(private val kind: Int) : RxFunction<Any, Any>,
    EpoxyModel.SpanSizeOverrideCallback,
    OnModelBoundListener<EpoxyModel<*>, Any> {
    /**
     * The input must be a Throwable; kind 0 ignores it and reports code 0 with an empty
     * description, and kinds other than 0 and 14 take their code from WelvaNoUtils.errorCode.
     */
    override fun apply(input: Any): Any {
        val error = input as Throwable
        return when (kind) {
            0 -> ComponentResource(ErrorState(0, ""), null)
            // Kind 14 builds two equal error resources, each coded by
            // ExceptionTransform.resolveError, so both halves of the paired result carry the same
            // failure.
            14 -> Pair(
                ComponentResource(
                    ErrorState(
                        com.elritix.common.transform.ExceptionTransform.resolveError(error).code,
                        WelvaNoUtils.errorDesc("desc", error)
                    ),
                    null
                ),
                ComponentResource(
                    ErrorState(
                        com.elritix.common.transform.ExceptionTransform.resolveError(error).code,
                        WelvaNoUtils.errorDesc("desc", error)
                    ),
                    null
                )
            )
            else -> ComponentResource(
                ErrorState(
                    WelvaNoUtils.errorCode(error, "it", error),
                    WelvaNoUtils.errorDesc("desc", error)
                ),
                null
            )
        }
    }

    /**
     * Kinds 15 to 20 each cast the model and holder to one specific type for the matching helper;
     * any other kind treats the model as a load-more item bound to a plain View, so a model of
     * another type makes the cast throw ClassCastException.
     */
    override fun onModelBound(model: EpoxyModel<*>, target: Any, position: Int) {
        when (kind) {
            15 -> MineController.applyFullSpanTopItem(model as MineTopItem_, target as ViewBindingHolder, position)
            16 -> MineController.applyFullSpanGroup(model as EpoxyModelGroup, target as ModelGroupHolder, position)
            17 -> MineController.applyFullSpanOtherItem(model as MineOtherItem_, target as ViewBindingHolder, position)
            18 -> MineController.applyFullSpanRecommendTitle(model as MineRecommendTitleItem_, target as ViewBindingHolder, position)
            19 ->  MineController.applyFullSpanLoadMoreEnded(model as LoadMoreEndedItem, target as View, position)
            20 ->  MineController.applyFullSpanLoadMoreFailed(model as LoadMoreFailedItem, target as View, position)
            else -> MineController.applyFullSpanLoadMore(model as LoadMoreItem, target as View, position)
        }
    }

    /**
     * Kind 7 uses the default span size and every other kind the recommend span size, both
     * computed from the total span count, position and item count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) =
        when (kind) {
            7 -> FreeOrderController.defaultSpanSize(totalSpanCount, position, itemCount)
            else -> FreeOrderController.recommendSpanSize(totalSpanCount, position, itemCount)
        }
}
