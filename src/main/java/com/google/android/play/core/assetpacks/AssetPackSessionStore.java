package com.google.android.play.core.assetpacks;

import android.content.Intent;
import android.os.Bundle;

import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.OooO0O0_2;
import OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0O0.o00O0000;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

// Keeps the extraction sessions by session id; all access to the map goes through the lock.
final class AssetPackSessionStore {
   private static final OooO0O0_2 OooO0o = new OooO0O0_2("ExtractorSessionStoreView");
   private final AssetPackStorage OooO00o;
   private final o00O0000 OooO0O0;
   private final ExtractionSpeedTracker OooO0OO;
   private final Map OooO0Oo;
   private final ReentrantLock OooO0o0;

   AssetPackSessionStore(AssetPackStorage storage, o00O0000 taskProvider, ExtractionSpeedTracker stateListener, o00O0000 clockProvider) {
      this.OooO00o = storage;
      this.OooO0O0 = taskProvider;
      this.OooO0OO = stateListener;
      this.OooO0Oo = new HashMap();
      this.OooO0o0 = new ReentrantLock();
   }

   /**
    * Callers must hold the lock, since the map is a plain HashMap. This never returns null: a
    * missing id throws AssetPackException carrying that id.
    */
   private final ExtractionSession OooOOOO(int sessionId) {
      ExtractionSession state;
      if ((state = (ExtractionSession)this.OooO0Oo.get(sessionId)) != null) {
         return state;
      } else {
         throw new AssetPackException(String.format("Could not find session %d while trying to get it", sessionId), sessionId);
      }
   }

   /**
    * Runs the task while holding the lock. The unlock sits in finally, so an exception from the
    * task still releases the lock. The lock is reentrant, so a task may call other locked methods
    * on the same thread.
    */
   private final Object OooOOOo(DeferredCall task) {
      Object value;
      try {
         this.OooO0o0.lock();
         value = task.call();
      } finally {
         this.OooO0o0.unlock();
      }

      return value;
   }

   /**
    * Turns a missing optional bundle list into an empty one, so loops over it run zero times.
    */
   private static List OooOOo(List list) {
      return list == null ? Collections.emptyList() : list;
   }

   /**
    * Only the first pack name is used. A missing or empty "pack_names" list throws.
    */
   private static String OooOOo0(Bundle details) {
      List names = details.getStringArrayList("pack_names");
      if (names == null || names.isEmpty()) {
         throw new AssetPackException("Session without pack received.");
      } else {
         return (String)names.get(0);
      }
   }

   /**
    * For each requested pack name, keeps the session with the highest session id. For example,
    * sessions 3 and 7 for one pack give 7. Starting from -1 lets the first session with id 0 or
    * above win. Names with no session get no key.
    */
   private final Map OooOOoo(List packNames) {
      return (Map)this.OooOOOo(() -> {
         Map latestSessions = new HashMap();

         for(ExtractionSession session : (Collection<ExtractionSession>)this.OooO0Oo.values()) {
            String packName = session.packInfo.packName;
            if (packNames.contains(packName)) {
               ExtractionSession state;
               int index = (state = (ExtractionSession)latestSessions.get(packName)) == null ? -1 : state.sessionId;
               if (index < session.sessionId) {
                  latestSessions.put(packName, session);
               }
            }
         }

         return latestSessions;
      });
   }

   final void OooO(String packName, int expectedVersion, long downloadedUnpacking) {
      this.OooOOOo(new DeferredChunkCall(this, packName, expectedVersion, downloadedUnpacking));
   }

   final Object OooO0OO(String packName, int expectedVersion, long packVersion) {
      ExtractionSession state;
      if ((state = (ExtractionSession)this.OooOOoo(Arrays.asList(packName)).get(packName)) == null || AssetPackStatusUtil.isTerminal(state.packInfo.status)) {
         throw new AssetPackException(String.format("Could not find pack %s while trying to complete it", packName));
      }

      // The storage call comes before the status change, so if it throws, the status stays as it
      // was.
      this.OooO00o.OooO0Oo(packName, expectedVersion, packVersion);
      state.packInfo.status = 4;
      return null;
   }

