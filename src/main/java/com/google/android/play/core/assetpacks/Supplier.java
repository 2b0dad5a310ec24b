package com.google.android.play.core.assetpacks;

/**
 * Single method that takes no arguments and returns an Object.
 */
interface Supplier {
    Object get();
}
