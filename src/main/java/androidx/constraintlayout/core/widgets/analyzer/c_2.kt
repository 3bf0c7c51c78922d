package androidx.constraintlayout.core.widgets.analyzer

import com.elritix.common.transform.applyCommonTransform
import io.reactivex.Single

/** The repositories' common answer handling: a backend call with its errors resolved. */
object c_2 {
    @JvmStatic
    fun <T> c(single: Single<T>): Single<T> = single.applyCommonTransform()
}
