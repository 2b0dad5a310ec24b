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
   private static final OooO0O0_2 logger = new OooO0O0_2("ExtractorSessionStoreView");
   private final AssetPackStorage storage;
   private final o00O0000 serviceProvider;
   private final ExtractionSpeedTracker speedTracker;
   /**
    * Keys are boxed int session ids and values are ExtractionSession. Every read or write must
    * hold sessionLock.
    */
   private final Map sessions;
   private final ReentrantLock sessionLock;

   AssetPackSessionStore(AssetPackStorage storage, o00O0000 serviceProvider, ExtractionSpeedTracker speedTracker, o00O0000 clockProvider) {
      this.storage = storage;
      this.serviceProvider = serviceProvider;
      this.speedTracker = speedTracker;
      this.sessions = new HashMap();
      this.sessionLock = new ReentrantLock();
   }

   /**
    * Callers must hold the lock, since the map is a plain HashMap. This never returns null: a
    * missing id throws AssetPackException carrying that id.
    */
   private final ExtractionSession getSession(int sessionId) {
      ExtractionSession state;
      if ((state = (ExtractionSession)this.sessions.get(sessionId)) != null) {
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
   private final Object runLocked(Supplier task) {
      Object value;
      try {
         this.sessionLock.lock();
         value = task.get();
      } finally {
         this.sessionLock.unlock();
      }

      return value;
   }

   /**
    * Turns a missing optional bundle list into an empty one, so loops over it run zero times.
    */
   private static List emptyIfNull(List list) {
      return list == null ? Collections.emptyList() : list;
   }

   /**
    * Only the first pack name is used. A missing or empty "pack_names" list throws.
    */
   private static String getPackName(Bundle details) {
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
   private final Map getLatestSessions(List packNames) {
      // The returned map is new, but its values are the stored sessions, so changing them changes
      // the store.
      return (Map)this.runLocked(() -> {
         Map latestSessions = new HashMap();

         for(ExtractionSession session : (Collection<ExtractionSession>)this.sessions.values()) {
            String packName = session.packInfo.packName;
            if (packNames.contains(packName)) {
               ExtractionSession state;
               // The comparison is strict, so with two sessions of the same id the first one seen
               // is kept.
               int index = (state = (ExtractionSession)latestSessions.get(packName)) == null ? -1 : state.sessionId;
               if (index < session.sessionId) {
                  latestSessions.put(packName, session);
               }
            }
         }

         return latestSessions;
      });
   }

   /**
    * The session id here is a long, unlike the int keys of the map.
    */
   final void updatePackProgress(String packName, int version, long sessionId) {
      this.runLocked(new PackCompletionTask(this, packName, version, sessionId));
   }

   final Object markPackCompleted(String packName, int version, long sessionId) {
      ExtractionSession state;
      // A pack whose latest session is already terminal cannot be completed again. It gets the
      // same message as a missing pack.
      if ((state = (ExtractionSession)this.getLatestSessions(Arrays.asList(packName)).get(packName)) == null || AssetPackStatusUtil.isTerminal(state.packInfo.status)) {
         throw new AssetPackException(String.format("Could not find pack %s while trying to complete it", packName));
      }

      // The storage call comes before the status change, so if it throws, the status stays as it
      // was.
      this.storage.deleteTmpSessionDir(packName, version, sessionId);
      // From now on isRejectedChange rejects any later status other than 4 for this session.
      state.packInfo.status = 4;
      return null;
   }

   /**
    * The second argument is ignored.
    */
   final Object failSession(int sessionId, int unused) {
      // This takes no lock and overwrites any prior status, terminal or not, without consulting
      // isRejectedChange.
      this.getSession(sessionId).packInfo.status = 5;
      return null;
   }

   /**
    * Only sessions whose status passes AssetPackStatusUtil.isTerminal can be deleted; any other
    * status throws with the id.
    */
   final Object deleteSession(int sessionId) {
      ExtractionSession state;
      if (AssetPackStatusUtil.isTerminal((state = this.getSession(sessionId)).packInfo.status)) {
         // The session stays in the map. Only its storage directories are removed.
         this.storage.deleteTmpSessionDir(state.packInfo.packName, state.appVersionCode, state.packInfo.version);
         PackSessionInfo info;
         // Statuses 5 and 6 get a second storage call after the first.
         if ((info = state.packInfo).status == 5 || info.status == 6) {
            this.storage.deleteSessionDir(info.packName, state.appVersionCode, info.version);
         }

         return null;
      } else {
         throw new AssetPackException(String.format("Could not safely delete session %d because it is not in a terminal state.", sessionId), sessionId);
      }
   }

   /**
    * Exposes the lock so callers can group several steps. Each call must be paired with unlock on
    * the same thread, because ReentrantLock rejects an unlock by a thread that does not hold it.
    */
   final void lock() {
      this.sessionLock.lock();
   }

   final void unlock() {
      this.sessionLock.unlock();
   }

   /**
    * The second argument is dropped, and the task is always built with 5.
    */
   final void failSessionLocked(int sessionId, int unused) {
      this.runLocked(new PackDeletionTask(this, sessionId, 5));
   }

   final void deleteSessionLocked(int sessionId) {
      this.runLocked(new SessionDeletionTask(this, sessionId));
   }

   /**
    * Applies one update bundle under the lock. Id 0 returns false; any other id returns true. A
    * known session either keeps its status (stale update, with the task provider notified again
    * for stored status 4, 5 or 6) or takes the new one. An unknown id creates a new session from
    * the bundle.
    */
   final boolean updateSession(Bundle update) {
      return (Boolean)this.runLocked(() -> {
         int updateSessionId;
         // Bundle.getInt gives 0 for a missing key, so a bundle without "session_id" also returns
         // false.
         if ((updateSessionId = update.getInt("session_id")) == 0) {
            return false;
         } else {
            List updateList;
            int status;
            if (this.sessions.containsKey(updateSessionId)) {
               ExtractionSession existingSessionState = this.getSession(updateSessionId);
               // The key uses the stored pack name, so "pack_names" is not needed here. A missing
               // status reads as 0, which is accepted unless the stored status is 4, 5 or 6.
               status = update.getInt(BundleKeys.forPack("status", existingSessionState.packInfo.packName));
               PackSessionInfo existingInfo = existingSessionState.packInfo;
               if (AssetPackStatusUtil.isRejectedChange(existingInfo.status, status)) {
                  logger.OooO00o("Found stale update for session %s with status %d.", updateSessionId, existingInfo.status);
                  existingInfo = existingSessionState.packInfo;
                  String packName = existingInfo.packName;
                  int existingStatus = existingInfo.status;
                  // Stored 4 calls notifyError, 5 calls cancelSession and 6 calls notifyPackNames.
                  // Any other stale status is only logged.
                  if (existingStatus == 4) {
                     ((AssetPackServiceInterface)this.serviceProvider.OooO00o()).notifyError(updateSessionId, packName);
                  } else if (existingStatus == 5) {
                     ((AssetPackServiceInterface)this.serviceProvider.OooO00o()).cancelSession(updateSessionId);
                  } else if (existingStatus == 6) {
                     ((AssetPackServiceInterface)this.serviceProvider.OooO00o()).notifyPackNames(Arrays.asList(packName));
                  }
               } else {
                  // The status must be stored before deleteSessionLocked, because deleteSession
                  // re-reads it and throws unless it is terminal.
                  existingInfo.status = status;
                  if (AssetPackStatusUtil.isTerminal(status)) {
                     // deleteSessionLocked takes the lock again through runLocked; reentrancy
                     // allows this on the same thread.
                     this.deleteSessionLocked(updateSessionId);
                     // If the deletion throws, the speed is not reset and the exception leaves
                     // updateSession.
                     this.speedTracker.resetSpeed(existingSessionState.packInfo.packName);
                  } else {
                     // Only slices already stored are visited. Slice ids present only in the
                     // update are ignored.
                     for(oo0oOO0 sliceInfo : (List<oo0oOO0>)existingInfo.slices) {
                        updateList = update.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", existingSessionState.packInfo.packName, sliceInfo.OooO00o));
                        // Position j in the intent list pairs with chunk j. A chunk is marked only
                        // when both the intent and its data are non-null, and it is never cleared
                        // here.
                        if (updateList != null) {
                           // An intent list longer than the stored chunk list throws
                           // IndexOutOfBoundsException.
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
               // A new session needs "pack_names". Otherwise getPackName throws and nothing is
               // stored.
               String updatePackName = getPackName(update);
               long version = update.getLong(BundleKeys.forPack("pack_version", updatePackName));
               // A missing version tag defaults to an empty string instead of null.
               String versionTag = update.getString(BundleKeys.forPack("pack_version_tag", updatePackName), "");
               status = update.getInt(BundleKeys.forPack("status", updatePackName));
               // Missing version, status and size keys all read as 0.
               long size = update.getLong(BundleKeys.forPack("total_bytes_to_download", updatePackName));
               List sliceIds = update.getStringArrayList(BundleKeys.forPack("slice_ids", updatePackName));
               List slices = new ArrayList();

               // With no "slice_ids", the session has zero chunks.
               for(String updatePackChunkName : (List<String>)emptyIfNull(sliceIds)) {
                  updateList = update.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", updatePackName, updatePackChunkName));
                  ArrayList fileList = new ArrayList();

                  for(Intent intent : (List<Intent>)emptyIfNull(updateList)) {
                     // One entry per intent slot; a null intent yields a false entry.
                     fileList.add(new ChunkState(intent != null));
                  }

                  // The hash is null when the key is absent.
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
               // A missing app version code reads as 0.
               int appVersionCode = update.getInt("app_version_code");
               ExtractionSession sessionState = new ExtractionSession(updateSessionId, appVersionCode, info);
               // This cannot overwrite, since the id was just found absent while holding the lock.
               this.sessions.put(updateSessionId, sessionState);
            }

            return true;
         }
      });
   }

   /**
    * Returns true for id 0, for an unknown session, or when the update is not stale. Returns false
    * when the stored status is 6. Unlike updateSession, the status key uses the bundle's pack name,
    * which must exist or this throws.
    */
   final boolean isUpdateApplicable(Bundle update) {
      return (Boolean)this.runLocked(() -> {
         int sessionId;
         // Unlike updateSession, id 0 yields true here.
         if ((sessionId = update.getInt("session_id")) == 0) {
            return true;
         } else if (!this.sessions.containsKey(sessionId)) {
            return true;
         } else {
            ExtractionSession session;
            // Status 6 returns before the bundle is read, so no pack name is required in that
            // case.
            if ((session = (ExtractionSession)this.sessions.get(sessionId)).packInfo.status == 6) {
               return false;
            } else {
               int status;
               status = update.getInt(BundleKeys.forPack("status", getPackName(update)));
               return !AssetPackStatusUtil.isRejectedChange(session.packInfo.status, status);
            }
         }
      });
   }

   /**
    * Returns the live map itself. Readers should hold the lock through lock and unlock.
    */
   final Map getSessions() {
      return this.sessions;
   }
}
