package id

/**
 * The reading-preference repository's type, as the injection layer hands it out.
 */
interface PreferenceRepository
