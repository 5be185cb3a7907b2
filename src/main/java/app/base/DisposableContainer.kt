package app.base

class DisposableContainer : DisposableSink {
    /**
     * All added items share one composite, and clear releases them together.
     */
    private val composite = q8.a_2()

    override fun add(d: q8.b_2) {
        composite.c(d)
    }

    fun clear() {
        composite.d()
    }
}
