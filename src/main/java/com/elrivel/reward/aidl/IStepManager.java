/*
 * Lets a client register an IStepCallBack with a step service over Binder. The proxy writes the
 * callback's binder into a one-way parcel. The stub turns the received binder back into an
 * IStepCallBack with IStepCallBack.Stub.asInterface before calling setStepCallBack. As a result,
 * the service gets a proxy when the processes differ and the original object when they are the
 * same.
 */
package com.elrivel.reward.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStepManager extends IInterface {
    void setStepCallBack(IStepCallBack iStepCallBack) throws RemoteException;

    abstract class Stub extends Binder implements IStepManager {
        private static final String DESCRIPTOR = "com.elrivel.reward.aidl.IStepManager";

        static final int TRANSACTION_setStepCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStepManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IStepManager)) {
                return (IStepManager)iin;
            }
            return new IStepManager.Stub.Proxy(binder);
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
                case TRANSACTION_setStepCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives null when the client passed null, and asInterface
                    // then returns null, so setStepCallBack receives null instead of a proxy.
                    this.setStepCallBack(IStepCallBack.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements IStepManager {
            public static IStepManager sDefaultImpl;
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

            public void setStepCallBack(IStepCallBack iStepCallBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent, not the object, so the service calls back through
                    // it; a null callback is written as a null binder.
                    _data.writeStrongBinder((((iStepCallBack != null)) ? (iStepCallBack.asBinder()) : (null)));
                    // Because the call is one-way, it returns before the service handles it, and
                    // failures on the service side are not reported here.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setStepCallBack, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    // The default implementation receives the original callback object, not its
                    // binder.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setStepCallBack(iStepCallBack);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }


        /**
         * Returns true only for the call that stores impl; the static field is shared by every
         * IStepManager proxy.
         */
        public static boolean setDefaultImpl(IStepManager impl) {
            // Only the first non-null implementation is kept
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IStepManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing and returns no binder, so it can be passed to setDefaultImpl.
     */
    class Default implements IStepManager {
        public void setStepCallBack(IStepCallBack iStepCallBack) throws android.os.RemoteException {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
