package net.lorrefen.foxnovel.actiondialog

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.useraction.UserActionDialogDataRepository
import io.reactivex.disposables.CompositeDisposable

class ActionDialogViewModel(repository: UserActionDialogDataRepository) : ViewModel() {
    val repository: UserActionDialogDataRepository = repository
    val subject = WelvaNoUtils.createSubject("create(...)")
    /**
     * Subscriptions added here share this view model's lifetime; onCleared runs once, when the
     * owner is destroyed.
     */
    val disposable: CompositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        disposable.e()
    }
}
