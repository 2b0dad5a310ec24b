package app.multidex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractBinderStub extends Binder implements IInterface {

  /**
   * The constructor must be called with the {@link String} identifying the implemented service.
   */
  protected AbstractBinderStub(String descriptor) {
    // Registering the local interface makes queryLocalInterface in the same process return this
    // object instead of a proxy.
    attachInterface(this, descriptor);
  }

  /**
   * Implementations of {@link AbstractBinderStub} should override this method instead of
   * directly overriding {@link AbstractBinderStub#onTransact(int, Parcel, Parcel, int)}.
   */
  protected abstract boolean dispatchTransact(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException;

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0x00ffffff are the system range and go to Binder first. If Binder leaves them
    // unhandled, they reach dispatchTransact without an interface check.
    if (code > 0x00ffffff) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // App codes must carry the matching interface token. enforceInterface throws
      // SecurityException otherwise.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransact(code, data, reply, flags);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }
}
