package com.google.android.play.core.assetpacks;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

/**
 * Reply handler for GetChunkFileDescriptorTask.
 */
final class GetChunkFileDescriptorCallback extends Oooo000 {
    /**
     * completionSource is handed only to the base class.
     */
    GetChunkFileDescriptorCallback(AssetPackServiceImpl service, OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o.OooO0o0.o0O000O completionSource) {
        super(service, completionSource);
    }

    @Override
    public final void OooO0OO(Bundle bundle, Bundle extras) {
        // Base handling runs first. The descriptor is null if the bundle has no
        // "chunk_file_descriptor" key.
        super.OooO0OO(bundle, extras);
        ParcelFileDescriptor chunkFileDescriptor = (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
        // A null descriptor is passed on unchecked.
        OooO00o.OooO0o0(chunkFileDescriptor);
    }
}
