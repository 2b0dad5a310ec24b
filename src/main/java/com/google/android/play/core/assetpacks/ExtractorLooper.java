package com.google.android.play.core.assetpacks;

import app.multidex.Logger;
import app.multidex.ObjectProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes tasks from the queue one at a time and passes each to the handler for its type. The
 * AtomicBoolean lets only one loop run at once.
 */
final class ExtractorLooper {
    private static final Logger logger = new Logger("ExtractorLooper");
    private final AssetPackSessionStore sessionStore;
    private final ObjectProvider serviceProvider;
    private final o000OO00 extractionHandler;
    private final PatchTaskHandler patchTaskHandler;
    private final DecompressTaskHandler decompressTaskHandler;
    private final MergedPackCommitter mergedPackCommitter;
    private final PackSessionManager packSessionManager;
    private final PackPromoter packPromoter;
    private final ExtractionTaskQueue taskQueue;
    /**
     * True only while a runLoop call is draining the queue.
     */
    private final AtomicBoolean looping;

    /**
     * The provider is held here unread; get() is called on it only in the two error paths.
     */
    ExtractorLooper(AssetPackSessionStore sessionStore, ObjectProvider serviceProvider, o000OO00 extractionHandler, PatchTaskHandler patchTaskHandler, DecompressTaskHandler decompressTaskHandler, MergedPackCommitter mergedPackCommitter, PackSessionManager packSessionManager, PackPromoter packPromoter, ExtractionTaskQueue taskQueue) {
        this.sessionStore = sessionStore;
        this.serviceProvider = serviceProvider;
        this.extractionHandler = extractionHandler;
        this.patchTaskHandler = patchTaskHandler;
        this.decompressTaskHandler = decompressTaskHandler;
        this.mergedPackCommitter = mergedPackCommitter;
        this.packSessionManager = packSessionManager;
        this.packPromoter = packPromoter;
        this.taskQueue = taskQueue;
        this.looping = new AtomicBoolean(false);
    }

    // Marks the session as failed and clears it after a task error.
    private final void onTaskError(int sessionId, Exception exception) {
        try {
            // If cleanup throws AssetPackException, the log shows the message of the original task
            // exception, not the cleanup error.
            this.sessionStore.failSessionLocked(sessionId, 5);
            // If marking the session failed throws AssetPackException, the delete is skipped.
            this.sessionStore.deleteSessionLocked(sessionId);
        } catch (AssetPackException e) {
            logger.error("Error during error handling: %s", exception.getMessage());
        }
    }

    // Runs queued extraction tasks until the queue is empty; only one loop runs at a time.
    final void runLoop() {
        AssetPackServiceInterface assetPackServiceInterface;
        logger.info("Run extractor loop");
        // compareAndSet checks and claims the flag in one atomic step. A second concurrent caller
        // gets false and returns without draining the queue.
        if (this.looping.compareAndSet(false, true)) {
            // Only a null task ends the loop; handler exceptions do not.
            while (true) {
                IndexedName nextTask = null;
                try {
                    nextTask = this.taskQueue.OooO00o();
                } catch (AssetPackException e) {
                    logger.error("Error while getting next extraction task: %s", e.getMessage());
                    // A failed fetch is reported and the session cleaned up only when errorCode is
                    // non-negative. Either way nextTask stays null, so the loop then ends.
                    if (e.errorCode >= 0) {
                        // The errorCode is used as the session id for both calls below.
                        assetPackServiceInterface = (AssetPackServiceInterface) this.serviceProvider.get();
                        // The service is told before the local session is failed and deleted.
                        assetPackServiceInterface.cancelSession(e.errorCode);
                        onTaskError(e.errorCode, e);
                    }
                }
                // Null means an empty queue or a failed fetch. The flag is cleared before
                // returning so a later call can start a new loop.
                if (nextTask == null) {
                    this.looping.set(false);
                    return;
                }
                try {
                    // Checks run in order, so a subclass of an earlier type goes to that type's
                    // handler.
                    if (nextTask instanceof ZipEntry2) {
                        // Handlers run on the calling thread, one task at a time.
                        this.extractionHandler.OooO00o((ZipEntry2) nextTask);
                    } else if (nextTask instanceof o0oO0O0o) {
                        this.patchTaskHandler.OooO00o((o0oO0O0o) nextTask);
                    } else if (nextTask instanceof o0oOO) {
                        this.decompressTaskHandler.OooO00o((o0oOO) nextTask);
                    } else if (nextTask instanceof FailedPackState) {
                        this.mergedPackCommitter.commitMerge((FailedPackState) nextTask);
                    } else if (nextTask instanceof o0O000o0) {
                        this.packSessionManager.OooO00o((o0O000o0) nextTask);
                    } else if (nextTask instanceof PackPromotionRequest) {
                        this.packPromoter.promote((PackPromotionRequest) nextTask);
                    } else {
                        // An unknown task type is only logged; its session is neither reported nor
                        // failed.
                        logger.error("Unknown task type: %s", nextTask.getClass().getName());
                    }
                } catch (Exception e2) {
                    // A handler exception fails only that task's session, identified by
                    // nextTask.index. The loop then moves on to the next task.
                    logger.error("Error during extraction task: %s", e2.getMessage());
                    // As above, the service is told first, then the task's session is cleaned up
                    // locally.
                    assetPackServiceInterface = (AssetPackServiceInterface) this.serviceProvider.get();
                    assetPackServiceInterface.cancelSession(nextTask.index);
                    onTaskError(nextTask.index, e2);
                }
            }
        } else {
            // The losing caller returns at once without waiting for the running loop.
            logger.warn("runLoop already looping; return");
        }
    }
}
