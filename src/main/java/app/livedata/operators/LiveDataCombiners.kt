/*
 * Builds LiveData operators on MediatorLiveData: combining the latest values of two or three
 * sources, emitting with the latest value of other sources, debouncing and merging. Each combining
 * function shares one mutable tuple between its observers and one emit action. Each observer
 * writes its source's latest value into its own slot. Observers of driving sources then run the
 * emit action, which sets the result only when every slot is non-null. Debounce instead shares a
 * Ref to the pending Runnable, which each change cancels and replaces. Sources are only observed
 * while the returned MediatorLiveData has active observers, so no work happens before that.
 */
package app.livedata.operators

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kit.tuple.MutableTuple2
import kit.tuple.MutableTuple3
import kotlin.jvm.internal.Ref

object LiveDataCombiners {

    /**
     * Combines two LiveData sources, emitting whenever either source changes once both have emitted at least once.
     *
     * Marble:
     * p1: ----- 1 ----- 2 ----- 3 ----- 4 ----- 5 -----
     * p2: --- 1 --- 2 --- 3 --- 4 --- 5 ---
     * ____________result _________________________
     * out: ----- ¡p1+p2¡ ------------ ¡p1+p2¡ -----
     */
    fun <T1, T2, R> combineLatest(
            source1: LiveData<T1>,
            source2: LiveData<T2>,
            combiner: (T1, T2) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        // Both slots start null, and null means a source has not emitted yet. For example, source1
        // emits 1 and nothing is emitted; source2 emits "a" and the result gets combiner(1, "a");
        // source1 then emits 2 and the result gets combiner(2, "a").
        val mediatorPair = MutableTuple2<T1?, T2?>(null, null)
        // The same action instance is given to both observers, so a change on either side
        // recomputes from both current slots.
        val emitAction: () -> Unit = PairEmitAction(mediatorPair, result, combiner)

        result.addSource(source1, PairFirstObserver(mediatorPair, emitAction))
        result.addSource(source2, PairSecondObserver(mediatorPair, emitAction))

        return result
    }

    /**
     * Delays emitting the final value from the source until the source has stopped emitting for the duration.
     *
     * Marble:
     * p1: ----- 1 -- 2 -- 3 ---- 4 -- 5 ---------------
     * ________result debounce(80) ________________
     * out: ------------- 3 ---------------- ¡5¡ ------
     */
    fun <T> debounce(source: LiveData<T>, duration: Long /* milliseconds */): LiveData<T> {
        val result = MediatorLiveData<T>()
        // The no-argument Handler binds to the calling thread's Looper, so debounce must be called
        // on a thread that has one, and the delayed value is set on that thread.
        val handler = Handler()
        // The Ref outlives each onChanged call, which lets the next change find and cancel the
        // Runnable posted by the previous one.
        val runnableRef = Ref.ObjectRef<Runnable?>().apply { element = null }
        val observer = DebounceObserver<T>(runnableRef, handler, result, duration)

        result.addSource(source, observer)

        return result
    }

    /**
     * Flattens multiple sources into an output stream where the output emits every time a source emits.
     *
     * Marble:
     * p1: ----- 1 ----- 2 ----- 3 ----- 4 ----- 5
     * p2: --- 1 --- 2 --- 3 --- 4 --- 5 ---
     * ____________result_____________
     * out: ----- 1 --- 2 -- 3 - 4 --- 5 --- 1 --- 2 --- 3 --- 4 --- 5 ---
     */
    fun <T> merge(vararg sources: LiveData<T>): LiveData<T> {
        val result = MediatorLiveData<T>()

        // With no sources the result never emits. Passing the same source twice makes addSource
        // throw, because each call brings a new observer instance.
        for (source in sources) {
            result.addSource(source, ForwardObserver(result))
        }

        return result
    }

    /**
     * Combines three LiveData sources, emitting whenever [source1] changes once all have emitted at least once.
     * Changes of [source2] and [source3] only update the latest values.
     */
    fun <T1, T2, T3, R> combineLatest3(
            source1: LiveData<T1>,
            source2: LiveData<T2>,
            source3: LiveData<T3>,
            combiner: (T1, T2, T3) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        val mediatorTriple = MutableTuple3<T1?, T2?, T3?>(null, null, null)
        // Only the first observer gets this action, so source1 alone drives emissions. For
        // example, source2=b and source3=c produce nothing; source1=a then yields combiner(a, b,
        // c); a later source3=d only updates the slot until source1 emits again.
        val emitAction: () -> Unit = TripleEmitAction(mediatorTriple, result, combiner)

        result.addSource(source1, TripleFirstObserver(mediatorTriple, emitAction))
        result.addSource(source2, TripleSecondObserver(mediatorTriple))
        result.addSource(source3, TripleThirdObserver(mediatorTriple))

        return result
    }

    /**
     * Combines two LiveData sources, emitting whenever [source1] changes once both have emitted at least once.
     * Changes of [source2] only update the latest value.
     */
    fun <T1, T2, R> withLatestFrom(
            source1: LiveData<T1>,
            source2: LiveData<T2>,
            combiner: (T1, T2) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        val mediatorPair = MutableTuple2<T1?, T2?>(null, null)
        // Only source1's observer triggers this action, so a change in source2 alone never
        // produces a value.
        val emitAction: () -> Unit = WithLatestEmitAction(mediatorPair, result, combiner)

        result.addSource(source1, WithLatestFirstObserver(mediatorPair, emitAction))
        result.addSource(source2, WithLatestSecondObserver(mediatorPair))

        return result
    }

