/*
 * A three-field holder with reassignable fields, compared and hashed by its field values. Mutating
 * a field changes its hash code, so a tuple held in a hash-based collection must not be changed
 * while it is there.
 */
package kit.tuple

class MutableTuple3<T1, T2, T3>(var first: T1, var second: T2, var third: T3) {
    override fun equals(other: Any?): Boolean {
        return (this === other || (other is MutableTuple3<*, *, *> && first == other.first && second == other.second) && third == other.third)
    }

    override fun hashCode(): Int {
        // Fields combine as (h1*31 + h2)*31 + h3 with nulls as 0, e.g. hashes 1, 2, 3 give
        // (31+2)*31+3 = 1026.
        return ((((first?.hashCode() ?: 0) * 31) + (second?.hashCode() ?: 0)) * 31) + (third?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "MutableTuples3(t1=$first, t2=$second, t3=$third)"
    }
}