   /**
    * The second argument is ignored.
    */
   final Object OooO0Oo(int sessionId, int unused) {
      this.OooOOOO(sessionId).packInfo.status = 5;
      return null;
   }

   /**
    * Only sessions whose status passes AssetPackStatusUtil.isTerminal can be deleted; any other
    * status throws with the id.
    */
   final Object OooO0o0(int sessionId) {
      ExtractionSession state;
      if (AssetPackStatusUtil.isTerminal((state = this.OooOOOO(sessionId)).packInfo.status)) {
         this.OooO00o.OooO0Oo(state.packInfo.packName, state.appVersionCode, state.packInfo.version);
         PackSessionInfo info;
         // Statuses 5 and 6 get a second storage call after the first.
         if ((info = state.packInfo).status == 5 || info.status == 6) {
            this.OooO00o.OooO0o0(info.packName, state.appVersionCode, info.version);
         }

         return null;
      } else {
         throw new AssetPackException(String.format("Could not safely delete session %d because it is not in a terminal state.", sessionId), sessionId);
      }
   }

   /**
    * Exposes the lock so callers can group several steps. Each call must be paired with OooOO0 on
    * the same thread, because ReentrantLock rejects an unlock by a thread that does not hold it.
    */
   final void OooO0oo() {
      this.OooO0o0.lock();
   }

   final void OooOO0() {
      this.OooO0o0.unlock();
   }

   final void OooOO0O(int sessionId, int unused) {
      this.OooOOOo(new oo00o(this, sessionId, 5));
   }

   final void OooOO0o(int sessionId) {
      this.OooOOOo(new DeferredSessionCall(this, sessionId));
   }

