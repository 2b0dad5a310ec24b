/*
 * Builds a new ExtractionServiceConnection on every get, taking the Context from the wrapped
 * provider each time.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.multidex.ObjectFactory;

public final class ContextBoundProviderFactory implements ObjectFactory {
   private final ObjectFactory provider;

   @Override
   public final Object get() {
      // The wrapped provider must be a ContextHolder; any other ObjectFactory makes this cast
      // throw ClassCastException.
      Context context = ((ContextHolder)this.provider).getContext();
      return new ExtractionServiceConnection(context);
   }

   public ContextBoundProviderFactory(ObjectFactory provider) {
      this.provider = provider;
   }
}
