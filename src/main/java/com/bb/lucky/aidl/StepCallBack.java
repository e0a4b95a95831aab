/*
 * Defines the Binder contract for pushing a step count and an on/off state from one process to
 * another. Stub is the receiving side: onTransact reads each incoming parcel by its transaction
 * code and calls the subclass's onStepUpdate or onStateChanged. Proxy is the sending side: it
 * writes the interface token and the argument, then transacts one-way. asInterface picks between
 * the local object and a Proxy. Both sides must agree on DESCRIPTION, the transaction codes and
 * the order in which arguments are written.
 */
package com.bb.lucky.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/* Callback for step updates */
public interface StepCallBack extends IInterface {

    public void onStepUpdate(int count) throws RemoteException;

    public void onStateChanged(boolean activated) throws RemoteException;

    public static abstract class Stub extends Binder implements StepCallBack{
        /**
         * Proxy writes this token into every call and enforceInterface checks it, and
         * queryLocalInterface uses it as a key, so both processes must use the same string.
         */
        private static final String DESCRIPTION = "com.bb.lucky.aidl.IStepCallBack";

        /**
         * onTransact dispatches only on these numbers, so sender and receiver must hold the same
         * values.
         */
        static final int TRANSACTION_onStepUpdate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub(){
            // Registering this object under DESCRIPTION lets asInterface in the same process get
            // it back through queryLocalInterface.
            this.attachInterface(this, DESCRIPTION);
        }

        /**
         * A null binder gives null; a binder from this process returns the object itself, so calls
         * are plain Java calls; any other binder is wrapped in a Proxy that marshals each call.
         */
        public static StepCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTION);
            if (((iin != null) && (iin instanceof StepCallBack))) {
                return ((StepCallBack) iin);
            }
            return new StepCallBack.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Returns null unless Proxy.sDefaultImpl has been assigned; proxies use it only when
         * transact returns false.
         */
        public static StepCallBack getDefaultImpl() {
            return StepCallBack.Stub.Proxy.sDefaultImpl;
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
                case TRANSACTION_onStepUpdate:
                {
                    // This consumes the token written by writeInterfaceToken and throws on a
                    // mismatch, so the next readInt is the argument.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onStepUpdate(_arg0);
                    return true;
                }
                case TRANSACTION_onStateChanged:
                {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Booleans travel as ints; any nonzero value reads as true, matching the 1 or
                    // 0 that Proxy writes.
                    _arg0 = (0 != data.readInt());
                    this.onStateChanged(_arg0);
                    return true;
                }
                default:
                {
                    // Codes not handled above fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements StepCallBack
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

            public void onStepUpdate(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTION);
                    _data.writeInt(count);
                    // The reply parcel is null because a one-way call returns without waiting, so
                    // nothing comes back from the receiver.
                    boolean _status = this.remote.transact(Stub.TRANSACTION_onStepUpdate, _data, null, FLAG_ONEWAY);//oneway 代表该接口是异步接口
                    // A false status means the call was not delivered; the call is then repeated
                    // on the default implementation if one is set.
                    if (!_status && StepCallBack.Stub.getDefaultImpl() != null) {
                        StepCallBack.Stub.getDefaultImpl().onStepUpdate(count);
                    }
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            public void onStateChanged(boolean activated) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTION);
                    _data.writeInt(((activated) ? (1) : (0)));
                    boolean _status = this.remote.transact(Stub.TRANSACTION_onStateChanged, _data, null, FLAG_ONEWAY);
                    if (!_status && StepCallBack.Stub.getDefaultImpl() != null) {
                        StepCallBack.Stub.getDefaultImpl().onStateChanged(activated);
                    }
                }
                finally {
                    _data.recycle();
                }
            }

            /**
             * Public and static, so one default is shared by every proxy of this interface.
             */
            public static StepCallBack sDefaultImpl;

        }
    }

}
