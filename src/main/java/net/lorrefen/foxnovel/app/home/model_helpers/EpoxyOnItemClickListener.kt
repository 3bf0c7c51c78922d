package net.lorrefen.foxnovel.app.home.model_helpers

import net.lorrefen.foxnovel.app.home.ItemSensorData

/**
 * A click inside an Epoxy list: type tells what was clicked and how to read data.
 */
fun interface EpoxyOnItemClickListener {
    fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?)

    /** The same click with no sensor data. */
    fun onItemClick(type: Int, data: Any?, extra: String?) = onClick(type, data, extra, null)

    fun onClick(type: Int, data: Any?, extra: String?) = onClick(type, data, extra, null)
}
