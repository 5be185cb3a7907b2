/*
 * Static wrappers that forward launch and withContext calls, with their arguments unchanged, to
 * BuildersKt in the same package and return its result.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineFacadeKt {
    public static final Job launch(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch($this$launch, context, start, block);
    }

    /**
     * mask and handler pass straight through to BuildersKt.launch$default without being examined.
     */
    public static Job launch$default(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object handler) {
        return BuildersKt.launch$default($this$launch, context, start, block, mask, handler);
    }

    /**
     * The caller's Continuation is passed last, and whatever BuildersKt returns comes back untyped
     * as Object.
     */
    public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
