/*
 * An immutable triple compared and hashed by its three values, which can be destructured as val
 * (a, b, c) = tuple. Because the fields cannot be reassigned, its hash stays fixed as long as the
 * held values themselves do not change.
 */
package kit.tuple

class Tuple3<T1, T2, T3>(val first: T1, val second: T2, val third: T3) {
    override fun equals(other: Any?): Boolean {
        return (this === other || (other is Tuple3<*, *, *> && first == other.first && second == other.second) && third == other.third)
    }

    override fun hashCode(): Int {
        // Nulls count as 0, and hashes 1, 2, 3 give (1*31+2)*31+3 = 1026, the same as
        // MutableTuple3 with the same values.
        return ((((first?.hashCode() ?: 0) * 31) + (second?.hashCode() ?: 0)) * 31) + (third?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Tuples3(t1=$first, t2=$second, t3=$third)"
    }

    /**
     * These components make destructuring follow field order: first, second, third.
     */
    operator fun component1() = first
    operator fun component2() = second
    operator fun component3() = third
}
