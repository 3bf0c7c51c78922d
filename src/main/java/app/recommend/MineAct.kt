/*
 * Wraps an ActCenterInfo as a MineItem, so equality and hashing compare the wrapped act.
 */
package app.recommend

import app.feedback.data.ActCenterInfo

        data class MineAct(val act: ActCenterInfo) : MineItem
