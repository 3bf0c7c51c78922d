package androidx.constraintlayout.core.widgets.analyzer

import com.elritix.common.transform.applyCommonTransform
import io.reactivex.Single

/** The repositories' common answer handling: a backend call with its errors resolved. */
object RepositoryCalls {
    @JvmStatic
    fun <T> withCommonTransform(single: Single<T>): Single<T> = single.applyCommonTransform()
}
