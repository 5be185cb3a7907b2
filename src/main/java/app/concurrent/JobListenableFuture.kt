package app.concurrent

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Job을 감시하여 Exception / 완료 상태에 따라 ListenableFuture를 변경/리턴한다.
 */
class JobListenableFuture<R> : ListenableFuture<R> {
  private val job: Job
  private val underlying: SettableFuture<R>

  /**
   * The completion handler is registered at construction, so the future follows this job from the
   * start.
   */
  constructor(job: Job, underlying: SettableFuture<R> = SettableFuture.create()) {
    this.job = job
    this.underlying = underlying
    job.invokeOnCompletion {
      // On normal completion complete() must already have been called. Otherwise require throws
      // IllegalArgumentException inside the completion handler.
      if (it == null) {
        // Job 이 정상 종료입니다.
        // 결과 값은 이미 외부에서 설정하고,
        // 이곳에서는 잘 설정되었는지 확인합니다.
        require(underlying.isDone)
      } else {
        // CancellationException 이면 Job 이 취소된 상태이므로 Future 또한 Cancel 처리를 합니다.
        // 그 외에는 원인 예외(없으면 자신)로 Future 를 실패 처리합니다.
        if (it is CancellationException) underlying.cancel(true)
        else underlying.setException(it.cause ?: it)
      }
    }
  }

  fun complete(value: R) {
    underlying.set(value)
  }

  override fun addListener(listener: Runnable, executor: Executor) {
    underlying.addListener(listener, executor)
  }

  /**
   * This cancels only the future; the job keeps running.
   */
  override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
    return underlying.cancel(mayInterruptIfRunning)
  }

  override fun get(): R {
    return underlying.get()
  }

  override fun get(timeout: Long, unit: TimeUnit): R {
    return underlying.get(timeout, unit)
  }

  override fun isCancelled(): Boolean {
    return underlying.isCancelled
  }

  override fun isDone(): Boolean {
    return underlying.isDone
  }
}
