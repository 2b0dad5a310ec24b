/*
 * Turns incoming callback transactions into method calls, after the base stub has checked the
 * interface token for ordinary transaction codes.
 */
package app.multidex;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateServiceCallbackStub extends AbstractBinderStub
        implements AppUpdateServiceCallback {
    public AppUpdateServiceCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 reads a Bundle into onUpdateInfo, code 3 reads one into onUpdateComplete, and any
        // other code returns false so the call counts as unhandled.
        if (code == 2) {
            onUpdateInfo((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
        } else {
            if (code != 3) {
                return false;
            }
            onUpdateComplete((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
        }
        return true;
    }
}
