/*
 * Maps the mission page's user actions and page load onto repository calls and routes each outcome
 * to one of MissionViewModel's subjects. Check-in results go to checkInSubject, claim and
 * finish-and-claim results to shareSubject, finish results to userSubject, share links to
 * loadingSubject and page results to stateSubject. A successful mission step carries back the same
 * MissionDaily it was given, not a server reply, so the subscriber knows which row changed.
 * MissionPageZipFunction joins the sign calendar with the benefit list, and MissionPageErrorMapper
 * wraps that page as the success resource MissionPageFailureAction publishes. Apart from mapError,
 * which builds the same error resource, the companion helpers only call the given function with
 * its one argument.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import app.feedback.data.CheckInDay
import app.feedback.data.CheckInInfo
import app.feedback.data.MissionDaily
import app.feedback.data.MissionInfo
import app.feedback.data.ShareInfo
import app.feedback.data.UserInfo
import app.state.ComponentResource
import app.state.ErrorState
import com.elritix.data.network.model.BenefitItemModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.domain.model.DialogRecommend
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The mission page's request steps (MissionViewModel's pipelines): each mapper turns a trigger into
// its request, answering an error as an ErrorState resource so the pipeline stays subscribed; each
// consumer hands the result to the subject the fragment watches.

/** A failed step as the error resource the fragment shows. */
internal fun <T> errorResource(error: Throwable): ComponentResource<T> = ComponentResource(ErrorState(error), null)

/** Checks in for the day at the posted position. */
class CheckInDisposableAction(val viewModel: MissionViewModel) : Function<Int, Single<ComponentResource<DialogRecommend>>> {
    // The value repository.checkIn emits is dropped. Success always carries a newly built
    // DialogRecommend(), and any error becomes an ErrorState resource instead of ending the
    // stream.
    override fun apply(pos: Int): Single<ComponentResource<DialogRecommend>> =
        viewModel.repository.checkIn(pos)
            .map { ComponentResource.success(DialogRecommend()) }
            .onErrorReturn { errorResource(it) }

    companion object {
        /**
         * Calls the function on the receiver and returns its result unchanged.
         */
        fun map(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        /**
         * Builds the same ErrorState resource as errorResource, typed as Any for callers that need
         * no element type.
         */
        @JvmStatic fun mapError(error: Throwable): ComponentResource<Any> = errorResource(error)
    }
}

/**
 * Passes every check-in resource to checkInSubject unchanged, whether it is a success or an error.
 */
class CheckInErrorAction(val viewModel: MissionViewModel) : Consumer<ComponentResource<DialogRecommend>> {
    override fun accept(result: ComponentResource<DialogRecommend>) = viewModel.checkInSubject.onNext(result)
}

/** Claims a mission's reward. */
class MissionDisposableAction(val viewModel: MissionViewModel) : Function<MissionDaily, Single<ComponentResource<MissionDaily>>> {
    /**
     * The reply of requestReuseBenefits is ignored. Success wraps the mission that was passed in,
     * so the subscriber gets back the row it claimed.
     */
    override fun apply(mission: MissionDaily): Single<ComponentResource<MissionDaily>> =
        viewModel.repository.requestReuseBenefits(mission.id)
            .map { ComponentResource.success(mission) }
            .onErrorReturn { errorResource(it) }

