/*
 * Assembles a new AssetPackLoader on every get from seven providers: a path, a broadcast receiver,
 * a speed tracker, a Context, a version cache, a secondary provider and a metadata manager. The
 * base directory is the app's external files directory, or a subdirectory of it named by the path
 * when one is given. The secondary provider is passed on wrapped, without get being called on it
 * here.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import java.io.File;
import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import playlib.core.shared.common.base.internal.ObjectProviders;

public final class PackFileFactory implements ObjectFactory {
   private final ObjectFactory pathProvider;
   private final ObjectFactory extractorProvider;
   private final ObjectFactory assetProvider;
   private final ObjectFactory contextProvider;
   private final ObjectFactory cacheProvider;
   private final ObjectFactory secondaryProvider;
   private final ObjectFactory configProvider;

   @Override
   public final Object get() {
      String path = (String)this.pathProvider.get();
      Object extractor = this.extractorProvider.get();
      Object asset = this.assetProvider.get();
      Context context = ((ContextHolder)this.contextProvider).getContext();
      Object cache = this.cacheProvider.get();
      ObjectProvider secondary = ObjectProviders.wrap(this.secondaryProvider);
      Object config = this.configProvider.get();
      // Each untyped object is cast to the type the loader constructor needs; a provider yielding
      // anything else fails here with ClassCastException.
      ListenerRegistryBroadcastReceiver receiver = (ListenerRegistryBroadcastReceiver)extractor;
      ExtractionSpeedTracker speedTracker = (ExtractionSpeedTracker)asset;
      PackageVersionCache versionCache = (PackageVersionCache)cache;
      PackMetadataManager metadataManager = (PackMetadataManager)config;
      File baseDir;
      // For example, a path of "packs" gives <external files dir>/packs, while a null path uses
      // the external files dir itself. If getExternalFilesDir returns null, the first branch
      // yields a bare relative path and the second passes null on.
      if (path != null) {
         File externalFilesDir = context.getExternalFilesDir((String)null);
         baseDir = new File(externalFilesDir, path);
      } else {
         baseDir = context.getExternalFilesDir((String)null);
      }

      return new AssetPackLoader(baseDir, receiver, speedTracker, context, versionCache, secondary, metadataManager);
   }

   public PackFileFactory(ObjectFactory pathProvider, ObjectFactory extractorProvider, ObjectFactory assetProvider, ObjectFactory contextProvider, ObjectFactory cacheProvider, ObjectFactory secondaryProvider, ObjectFactory configProvider) {
      this.pathProvider = pathProvider;
      this.extractorProvider = extractorProvider;
      this.assetProvider = assetProvider;
      this.contextProvider = contextProvider;
      this.cacheProvider = cacheProvider;
      this.secondaryProvider = secondaryProvider;
      this.configProvider = configProvider;
   }
}
