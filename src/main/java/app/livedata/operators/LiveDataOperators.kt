package app.livedata.operators

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kit.tuple.Tuple2
import kit.tuple.Tuple3

/**
 * One stateless instance serves every call. It accepts Any? so a single object fits all type
 * pairs.
 */
private object CombineToPairFn : (Any?, Any?) -> Tuple2<Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Tuple2<Any?, Any?> {
        return Tuple2(p1, p2)
    }
}

/**
 * Merges the specified observable sequences into one observable sequence by emitting a tuple of the latest value of any
 * of the sources whenever either sequence produces an element.
 * ----- 1 ----- 2 ----- 3 ------- 4 ------ 5 ------
 * p2: --- "a" --- "b" --- "c" --- "d" --- "e" ---
 * -------------- result ---------------
 * out: ----- ¡1+"a"¡ --- ¡2+"b"¡ -- ¡3+"c"¡ - ¡4+"d"¡ - ¡5+"e"¡ -
 */
fun <T1 : Any, T2 : Any> LiveData<T1>.combineLatest(
        source1: LiveData<T2>
): LiveData<Tuple2<T1, T2>> {
    // The combiner only receives non-null values, which match the T1 : Any and T2 : Any bounds.
    // The unchecked cast relies on that.
    return LiveDataCombiners.combineLatest(this, source1, CombineToPairFn) as LiveData<Tuple2<T1, T2>>
}

/**
 * Debounces the LiveData, emitting only the final value from the LiveData when it has stopped
 * emitting for the specified [duration].
 *
 * Marble:
 * p1: ----- 1 -- 2 -- 3 ---- 4 -- 5 ---------------
 * ___________result____________
 * out: ------------- 3 ---------------- ¡5¡ ------
 */
fun <T : Any> LiveData<T>.debounce(duration: Long /* milliseconds */): LiveData<T> {
    // duration is in milliseconds and is passed to Handler.postDelayed.
    return LiveDataCombiners.debounce(this, duration)
}

/**
 * Observes this LiveData and returns a new LiveData emitting the constant [value]
 * on any value change in the source LiveData.
 *
 * Marble:
 * p1: ----- 1 ----- 2 ----- 3 ----- 4 ----- 5 -----
 * ______________result_map("aim")______________
 * out: ----- "aim" -------- "aim" ---- "aim" -- "aim" ----- "aim" -----
 */
fun <T, R> LiveData<T>.mapConstant(value: R): LiveData<R> {
    // The same value instance is emitted on every source change, whatever the source emitted.
    return this.map { value }
}

/**
 * Flattens the sources into one LiveData, without any transformation
 *
 * Marble:
 * p1: ----- 1 ----- 2 ----- 3 ----- 4 ----- 5
 * _______________result______________
 * out: ----- 1 --- 2 -- 3 - 4 --- 5 --- 1 --- 2 --- 3 --- 4 --- 5
 */
fun <T> LiveData<T>.merge(vararg sources: LiveData<T>): LiveData<T> {
    // This LiveData is the first source. Passing it again in sources would add it twice.
    return LiveDataCombiners.merge(this, *sources)
}

private object WithLatestToPairFn : (Any?, Any?) -> Tuple2<Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Tuple2<Any?, Any?> {
        return Tuple2(p1, p2)
    }
}

/**
 * Emits a pair of this LiveData's value and the latest value of [source1] whenever this LiveData emits,
 * once both have emitted at least once.
 */
fun <T1 : Any, T2 : Any> LiveData<T1>.withLatestFrom(
        source1: LiveData<T2>
): LiveData<Tuple2<T1, T2>> {
    // The unchecked cast holds because the combiner only receives non-null values.
    return LiveDataCombiners.withLatestFrom(this, source1, WithLatestToPairFn) as LiveData<Tuple2<T1, T2>>
}

private object TripleCreatorFn : (Any?, Any?, Any?) -> Tuple3<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Tuple3<Any?, Any?, Any?> {
        return Tuple3(p1, p2, p3)
    }
}

/**
 * Emits a Tuple3 of this LiveData's value and the latest values of [source1] and [source2] whenever
 * this LiveData emits, once all have emitted at least once.
 */
fun <T1, T2, T3> LiveData<T1>.withLatestFrom(source1: LiveData<T2>, source2: LiveData<T3>):
        LiveData<Tuple3<T1, T2, T3>> {
    // combineLatest3 emits only on changes of this LiveData, which gives withLatestFrom behaviour.
    // T1 to T3 are unbounded, but a null value in any slot still blocks emission.
    return LiveDataCombiners.combineLatest3(this, source1, source2, TripleCreatorFn) as LiveData<Tuple3<T1, T2, T3>>
}
