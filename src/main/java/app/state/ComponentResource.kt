package app.state

class ComponentResource<T>(
    val state: ResourceState,
    val data: T?
) {

    /**
     * Equal when state and data match; two null data values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComponentResource<*>) return false

        if (state != other.state) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data hashes as 0.
        return state.hashCode() * 31 + (data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ComponentResource(state=$state, data=$data)"
    }

    /** The state under the name the ranking screen reads. */
    val status: ResourceState get() = state

    /** The data under the name the reader's handlers read. */
    val value: T? get() = data

    companion object {
        /** A resource in the loading state, with no data (the reader posts it before a load). */
        val Loading: ComponentResource<Nothing> get() = ComponentResource(ResourceState.Loading, null)

        /** A loaded resource carrying data. */
        fun <T> success(data: T): ComponentResource<T> = ComponentResource(SuccessState, data)
    }
}
