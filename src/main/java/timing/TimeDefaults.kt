package timing

/** Default time spans. */
object TimeDefaults {
    /** The default period, in minutes. */
    const val PERIOD: Long = 15L
}