   /**
    * Applies one update bundle under the lock. Id 0 returns false; any other id returns true. A
    * known session either keeps its status (stale update, with the task provider notified again
    * for stored status 4, 5 or 6) or takes the new one. An unknown id creates a new session from
    * the bundle.
    */
   final boolean OooOOO(Bundle update) {
      return (Boolean)this.OooOOOo(() -> {
         int updateSessionId;
         if ((updateSessionId = update.getInt("session_id")) == 0) {
            return false;
         } else {
            List updateList;
            int status;
            if (this.OooO0Oo.containsKey(updateSessionId)) {
               ExtractionSession existingSessionState = this.OooOOOO(updateSessionId);
               status = update.getInt(BundleKeys.forPack("status", existingSessionState.packInfo.packName));
               PackSessionInfo existingInfo = existingSessionState.packInfo;
               if (AssetPackStatusUtil.isRejectedChange(existingInfo.status, status)) {
                  OooO0o.OooO00o("Found stale update for session %s with status %d.", updateSessionId, existingInfo.status);
                  existingInfo = existingSessionState.packInfo;
                  String packName = existingInfo.packName;
                  int existingStatus = existingInfo.status;
                  if (existingStatus == 4) {
                     ((AssetPackServiceInterface)this.OooO0O0.OooO00o()).OooO0o0(updateSessionId, packName);
                  } else if (existingStatus == 5) {
                     ((AssetPackServiceInterface)this.OooO0O0.OooO00o()).OooO0O0(updateSessionId);
                  } else if (existingStatus == 6) {
                     ((AssetPackServiceInterface)this.OooO0O0.OooO00o()).OooO0Oo(Arrays.asList(packName));
                  }
               } else {
                  existingInfo.status = status;
                  if (AssetPackStatusUtil.isTerminal(status)) {
                     // OooOO0o takes the lock again through OooOOOo; reentrancy allows this on the
                     // same thread.
                     this.OooOO0o(updateSessionId);
                     this.OooO0OO.OooO0OO(existingSessionState.packInfo.packName);
                  } else {
                     for(oo0oOO0 sliceInfo : (List<oo0oOO0>)existingInfo.slices) {
                        updateList = update.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", existingSessionState.packInfo.packName, sliceInfo.OooO00o));
                        // Position j in the intent list pairs with chunk j. A chunk is marked only
                        // when both the intent and its data are non-null, and it is never cleared
                        // here.
                        if (updateList != null) {
                           for(int j = 0; j < updateList.size(); ++j) {
                              if (updateList.get(j) != null && ((Intent)updateList.get(j)).getData() != null) {
                                 ((ChunkState)sliceInfo.OooO0Oo.get(j)).available = true;
                              }
                           }
                        }
                     }
                  }
               }
            } else {
               String updatePackName = OooOOo0(update);
               long version = update.getLong(BundleKeys.forPack("pack_version", updatePackName));
               String versionTag = update.getString(BundleKeys.forPack("pack_version_tag", updatePackName), "");
               status = update.getInt(BundleKeys.forPack("status", updatePackName));
               long size = update.getLong(BundleKeys.forPack("total_bytes_to_download", updatePackName));
               List sliceIds = update.getStringArrayList(BundleKeys.forPack("slice_ids", updatePackName));
               List slices = new ArrayList();

               // With no "slice_ids", the session has zero chunks.
               for(String updatePackChunkName : (List<String>)OooOOo(sliceIds)) {
                  updateList = update.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", updatePackName, updatePackChunkName));
                  ArrayList fileList = new ArrayList();

                  for(Intent intent : (List<Intent>)OooOOo(updateList)) {
                     // One entry per intent slot; a null intent yields a false entry.
                     fileList.add(new ChunkState(intent != null));
                  }

                  String packChunkHash = update.getString(BundleKeys.forSlice("uncompressed_hash_sha256", updatePackName, updatePackChunkName));
                  long packChunkSizeBytes = update.getLong(BundleKeys.forSlice("uncompressed_size", updatePackName, updatePackChunkName));
                  int patchFormat;
                  oo0oOO0 sliceInfo;
                  // A non-zero patch format wins and forces compression format 0. Otherwise
                  // compression format is read, and the patch format is 0. Both default to 0.
                  if ((patchFormat = update.getInt(BundleKeys.forSlice("patch_format", updatePackName, updatePackChunkName), 0)) != 0) {
                     sliceInfo = new oo0oOO0(updatePackChunkName, packChunkHash, packChunkSizeBytes, fileList, 0, patchFormat);
                  } else {
                     int compressionFormat = update.getInt(BundleKeys.forSlice("compression_format", updatePackName, updatePackChunkName), 0);
                     sliceInfo = new oo0oOO0(updatePackChunkName, packChunkHash, packChunkSizeBytes, fileList, compressionFormat, 0);
                  }

                  slices.add(sliceInfo);
               }

               PackSessionInfo info = new PackSessionInfo(updatePackName, version, status, size, slices, versionTag);
               int appVersionCode = update.getInt("app_version_code");
               ExtractionSession sessionState = new ExtractionSession(updateSessionId, appVersionCode, info);
               this.OooO0Oo.put(updateSessionId, sessionState);
            }

            return true;
         }
      });
   }

   /**
    * Returns true for id 0, for an unknown session, or when the update is not stale. Returns false
    * when the stored status is 6. Unlike OooOOO, the status key uses the bundle's pack name, which
    * must exist or this throws.
    */
   final boolean OooOOO0(Bundle update) {
      return (Boolean)this.OooOOOo(() -> {
         int sessionId;
         if ((sessionId = update.getInt("session_id")) == 0) {
            return true;
         } else if (!this.OooO0Oo.containsKey(sessionId)) {
            return true;
         } else {
            ExtractionSession session;
            if ((session = (ExtractionSession)this.OooO0Oo.get(sessionId)).packInfo.status == 6) {
               return false;
            } else {
               int status;
               status = update.getInt(BundleKeys.forPack("status", OooOOo0(update)));
               return !AssetPackStatusUtil.isRejectedChange(session.packInfo.status, status);
            }
         }
      });
   }

   /**
    * Returns the live map itself. Readers should hold the lock through OooO0oo and OooOO0.
    */
   final Map OooO0o() {
      return this.OooO0Oo;
   }
}
