package domain

/** The system repository: app settings, updates and device binding. */
interface Repository
