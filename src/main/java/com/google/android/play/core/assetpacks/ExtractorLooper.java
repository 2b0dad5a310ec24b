package com.google.android.play.core.assetpacks;

import app.multidex.Logger;
import app.multidex.ObjectProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes tasks from the queue one at a time and passes each to the handler for its type. The
 * AtomicBoolean lets only one loop run at once.
 */
final class ExtractorLooper {
    private static final Logger OooOO0O = new Logger("ExtractorLooper");
    private final AssetPackSessionStore OooO00o;
    private final ObjectProvider OooO0oo;
    private final o000OO00 OooO0O0;
    private final PatchTaskHandler OooO0OO;
    private final DecompressTaskHandler OooO0Oo;
    private final MergedPackCommitter OooO0o0;
    private final PackSessionManager OooO0o;
    private final PackPromoter OooO0oO;
    private final ExtractionTaskQueue OooO;
    private final AtomicBoolean OooOO0;

    ExtractorLooper(AssetPackSessionStore stateManager, ObjectProvider service, o000OO00 fileTaskHandler, PatchTaskHandler patchTaskHandler, DecompressTaskHandler decompressTaskHandler, MergedPackCommitter moveTaskHandler, PackSessionManager copyTaskHandler, PackPromoter verifyTaskHandler, ExtractionTaskQueue taskQueue) {
        this.OooO00o = stateManager;
        this.OooO0oo = service;
        this.OooO0O0 = fileTaskHandler;
        this.OooO0OO = patchTaskHandler;
        this.OooO0Oo = decompressTaskHandler;
        this.OooO0o0 = moveTaskHandler;
        this.OooO0o = copyTaskHandler;
        this.OooO0oO = verifyTaskHandler;
        this.OooO = taskQueue;
        this.OooOO0 = new AtomicBoolean(false);
    }

    // Marks the session as failed and clears it after a task error.
    private final void OooO0O0(int errorCode, Exception exception) {
        try {
            // If cleanup throws AssetPackException, the log shows the message of the original task
            // exception, not the cleanup error.
            this.OooO00o.OooOO0O(errorCode, 5);
            this.OooO00o.OooOO0o(errorCode);
        } catch (AssetPackException e) {
            OooOO0O.error("Error during error handling: %s", exception.getMessage());
        }
    }

    // Runs queued extraction tasks until the queue is empty; only one loop runs at a time.
    final void OooO00o() {
        AssetPackServiceInterface assetPackServiceInterface;
        OooOO0O.info("Run extractor loop");
        // compareAndSet checks and claims the flag in one atomic step. A second concurrent caller
        // gets false and returns without draining the queue.
        if (this.OooOO0.compareAndSet(false, true)) {
            while (true) {
                IndexedName nextTask = null;
                try {
                    nextTask = this.OooO.OooO00o();
                } catch (AssetPackException e) {
                    OooOO0O.error("Error while getting next extraction task: %s", e.getMessage());
                    // A failed fetch is reported and the session cleaned up only when zza is
                    // non-negative. Either way nextTask stays null, so the loop then ends.
                    if (e.zza >= 0) {
                        assetPackServiceInterface = (AssetPackServiceInterface) this.OooO0oo.get();
                        assetPackServiceInterface.OooO0O0(e.zza);
                        OooO0O0(e.zza, e);
                    }
                }
                // Null means an empty queue or a failed fetch. The flag is cleared before
                // returning so a later call can start a new loop.
                if (nextTask == null) {
                    this.OooOO0.set(false);
                    return;
                }
                try {
                    if (nextTask instanceof o000O) {
                        this.OooO0O0.OooO00o((o000O) nextTask);
                    } else if (nextTask instanceof o0oO0O0o) {
                        this.OooO0OO.OooO00o((o0oO0O0o) nextTask);
                    } else if (nextTask instanceof o0oOO) {
                        this.OooO0Oo.OooO00o((o0oOO) nextTask);
                    } else if (nextTask instanceof FailedPackState) {
                        this.OooO0o0.OooO00o((FailedPackState) nextTask);
                    } else if (nextTask instanceof o0O000o0) {
                        this.OooO0o.OooO00o((o0O000o0) nextTask);
                    } else if (nextTask instanceof PackPromotionRequest) {
                        this.OooO0oO.OooO00o((PackPromotionRequest) nextTask);
                    } else {
                        // An unknown task type is only logged; its session is neither reported nor
                        // failed.
                        OooOO0O.error("Unknown task type: %s", nextTask.getClass().getName());
                    }
                } catch (Exception e2) {
                    // A handler exception fails only that task's session, identified by
                    // nextTask.sessionId. The loop then moves on to the next task.
                    OooOO0O.error("Error during extraction task: %s", e2.getMessage());
                    assetPackServiceInterface = (AssetPackServiceInterface) this.OooO0oo.get();
                    assetPackServiceInterface.OooO0O0(nextTask.sessionId);
                    OooO0O0(nextTask.sessionId, e2);
                }
            }
        } else {
            OooOO0O.warn("runLoop already looping; return");
        }
    }
}
