/*
 * Immutable holder for the context given to the component builder.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

final class ContextHolder {
  private final Context context;

  ContextHolder(Context context) {
    this.context = context;
  }

  final Context getContext() {
    return context;
  }
}
