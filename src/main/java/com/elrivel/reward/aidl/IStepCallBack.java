/*
 * Defines a one-way Binder callback that carries a step count and an on/off notify flag across
 * processes. Stub receives transactions and dispatches them to the implementer's stepChanged and
 * showNotify, while Proxy wraps a remote IBinder and writes the matching parcels. asInterface
 * chooses between the two. When a proxied call is not delivered, it falls back to a process-wide
 * default set through setDefaultImpl.
 */
package com.elrivel.reward.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStepCallBack extends IInterface {
    public abstract static class Stub extends Binder implements IStepCallBack {
        private static final String DESCRIPTOR = "com.elrivel.reward.aidl.IStepCallBack";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and both sides of a connection must be
         * built with the same values.
         */
        static final int TRANSACTION_stepChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_showNotify = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStepCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process, so same-process callers skip parceling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IStepCallBack)) {
                return (IStepCallBack)iin;
            }
            return new IStepCallBack.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_stepChanged: {
                    // enforceInterface checks that the caller wrote this descriptor as the token,
                    // so a parcel meant for another interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    this.stepChanged(data.readInt());
                    return true;
                }
                case TRANSACTION_showNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the proxy writes 1 or 0, and any non-zero value
                    // reads back as true.
                    boolean isStart = data.readInt() != 0;
                    this.showNotify(isStart);
                    return true;
                }
            }
            // Codes not handled here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements IStepCallBack {
            public static IStepCallBack sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void stepChanged(int currentStep) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(currentStep);
                    // FLAG_ONEWAY makes transact return without waiting for the remote side, so no
                    // reply parcel is passed and remote exceptions never reach this caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stepChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    // When transact reports false, the call is handed to the default
                    // implementation if one is set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stepChanged(currentStep);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void showNotify(boolean isStart) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isStart ? 1 : 0);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_showNotify, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().showNotify(isStart);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }


        /**
         * Returns true only for the call that stores impl, so a caller can tell whether its
         * implementation took effect; the static field is shared by every proxy of this interface.
         */
        public static boolean setDefaultImpl(IStepCallBack impl) {
            // Only the first non-null implementation is kept
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IStepCallBack getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void stepChanged(int currentStep) throws android.os.RemoteException;

    public void showNotify(boolean isStart) throws RemoteException;

    /**
     * Does nothing and returns no binder, so it can be passed to setDefaultImpl.
     */
    class Default implements IStepCallBack {
        public void stepChanged(int currentStep) throws android.os.RemoteException {
        }
        public void showNotify(boolean isStart) throws RemoteException {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }


}
