/*
 * Request body that sends a list of class ids under the "class_ids" key.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReadPrefersModel(
    @Json(name = "class_ids")
    val classIds: IntArray = intArrayOf()
)
