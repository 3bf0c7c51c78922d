/*
 * Claims the benefit ids in the array through the repository. A reply becomes a success resource;
 * an error becomes an error resource with null data rather than an error signal.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ApiStatus
import app.state.ComponentResource
import app.state.ErrorState
import app.framework.common.ui.reader_group.WelvaNoUtils
import io.reactivex.Single as BookListSingle

internal class RewardsActionMapper(private val viewModel: RewardsViewModel) :
    (IntArray) -> (BookListSingle<ComponentResource<ApiStatus>>) by ({
        /**
         * RewardsViewModel runs this through switchMapSingle, so a newer claim drops the result of
         * one still in flight.
         */
        viewModel.repo.receiveBenefits(benefitIds = it.toList())
            .map(RewardsActionStateMapper::invoke)
            .onErrorReturn { error ->
                val code = WelvaNoUtils.errorCode(error, "it", error)
                val desc = WelvaNoUtils.errorDesc("desc", error)
                ComponentResource(ErrorState(code, desc), null)
            }
    })