    /**
     * Each of the three pass-through helpers calls the function with the receiver and returns its
     * result. They differ only in name.
     */
    companion object {
        fun mapStart(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        fun map(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        fun mapEnd(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        @JvmStatic fun mapError(error: Throwable): ComponentResource<Any> = errorResource(error)
    }
}

/**
 * Claim results go to shareSubject, whether they succeed or fail. Finish-and-claim uses the same
 * subject.
 */
class MissionErrorAction(val viewModel: MissionViewModel) : Consumer<ComponentResource<MissionDaily>> {
    override fun accept(result: ComponentResource<MissionDaily>) = viewModel.shareSubject.onNext(result)
}

/** A change of the signed-in user reloads the page. */
class UserDisposableAction(val viewModel: MissionViewModel) : Consumer<UserInfo> {
    /**
     * The user value is not read. Any emission triggers a full page request.
     */
    override fun accept(user: UserInfo) = viewModel.requestMissionPage()
}

/** Reports a mission done (a timed visit); its reward becomes claimable. */
class FinishMissionAction(val viewModel: MissionViewModel) : Function<MissionDaily, Single<ComponentResource<MissionDaily>>> {
    /**
     * Follows the same shape as the claim step but calls finishReuseBenefits. Success again
     * carries the mission that was passed in.
     */
    override fun apply(mission: MissionDaily): Single<ComponentResource<MissionDaily>> =
        viewModel.repository.finishReuseBenefits(mission.id)
            .map { ComponentResource.success(mission) }
            .onErrorReturn { errorResource(it) }

    companion object {
        fun map(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        @JvmStatic fun mapError(error: Throwable): ComponentResource<Any> = errorResource(error)
    }
}

/**
 * Finish results are published on userSubject, not on shareSubject like claim results.
 */
class FinishMissionErrorAction(val viewModel: MissionViewModel) : Consumer<ComponentResource<MissionDaily>> {
    override fun accept(result: ComponentResource<MissionDaily>) = viewModel.userSubject.onNext(result)
}

/** Reports a checkable mission done and claims its reward at once. */
class FinishClaimMissionAction(val viewModel: MissionViewModel) : Function<MissionDaily, Single<ComponentResource<MissionDaily>>> {
    /**
     * flatMap makes the claim wait for the finish to succeed. If finishing fails,
     * requestReuseBenefits is never called and the error resource comes from the finish call. For
     * example, a mission that finishes and is then claimed gives success(mission); a finish
     * failure gives ErrorState with no claim attempt.
     */
    override fun apply(mission: MissionDaily): Single<ComponentResource<MissionDaily>> =
        viewModel.repository.finishReuseBenefits(mission.id)
            .flatMap { viewModel.repository.requestReuseBenefits(mission.id) }
            .map { ComponentResource.success(mission) }
            .onErrorReturn { errorResource(it) }

    companion object {
        fun mapSuccess(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        fun mapFailure(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
        @JvmStatic fun mapError(error: Throwable): ComponentResource<Any> = errorResource(error)
    }
}

class FinishClaimMissionErrorAction(val viewModel: MissionViewModel) : Consumer<ComponentResource<MissionDaily>> {
    override fun accept(result: ComponentResource<MissionDaily>) = viewModel.shareSubject.onNext(result)
}

/** The claim step inside finish-and-claim, as MissionSwitchAction and MissionErrorHandler call it. */
object FinishClaimNestedAction {
    /**
     * All five helpers call the function with one argument. The accept variants drop its result,
     * and the map variants return it.
     */
    fun acceptSuccess(function: Function1<Any?, Any?>, arg: Any?) { function(arg) }
    fun acceptFailure(function: Function1<Any?, Any?>, arg: Any?) { function(arg) }
    fun mapSuccess(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
    fun mapRetry(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
    fun mapComplete(function: Function1<Any?, Any?>, receiver: Any?): Any? = function(receiver)
    @JvmStatic fun mapError(error: Throwable): ComponentResource<Any> = errorResource(error)
}

object FinishClaimNestedSecondAction {
    fun acceptSuccess(function: Function1<Any?, Any?>, arg: Any?) { function(arg) }
}

/** The share link the server answered, to the share sheet. */
class ShareInfoAction(val viewModel: MissionViewModel) : Function1<Any?, Any?> {
    /**
     * A null link still publishes a success resource, with an empty url. Any other value is
     * converted with toString.
     */
    override fun invoke(link: Any?) = viewModel.loadingSubject.onNext(ComponentResource.success(ShareInfo(url = link?.toString() ?: "")))
}

class ShareInfoErrorAction(val viewModel: MissionViewModel) : Function1<Any?, Any?> {
    /**
     * The argument must be a Throwable; any other value throws ClassCastException here.
     */
    override fun invoke(error: Any?) = viewModel.loadingSubject.onNext(errorResource(error as Throwable))
}

/** Joins the sign calendar and the mission list into one page. */
class MissionPageZipFunction : Function2<Any, Any, Any?> {
    /**
     * Both arguments arrive as Any and are cast. sign must be a WelfareSignModel and benefits a
     * BenefitsModel, or a ClassCastException is thrown.
     */
    override fun invoke(sign: Any, benefits: Any): Any? {
        sign as WelfareSignModel
        // A day with status 1 gets the "signed" marker; every other status gets a blank one. For
        // the today lookup below, with sign.days = 3, a signed day reads index 2 and an unsigned
        // one reads index 3. getOrNull turns an index past the list into an empty date.
        val days = sign.data.map { CheckInDay(it.title, it.reward, if (it.status == 1) "signed" else "") }
        // Today is the first day not yet signed, or the last signed one once today is done.
        val today = days.getOrNull(if (sign.signed) sign.days - 1 else sign.days)?.date ?: ""
        val missions = (benefits as BenefitsModel).data.map { it.toMission() }
        return MissionPage(CheckInInfo(today, days), MissionInfo(dailyList = missions))
    }

    /**
     * Status 1 maps to "receive" and 2 maps to "already_received". Any other value, including
     * unknown ones, maps to "hang_in_the_air".
     */
    private fun BenefitItemModel.toMission() = MissionDaily(
        id = id, name = title, rewardAmount = reward, action = action, actionLink = actionLink,
        status = when (status) { 1 -> "receive"; 2 -> "already_received"; else -> "hang_in_the_air" }
    )

    companion object {
        // The function has no fields, so one shared instance serves every page load.
        @JvmField val INSTANCE = MissionPageZipFunction()
    }
}

class MissionPageErrorMapper : Function1<Any?, Any?> {
    /**
     * Always wraps the value as success. A value that is not a MissionPage throws
     * ClassCastException rather than producing an error resource.
     */
    override fun invoke(page: Any?): Any? = ComponentResource.success(page as MissionPage)

    companion object {
        @JvmField val INSTANCE = MissionPageErrorMapper()
    }
}

/**
 * Publishes the page resource on stateSubject as it arrives, whether it is a success or an error.
 */
class MissionPageFailureAction(val viewModel: MissionViewModel) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) = viewModel.stateSubject.onNext(result as ComponentResource<MissionPage>)
}
