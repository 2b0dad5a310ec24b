/*
 * Declares the operations a pack service backend must supply, mostly keyed by session id and pack
 * name; getPackStates and getDownloadTask hand back a Task for their result instead of returning a
 * value directly.
 */
package com.google.android.play.core.assetpacks;

import java.util.List;
import java.util.Map;
import app.tasks.Task;

interface AssetPackServiceInterface {
   void startDownload(int sessionId, String packName, String entryName, int index);

   void cancelSession(int sessionId);

   void cleanUp();

   void notifyPackNames(List packNames);

   Task getPackStates(Map versions);

   void notifyError(int sessionId, String packName);

   Task getDownloadTask(int sessionId, String packName, String entryName, int index);
}
