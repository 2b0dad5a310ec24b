/*
 * One-shot listener that releases a waiting thread: whichever of onSuccess or onFailure fires
 * counts the single-count latch down, and await blocks until that happens.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

final class BlockingListener implements OnSuccessAndFailureListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingListener(Placeholder placeholder) {}

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    public final void await() throws InterruptedException {
        latch.await();
    }
}
