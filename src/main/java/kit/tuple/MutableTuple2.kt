/*
 * A two-field holder whose fields can be reassigned and whose equality and hash come from the
 * field values. Changing a field after using the tuple as a hash key changes its hash, so it can
 * no longer be found under that key.
 */
package kit.tuple

class MutableTuple2<T1, T2>(var first: T1, var second: T2) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is MutableTuple2<*, *> && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // For field hashes 1 and 2 this gives 1*31+2 = 33; a null field counts as 0 through
        // Kotlin's nullable hashCode.
        return first.hashCode() * 31 + second.hashCode()
    }

    override fun toString(): String {
        return "MutableTuples2(t1=$first, t2=$second)"
    }
}
