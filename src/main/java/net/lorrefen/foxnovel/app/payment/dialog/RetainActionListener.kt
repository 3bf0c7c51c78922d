package net.lorrefen.foxnovel.app.payment.dialog

/** What the retain dialog's two buttons ask of its host: leave (after a confirmation) or pay for the offer. */
interface RetainActionListener {
    fun onLeaveRequested()

    fun onPayRequested()
}
