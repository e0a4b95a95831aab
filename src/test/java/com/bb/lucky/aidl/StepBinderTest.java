/*
 * Exercises the generated StepManager and StepCallBack stubs through real Parcel marshalling,
 * because remote wraps each object so that asInterface returns a proxy instead of the object
 * itself. StepService answers registerCallback by calling the callback twice, and the test then
 * calls it once more directly, so the Step log records three messages in order.
 */
package com.bb.lucky.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs the README's example: calls across binders that are not local (Proxy, onTransact). */
@RunWith(RobolectricTestRunner.class)
public class StepBinderTest {

    // --- README example ---
    static class StepService extends StepManager.Stub {
        StepCallBack callback;

        @Override
        public void registerCallback(StepCallBack cb) throws RemoteException {
            // Stores whatever arrives, null included; on this side cb is a proxy over the client's
            // wrapped binder.
            callback = cb;
            if (cb != null) {
                cb.onStepUpdate(1200);
                cb.onStateChanged(true);
            }
        }
    }

    /** Hands calls on to target without offering the local object, as another process's binder. */
    static IBinder remote(IBinder target) {
        // A plain Binder has no local interface attached, so queryLocalInterface returns null and
        // asInterface builds a proxy; each call's parcel is then handed to target's transact.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }
    // --- end of README example ---

    @Test
    public void stepCallsCrossANonLocalBinder() throws RemoteException {
        StepService service = new StepService();
        // README example, client side
        StepManager manager = StepManager.Stub.asInterface(remote(service));
        manager.registerCallback(StepCallBack.Stub.asInterface(remote(new StepCallBack.Stub() {
            public void onStepUpdate(int count) {
                Log.d("Step", "steps " + count);
            }

            public void onStateChanged(boolean activated) {
                Log.d("Step", "active " + activated);
            }
        })));
        // Calls the stored proxy from the service side, which crosses back into the client stub
        // and logs active false.
        service.callback.onStateChanged(false);
        String got = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Step")) got += item.msg + ";";
        assertEquals("steps 1200;active true;active false;", got);

        // A null callback is sent as a null binder and read back as null, which the service then
        // stores.
        manager.registerCallback(null);
        assertNull(service.callback);
    }
}
