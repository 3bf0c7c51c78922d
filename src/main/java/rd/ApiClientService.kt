package rd

/** A backend service interface (Retrofit) that CacheHolder creates from the API client. */
interface ApiClientService
