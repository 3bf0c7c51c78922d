package com.elritix.data.preference

import com.elritix.data.DataUtils
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import java.util.concurrent.Callable
import io.reactivex.Single
import net.lorrefen.foxnovel.app.profile.ProfileThemeCallback
import sc.ApiService
import com.elritix.data.preference.PreferenceListMapper as PreferenceListLambda2
import com.elritix.data.preference.network.model.PreferenceModel
import jd.PreferenceSelection

class PreferenceListCallable(val repository: PreferenceDataRepository, val page: Int) : Callable<Any?> {
    override fun call(): Any {
        // The user id is passed through unchanged; the second argument is fixed at 2 for every
        // user.
        val source = ((repository.store.b as ProfileThemeCallback).api as ApiService).getPreferenceList(page, 2)
        val transformed = DataUtils.applyCommonTransform2(source, source) as Single<*>
        val withSideEffect = SingleDoOnSuccess(transformed, Function1Adapter(9, PreferenceListLambda1(repository)))
        return SingleMap(withSideEffect, Function1Adapter(10, PreferenceListLambda2))
    }
}

/**
 * Keeps the items the fetched list marks as selected as the user's prefers list
 * (PreferenceDataRepository.cachePrefersList), with the type the list was asked for (2).
 */
class PreferenceListLambda1(private val repository: PreferenceDataRepository) : (PreferenceModel) -> Unit {
    override fun invoke(model: PreferenceModel) = repository.cachePrefersList(
        model.labels.flatMap { it.items }.filter { it.selected }.map { PreferenceSelection(it.id, 2) }
    )
}
