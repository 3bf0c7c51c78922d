package domain

/** The newest app version the server offers: its code, how to update, and whether it is forced. */
data class AppVersion(
    val versionCode: Int,
    val updateType: Int,
    val force: Int,
    val abTestSwitch: Boolean
) {
    /** 1 shows the update dialog even when the installed version is current. */
    val forcePrompt: Int get() = force
}
