/*
 * Receiving side of a binder callback. dispatchTransact maps each transaction code to one
 * AssetModuleCallback method, reads that method's arguments from the parcel in order, and calls
 * the method. The callback bodies are left to subclasses. The method returns true only for the
 * codes it knows.
 */
package app.multidex;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AssetModuleCallbackStub extends AbstractBinderStub implements AssetModuleCallback {
   /**
    * The base class is given the name of the callback interface that these transactions belong to.
    */
   public AssetModuleCallbackStub() {
      super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
   }

   // Reads the arguments of an incoming transaction and forwards them to the matching callback.
   @Override
   protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
      // Codes 1 and 9 have no case, so they end in the default branch like any other unknown code.
      switch(code) {
      case 2:
         // The int is read before the Bundle because arguments come out of the parcel in the order
         // the sender wrote them.
         this.handleStatusBundle(data.readInt(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 3:
         this.handleIndexedBundle(data.readInt(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 4:
         this.handleStatusCode(data.readInt(), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 5:
         // Here the whole argument is one typed list of Bundles, built from the parcel rather than
         // read item by item.
         this.handleBundleList(data.createTypedArrayList(Bundle.CREATOR));
         return true;
      case 6:
         // Java evaluates arguments left to right, so the first Bundle read from the parcel
         // becomes the first parameter and the second becomes the second.
         this.handleBundleSwap((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 7:
         this.handleSingleBundle((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 8:
         this.handleBundlePatch((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 10:
         this.handleBundleDelta((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 11:
         this.handleBundleMerge((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 12:
         this.handleBundlePair((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 13:
         this.handleBundleSync((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 14:
         this.handleBundleUpdate((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR), (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      case 15:
         this.handleBundle((Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR));
         return true;
      default:
         // Returning false reports the code as unhandled. No callback runs and nothing is read
         // from the parcel.
         return false;
      }
   }
}
