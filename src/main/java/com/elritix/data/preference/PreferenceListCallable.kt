package com.elritix.data.preference

import com.elritix.data.DataUtils
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f
import java.util.concurrent.Callable
import ne.Single2
import net.lorrefen.foxnovel.app.profile.ProfileThemeCallback
import sc.ApiService

class PreferenceListCallable(val repository: PreferenceDataRepository, val page: Int) : Callable<Any?> {
    override fun call(): Any {
        // The page number is passed through unchanged; the second argument is fixed at 2 for every
        // page.
        val source = ((repository.store.b as ProfileThemeCallback).api as ApiService).getPreferenceList(page, 2)
        val transformed = DataUtils.applyCommonTransform2(source, source) as Single2<*>
        val withSideEffect = e_2(transformed, Function1Adapter(9, PreferenceListLambda1), 1)
        return f(withSideEffect, Function1Adapter(10, PreferenceListLambda2), 2)
    }
}
