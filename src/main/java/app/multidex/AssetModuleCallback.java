/*
 * Callback methods for a binder interface, taking one Bundle, two Bundles, an int with a Bundle,
 * or a list of Bundles. AssetModuleCallbackStub decodes incoming transactions and calls these
 * methods. Extending IInterface means each implementation must also supply asBinder.
 */
package app.multidex;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleCallback extends IInterface {
   void handleBundle(Bundle bundle);

   void handleBundleDelta(Bundle first, Bundle second);

   void handleBundleList(List bundles);

   void handleBundleMerge(Bundle first, Bundle second);

   void handleBundlePair(Bundle first, Bundle second);

   void handleBundlePatch(Bundle first, Bundle second);

   void handleBundleSwap(Bundle first, Bundle second);

   void handleBundleSync(Bundle first, Bundle second);

   void handleBundleUpdate(Bundle first, Bundle second);

   void handleIndexedBundle(int index, Bundle bundle);

   void handleSingleBundle(Bundle bundle);

   void handleStatusBundle(int status, Bundle bundle);

   void handleStatusCode(int status, Bundle bundle);
}
