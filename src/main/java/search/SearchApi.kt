package search

/** The search side of the backend, as a Retrofit interface; RepositoryProvider creates it. */
interface SearchApi
