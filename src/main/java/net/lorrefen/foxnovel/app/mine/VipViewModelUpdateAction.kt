/*
 * Ignores its Int and returns the owner's refreshVipInfo Single as a Completable whose errors turn
 * into completion.
 */
package net.lorrefen.foxnovel.app.mine

import io.reactivex.Completable as ValueHolder

internal class VipViewModelUpdateAction(private val owner: VipInfoViewModel) : (Int) -> ValueHolder {
    override fun invoke(p1: Int): ValueHolder {
        val single = owner.repository.refreshVipInfo()
        val completable = ValueHolder.fromSingle(single)
        return completable.onErrorComplete()
    }
}
