package breadcrumb

import com.google.firebase.crashlytics.internal.common.n_2

/** Takes the handler that breadcrumb events are passed to. */
interface BreadcrumbRegistry {
    fun registerBreadcrumbHandler(eVar: n_2?)
}
