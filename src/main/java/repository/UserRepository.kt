package repository

/** The user repository's type, as the injection layer hands it out. */
interface UserRepository
