package net.lorrefen.foxnovel.app.feedback.detail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.UserDataRepository
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f
import io.reactivex.internal.operators.single.j_2

class FeedBackDetailViewModel(val repository: UserDataRepository, val feedId: Int) : ViewModel() {
    val disposables = io.reactivex.disposables.a_2()
    val subject = WelvaNoUtils.createSubject("create(...)")

    init {
        // Loading starts when the model is built, without a call from the view.
        requestFeedList()
    }

    public override fun onCleared() {
        disposables.e()
    }

    /*
     * 请求投诉反馈记录
     * */
    fun requestFeedList() {
        val list = e_2(
            j_2(
                f(repository.getFeedDetailList(feedId), { detail: Any -> detail }, 2),
                { _: Throwable -> emptyList<Any>() },
                null
            ),
            { result: Any -> subject.onNext(result) },
            1
        ).g()
        // Kept so onCleared can dispose the request.
        disposables.b(list)
    }
}
