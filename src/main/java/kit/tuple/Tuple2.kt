/*
 * An immutable pair compared and hashed by its two values, which can be destructured as val (a, b)
 * = tuple.
 */
package kit.tuple

class Tuple2<T1, T2>(val first: T1, val second: T2) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Tuple2<*, *> && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // For field hashes 1 and 2 this gives 33; a null field counts as 0 through Kotlin's
        // nullable hashCode.
        return first.hashCode() * 31 + second.hashCode()
    }

    override fun toString(): String {
        return "Tuples2(t1=$first, t2=$second)"
    }

    operator fun component1() = first
    operator fun component2() = second
}
