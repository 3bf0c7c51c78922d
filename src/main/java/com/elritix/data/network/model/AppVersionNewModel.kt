package com.elritix.data.network.model

/** The version check's reply under the name the API and its mapper use: the one AppVersionModel. */
typealias AppVersionNewModel = AppVersionModel
