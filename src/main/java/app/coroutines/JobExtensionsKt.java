/*
 * Static wrappers that forward child attachment, cancellation and ensureActive calls unchanged to
 * JobKt. cancel and cancelChildren act on a CoroutineContext; the other methods act on a Job.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobExtensionsKt {
    public static final ChildHandle attachChild(Job $this$attachChild) {
        return JobKt.attachChild($this$attachChild);
    }

    /**
     * mask and handler are passed on to JobKt untouched.
     */
    public static ChildHandle attachChild$default(Job $this$attachChild, int mask, Object handler) {
        return JobKt.attachChild$default($this$attachChild, mask, handler);
    }

    /**
     * cause is the java.util.concurrent CancellationException, as imported, and is handed to JobKt
     * as given.
     */
    public static final void cancel(CoroutineContext $this$cancel, CancellationException cause) {
        JobKt.cancel($this$cancel, cause);
    }

    public static void cancel$default(CoroutineContext $this$cancel, CancellationException cause, int mask, Object handler) {
        JobKt.cancel$default($this$cancel, cause, mask, handler);
    }

    public static final void cancelChildren(CoroutineContext $this$cancelChildren) {
        JobKt.cancelChildren($this$cancelChildren);
    }

    public static final void ensureActive(Job $this$ensureActive) {
        JobKt.ensureActive($this$ensureActive);
    }
}