    // -----

    private class PairFirstObserver<T1, T2>(private val mediatorPair: MutableTuple2<T1?, T2?>,
                                            private val emitAction: () -> Unit) : Observer<T1> {
        override fun onChanged(t1: T1) {
            mediatorPair.first = t1
            emitAction.invoke()
        }
    }

    private class PairSecondObserver<T1, T2>(private val mediatorPair: MutableTuple2<T1?, T2?>,
                                             private val emitAction: () -> Unit) : Observer<T2> {
        override fun onChanged(t2: T2) {
            mediatorPair.second = t2
            emitAction.invoke()
        }
    }

    private class PairEmitAction<T1, T2, R>(private val mediatorPair: MutableTuple2<T1?, T2?>,
                                            private val result: MediatorLiveData<R>,
                                            private val combiner: (T1, T2) -> R) : () -> Unit {
        override fun invoke() {
            val p1 = mediatorPair.first
            val p2 = mediatorPair.second

            // The null checks serve both as the readiness test and as the smart cast that lets the
            // combiner take non-null T1 and T2. A source that emits null after emitting a value
            // clears its slot, and emissions stop until it emits a non-null value again.
            if (p1 != null && p2 != null) {
                result.value = combiner.invoke(p1, p2)
            }
        }
    }

    private class DebounceObserver<T>(private val ref: Ref.ObjectRef<Runnable?>,
                                      private val handler: Handler,
                                      private val liveData: MediatorLiveData<T>,
                                      private val duration: Long) : Observer<T> {
        override fun onChanged(t: T) {
            // Removes the Runnable that is still pending so that only the newest value can be
            // delivered. With duration 80, a value 1 at 0 ms and a value 2 at 30 ms, the post for
            // 1 is removed at 30 ms and 2 is set at 110 ms if nothing else arrives.
            ref.element?.let { handler.removeCallbacks(it) }

            // The Runnable captures t, so the value delivered is the one seen by this call, not
            // whatever the source holds later.
            ref.element = Runnable { liveData.value = t }
            // The non-null assertion relies on the assignment on the line above.
            handler.postDelayed(ref.element!!, duration)
        }
    }

    private class ForwardObserver<T>(private val liveData: MediatorLiveData<T>) : Observer<T> {
        override fun onChanged(t: T) {
            // Every value is forwarded unchanged, including null.
            liveData.value = t
        }
    }

    private class TripleFirstObserver<T1, T2, T3>(private val mediatorTriple: MutableTuple3<T1?, T2?, T3?>,
                                                  private val emitAction: () -> Unit) : Observer<T1> {
        override fun onChanged(t1: T1) {
            mediatorTriple.first = t1
            emitAction.invoke()
        }
    }

    /**
     * This observer only stores the value and never emits, which is why source2 changes stay
     * silent until source1 changes.
     */
    private class TripleSecondObserver<T1, T2, T3>(private val mediatorTriple: MutableTuple3<T1?, T2?, T3?>) : Observer<T2> {
        override fun onChanged(t2: T2) {
            mediatorTriple.second = t2
        }
    }

    private class TripleThirdObserver<T1, T2, T3>(private val mediatorTriple: MutableTuple3<T1?, T2?, T3?>) : Observer<T3> {
        override fun onChanged(t3: T3) {
            mediatorTriple.third = t3
        }
    }

    private class TripleEmitAction<T1, T2, T3, R>(private val mediatorTriple: MutableTuple3<T1?, T2?, T3?>,
                                                  private val result: MediatorLiveData<R>,
                                                  private val combiner: (T1, T2, T3) -> R) : () -> Unit {
        override fun invoke() {
            val p1 = mediatorTriple.first
            val p2 = mediatorTriple.second
            val p3 = mediatorTriple.third

            // All three slots must be non-null, so no output appears until each of the three
            // sources has delivered a non-null value.
            if (p1 != null && p2 != null && p3 != null) {
                result.value = combiner.invoke(p1, p2, p3)
            }
        }
    }

    private class WithLatestFirstObserver<T1, T2>(private val mediatorPair: MutableTuple2<T1?, T2?>,
                                                  private val emitAction: () -> Unit) : Observer<T1> {
        override fun onChanged(t1: T1) {
            mediatorPair.first = t1
            emitAction.invoke()
        }
    }

    /**
     * This observer only stores source2's value; the pending value is used on the next source1
     * emission.
     */
    private class WithLatestSecondObserver<T1, T2>(private val mediatorPair: MutableTuple2<T1?, T2?>) : Observer<T2> {
        override fun onChanged(t2: T2) {
            mediatorPair.second = t2
        }
    }

    private class WithLatestEmitAction<T1, T2, R>(private val mediatorPair: MutableTuple2<T1?, T2?>,
                                                  private val result: MediatorLiveData<R>,
                                                  private val combiner: (T1, T2) -> R) : () -> Unit {
        override fun invoke() {
            val p1 = mediatorPair.first
            val p2 = mediatorPair.second

            if (p1 != null && p2 != null) {
                result.value = combiner.invoke(p1, p2)
            }
        }
    }
}
