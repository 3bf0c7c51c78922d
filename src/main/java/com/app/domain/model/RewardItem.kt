package com.app.domain.model

/** A gift of the gift dialog: id, name, price in coins with its unit, and icon. */
data class RewardItem(
    val id: Int,
    val name: String,
    val coin: Int,
    val unit: String,
    val image: Int
)
