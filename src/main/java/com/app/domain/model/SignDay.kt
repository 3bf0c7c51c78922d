package com.app.domain.model

/** A day of the sign-in calendar and whether it is "signed". */
data class SignDay(
    val day: Int = 0,
    val status: String = ""
)
