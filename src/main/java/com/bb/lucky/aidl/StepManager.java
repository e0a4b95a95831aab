/*
 * Defines the Binder contract a client uses to hand a StepCallBack to a service. It follows the
 * same Stub and Proxy pattern as StepCallBack. registerCallback sends the callback as a strong
 * binder, and the receiving Stub turns it back into a StepCallBack with
 * StepCallBack.Stub.asInterface. The service therefore gets either the caller's own object, when
 * both are in the same process, or a Proxy through which it can later call onStepUpdate and
 * onStateChanged.
 */
package com.bb.lucky.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/* AIDL service for registering step callbacks */
public interface StepManager extends IInterface {

    public void registerCallback(StepCallBack cb) throws RemoteException;

    public static abstract class Stub extends Binder implements StepManager {
        /**
         * This is a different token from StepCallBack's, so enforceInterface rejects a parcel
         * meant for the other interface.
         */
        private static final String DESCRIPTION = "com.bb.lucky.aidl.IStepManager";

        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub(){
            this.attachInterface(this, DESCRIPTION);
        }

        /**
         * Returns null for a null binder, the local object when it is registered in this process,
         * and a marshalling Proxy otherwise.
         */
        public static StepManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTION);
            if (((iin != null) && (iin instanceof StepManager))) {
                return ((StepManager) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static StepManager getDefaultImpl() {
            return StepManager.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTION;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerCallback:
                {
                    data.enforceInterface(descriptor);
                    StepCallBack _arg0;
                    // readStrongBinder returns null when the client sent no callback; asInterface
                    // then returns null, so registerCallback can receive null.
                    _arg0 = StepCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements StepManager
        {
            private IBinder remote;
            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            public void registerCallback(StepCallBack cb) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTION);
                    // A null callback is sent as a null binder; otherwise the callback's binder is
                    // sent so the service can call back into this process.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    // Being one-way, this returns before the service has registered the callback
                    // and gives no result or exception back.
                    boolean _status = this.remote.transact(Stub.TRANSACTION_registerCallback, _data, null, FLAG_ONEWAY);//oneway 代表该接口是异步接口
                    // If the transaction was not delivered, registration falls back to the default
                    // implementation when one is set.
                    if (!_status && StepManager.Stub.getDefaultImpl() != null) {
                        StepManager.Stub.getDefaultImpl().registerCallback(cb);
                    }
                }finally {
                    _data.recycle();
                }
            }

            public static StepManager sDefaultImpl;

        }
    }
}
