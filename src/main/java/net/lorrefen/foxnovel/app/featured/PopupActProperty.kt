/*
 * Exposes PopupActDialog's mPopupAct as a mutable property reference bound to one dialog: get
 * reads the field, and set casts the value to PopupAct? and writes it back.
 */
package net.lorrefen.foxnovel.app.featured

import com.app.domain.model.PopupAct
import kotlin.jvm.internal.MutablePropertyReference0Impl

class PopupActProperty(receiver: PopupActDialog) : MutablePropertyReference0Impl(
    receiver, PopupActDialog::class.java, "mPopupAct", "getMPopupAct()Lcom/elritix/domain/model/PopupAct;",
    0
) {
    override fun get(): Any? {
        return (receiver as PopupActDialog).mPopupAct
    }

    override fun set(value: Any?) {
        (receiver as PopupActDialog).mPopupAct = value as PopupAct?
    }
}
