/*
 * Runnable that asks the verifier's file checker whether the listed files are already verified. It
 * then either notifies the callback of success at once or hands the files to verifyFiles.
 */
package app.multidex;

import android.util.Log;

import java.util.List;

import app.callback.VerificationCallback;

final class VerifyFilesTask implements Runnable {

    final SplitCompatVerifier verifier;
    final List files;
    final VerificationCallback callback;

    VerifyFilesTask(SplitCompatVerifier verifier, List files, VerificationCallback callback) {
        this.verifier = verifier;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean allVerified;
        try {
            allVerified = SplitCompatVerifier.getFileChecker(verifier).areFilesVerified(files);
        } catch (Exception e) {
            Log.e("SplitCompat", "Error checking verified files.", e);
            callback.onError(-11);
            return;
        }
        if (allVerified) {
            SplitCompatVerifier.notifyVerified(verifier, callback);
        } else {
            SplitCompatVerifier.verifyFiles(verifier, files, callback);
        }
    }
}
