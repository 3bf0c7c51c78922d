package net.lorrefen.foxnovel.app.settings.email

/**
 * Steps of the email flow. The forgot-password model starts at INPUT_EMAIL.
 */
enum class EmailState {
    INPUT_EMAIL,
    VERIFY_CODE,
    SET_PWD,
    /** A code is being sent to the address the account settings screen binds. */
    SEND_CODE
}
