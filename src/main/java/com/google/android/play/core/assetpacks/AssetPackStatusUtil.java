package com.google.android.play.core.assetpacks;

/**
 * Status codes are plain ints. These helpers decide which codes group together and which changes
 * the session store accepts.
 */
public final class AssetPackStatusUtil {
    /**
     * True for status 1, 2, 3 or 7.
     */
    public static boolean isInProgress(int sendingStatus) {
        // 8 is not in progress.
        if (sendingStatus != 1 && sendingStatus != 7 && sendingStatus != 2 && sendingStatus != 3) {
            return false;
        }
        return true;
    }

    /**
     * Same as isInProgress except that 1 is excluded.
     */
    public static boolean isInProgressPastPending(int sendingStatus) {
        if (sendingStatus == 2 || sendingStatus == 7 || sendingStatus == 3) {
            return true;
        }
        return false;
    }

    // True when a change from the old status to the new one is not accepted.
    static boolean isRejectedChange(int oldState, int newState) {
        // 5 can only stay 5. 6 can stay 6 or move to 5. 4 can only stay 4.
        if (oldState == 5) {
            if (newState != 5) {
                return true;
            }
        }
        if (oldState == 6) {
            if (newState != 6 && newState != 5) {
                return true;
            }
        }
        if (oldState == 4 && newState != 4) {
            return true;
        }
        // Once 3, the status cannot return to 1, 2, 7 or 8. From 2 it cannot return to 1 or 8.
        if (oldState == 3 && (newState == 2 || newState == 7 || newState == 1 || newState == 8)) {
            return true;
        }
        // Any pair not caught above is accepted, including unknown codes and moves such as 1 to 3.
        if (oldState != 2 || (newState != 1 && newState != 8)) {
            return false;
        }
        return true;
    }

    /**
     * These are the statuses that isRejectedChange lets change only to themselves, apart from 6 to
     * 5.
     */
    public static boolean isTerminal(int sendingStatus) {
        // For example, isRejectedChange(6, 5) is false while isRejectedChange(5, 6) is true.
        if (sendingStatus == 5 || sendingStatus == 6 || sendingStatus == 4) {
            return true;
        }
        return false;
    }

}
