/*
 * Converts an IBinder into an AssetModuleService. A null binder gives null, and a local interface
 * under the asset module descriptor that already implements the service is returned directly. Any
 * other binder is wrapped in a proxy.
 */
package app.multidex;

public abstract class AssetModuleServiceStub extends AbstractBinderStub implements AssetModuleService {

  public static AssetModuleService asInterface(android.os.IBinder binder) {
    if (binder == null) {
      return null;
    }
    android.os.IInterface iInterface = binder.queryLocalInterface(
        "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    if (iInterface instanceof AssetModuleService) {
      return (AssetModuleService) iInterface;
    }
    return new AssetModuleServiceProxy(binder);
  }

  protected AssetModuleServiceStub() {
    super(null);
  }

}
