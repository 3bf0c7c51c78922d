/*
 * Holds a named boolean flag with value equality: two gates are equal only when both name and
 * value match, and the hash is the name's hash times 31, plus 1 when the value is true.
 */
package app.gate

public class Gate(
    /**
     * The name of the GateKeeper.
     */
    public val name: String,

    public val value: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gate) return false

        if (name != other.name) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return name.hashCode() * 31 + (if (value) 1 else 0)
    }

    override fun toString(): String {
        return "GateKeeper(name=$name, value=$value)"
    }
}
