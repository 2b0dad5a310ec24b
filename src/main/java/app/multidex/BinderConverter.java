/*
 * Turns the raw IBinder received on connection into the service object that the manager stores as
 * an IInterface.
 */
package app.multidex;

import android.os.IBinder;

public interface BinderConverter {

    Object convert(IBinder binder);

}
