package app.tasks

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TasksTest {
  /**
   * Runs each listener on the calling thread, so a result can be checked right after the call with
   * no looper idling.
   */
  private val direct = Executor { it.run() }

  @Test
  fun completedTaskReachesEachListenerOnce() {
    val source = TaskCompletionSource()
    val before = ArrayList<Any?>()
    val after = ArrayList<Any?>()
    source.task.addOnSuccessListener(direct, OnSuccessListener<Any?> { before.add(it) })
    source.setResult("done")
    // A second completion is refused by returning false. Only setResult throws, as the last
    // assertion shows.
    assertFalse(source.trySetResult("again"))
    // A listener added after completion still receives the stored result, once.
    source.task.addOnSuccessListener(direct, OnSuccessListener<Any?> { after.add(it) })
    assertEquals(listOf("done"), before)
    assertEquals(listOf("done"), after)
    assertThrows(IllegalStateException::class.java) { source.setResult("twice") }
  }

  @Test
  fun awaitReturnsTheResultOrThrowsTheFailure() {
    val source = TaskCompletionSource()
    // The result usually arrives after await has started, so await has to block until it does.
    Thread { Thread.sleep(50); source.setResult(7) }.start()
    assertEquals(7, Tasks.await(source.task as Task<Any?>))

    val failure = IllegalArgumentException("bad")
    // await wraps the failure in ExecutionException and keeps the original as its cause.
    val thrown = assertThrows(ExecutionException::class.java) { Tasks.await(Tasks.forException(failure) as Task<Any?>) }
    assertSame(failure, thrown.cause)
  }
}
