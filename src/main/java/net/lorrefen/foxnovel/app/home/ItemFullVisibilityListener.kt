/*
 * Forwards full-visibility changes to HomeController with the recommend id as a string and
 * recommendIndex, using 0 when that index is null.
 */
package net.lorrefen.foxnovel.app.home

internal class ItemFullVisibilityListener(private val homeController: HomeController) :
    (Boolean, ItemSensorData) -> Unit {

    override fun invoke(visible: Boolean, sensorData: ItemSensorData) {
        homeController.onItemFullVisibleChangeListener(
            sensorData.recommendId.toString(),
            visible,
            sensorData.recommendIndex ?: 0)
    }
}
