/*
 * Passes each visibility change and its sensor data unchanged to
 * HomeController.onItemVisibleChangeListener.
 */
package net.lorrefen.foxnovel.app.home

internal class ItemVisibilityListener(private val homeController: HomeController) :
    (Boolean, ItemSensorData) -> Unit {

    override fun invoke(visible: Boolean, sensorData: ItemSensorData) {
        homeController.onItemVisibleChangeListener(visible, sensorData)
    }
}
