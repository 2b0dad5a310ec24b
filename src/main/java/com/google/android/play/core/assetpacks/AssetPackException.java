/*
 * Unchecked exception for asset pack failures that carries an integer code. The constructors that
 * take no code set it to -1, and the ones that take an exception keep it as the cause.
 */
package com.google.android.play.core.assetpacks;

final class AssetPackException extends RuntimeException {
    final int errorCode;

    AssetPackException(String message) {
        super(message);
        errorCode = -1;
    }

    AssetPackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    AssetPackException(String message, Exception exception) {
        super(message, exception);
        errorCode = -1;
    }

    AssetPackException(String message, Exception exception, int errorCode) {
        super(message, exception);
        this.errorCode = errorCode;
    }
}
