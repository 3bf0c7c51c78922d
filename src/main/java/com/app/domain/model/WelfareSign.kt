package com.app.domain.model

/** The sign-in calendar. */
data class WelfareSign(
    val days: List<SignDay> = emptyList()
)
