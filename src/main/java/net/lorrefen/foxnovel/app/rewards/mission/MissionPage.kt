/*
 * Pairs a check-in result with mission info as one loaded page.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import app.feedback.data.CheckInInfo
import app.feedback.data.MissionInfo

data class MissionPage(val checkIn: CheckInInfo, val mission: MissionInfo) {
    val missionInfo: MissionInfo get() = mission
}
