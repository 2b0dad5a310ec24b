/*
 * Completes a task when a pack list arrives: the base listener handles the list first, then the
 * owner converts the packs to session states and that list becomes the task's result.
 */
package com.google.android.play.core.assetpacks;

import java.util.List;
import app.tasks.TaskCompletionSource;

final class FilteredPackListCallback extends BasePackListListener {
   final AssetPackServiceImpl owner;

   FilteredPackListCallback(AssetPackServiceImpl owner, TaskCompletionSource completionSource) {
      super(owner, completionSource);
      this.owner = owner;
   }

   @Override
   public final void onPacksLoaded(List packs) {
      // The superclass handling runs before the result is set, so it has finished by the time the
      // task completes.
      super.onPacksLoaded(packs);
      List sessionStates = AssetPackServiceImpl.toSessionStates(this.owner, packs);
      taskSource.setResult(sessionStates);
   }
}
