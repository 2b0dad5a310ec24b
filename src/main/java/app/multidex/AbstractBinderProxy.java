package app.multidex;

public class AbstractBinderProxy implements android.os.IInterface {
  private final android.os.IBinder delegate;
  private final String descriptor;

  /** Obtains a {@link android.os.Parcel} pre-filled with an interface token identifying the service. */
  protected final android.os.Parcel newRequestParcel() {
    android.os.Parcel parcel = android.os.Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  protected final void transactAndRecycle(int code, android.os.Parcel parcel)
      throws android.os.RemoteException {
    try {
      // One-way and with a null reply, so this returns without waiting. Results can come back only
      // through callbacks passed as arguments.
      delegate.transact(code, parcel, null, android.os.IBinder.FLAG_ONEWAY);
    } finally {
      // The parcel is recycled even when transact throws, so callers must not touch it after this
      // call.
      parcel.recycle();
    }
  }

  /**
   * The constructor must be called with the {@link android.os.IBinder} being proxied and a
   * {@link String} identifying the service being proxied.
   */
  protected AbstractBinderProxy(android.os.IBinder delegate, String descriptor) {
    this.delegate = delegate;
    this.descriptor = descriptor;
  }

  @Override
  public final android.os.IBinder asBinder() {
    return delegate;
  }
}
