/*
 * A holder for a possibly null value, with helpers to read it with a fallback and to build it only
 * when a condition holds.
 */
package kit.tuple

class Box<T>(val value: T?)

fun <T> Box<T>.valueOr(fallback: T): T {
    return value ?: fallback
}

fun <T> boxIf(condition: Boolean, value: T): Box<T> {
    // A false condition gives a box holding null, which valueOr then replaces with its fallback.
    return if (condition) Box(value) else Box(null)
}
