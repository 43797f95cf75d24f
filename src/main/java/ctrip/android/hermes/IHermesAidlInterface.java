/*
 * Defines a Binder call contract for driving compile tasks by business path, and implements both
 * ends of it. Proxy runs in the caller: it writes the interface token and arguments into a Parcel,
 * sends them with a fixed transaction code, then rethrows any remote exception and reads the
 * result. Stub runs in the service: onTransact matches the code, checks the token, reads the
 * arguments in the same order and calls the matching abstract method. asInterface chooses between
 * the local object and a Proxy. Every method first asks ASMUtils.getInterface for a handler under
 * its key and index and, when one exists, hands the call to it instead of running its own body.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.miderel.patchdispatcher.ASMUtils;

public interface IHermesAidlInterface extends IInterface {
    void exitCompileProcess() throws RemoteException;

    /**
     * The callback is sent as its binder, and Stub.onTransact turns it back into an
     * ICompileAidlInterface on the service side, so a null callback arrives as null.
     */
    void registerCompileDone(ICompileAidlInterface iCompileAidlInterface) throws RemoteException;

    void removeCompileTask(String businessPath) throws RemoteException;

    void resetBusinessWorkSpace(String businessPath) throws RemoteException;

    /**
     * The boolean result crosses the process boundary as an int, 1 for true and 0 for false;
     * onTransact writes it and the Proxy reads it back.
     */
    boolean runCompileTask(String businessPath) throws RemoteException;

    void stopAllTaskAndProcess() throws RemoteException;

    void stopCompileTaskAndProcess(String businessPath) throws RemoteException;

    void unregisterCompileDone() throws RemoteException;

    public static abstract class Stub extends Binder implements IHermesAidlInterface {
        /**
         * This descriptor text must be identical on both ends. The Proxy writes it as the
         * interface token, onTransact checks it with enforceInterface and returns it for
         * INTERFACE_TRANSACTION, and the constructor and asInterface use it to find the local
         * object. The methods repeat it as a literal, so a change has to touch every copy.
         */
        private static final String DESCRIPTOR = "ctrip.android.hermes.IHermesAidlInterface";
        /**
         * These codes are the wire contract shared by onTransact and the Proxy's transact calls.
         */
        static final int TRANSACTION_exitCompileProcess = 7;
        /**
         * The codes run from 1 to 8 with no gaps or repeats, and onTransact dispatches on the same
         * names. Renumbering one stays consistent only if client and service are built from the
         * same source.
         */
        static final int TRANSACTION_registerCompileDone = 1;
        static final int TRANSACTION_removeCompileTask = 4;
        static final int TRANSACTION_resetBusinessWorkSpace = 8;
        static final int TRANSACTION_runCompileTask = 3;
        static final int TRANSACTION_stopAllTaskAndProcess = 6;
        static final int TRANSACTION_stopCompileTaskAndProcess = 5;
        static final int TRANSACTION_unregisterCompileDone = 2;

        /**
         * Registering this object under the descriptor lets queryLocalInterface return it, which
         * is how asInterface detects a same-process caller and skips marshalling.
         */
        public Stub() {
            attachInterface(this, "ctrip.android.hermes.IHermesAidlInterface");
        }

        public static IHermesAidlInterface asInterface(IBinder iBinder) {
            // When a handler is registered under this key and index 1, it receives the binder and
            // produces the result; because the call is static, null is passed as the receiver.
            if (ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 1) != null) {
                return (IHermesAidlInterface) ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 1).accessFunc(1, new Object[]{iBinder}, (Object) null);
            } else if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("ctrip.android.hermes.IHermesAidlInterface");
                // A binder from another process has no local interface, so it is wrapped in a
                // Proxy. A local object of the right type is returned directly, and calls on it
                // run as plain method calls without Parcel copying.
                if (localInterface == null || !(localInterface instanceof IHermesAidlInterface)) {
                    return new Proxy(iBinder);
                }
                return (IHermesAidlInterface) localInterface;
            }
        }

        public IBinder asBinder() {
            return ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 2) != null ? (IBinder) ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 2).accessFunc(2, new Object[0], this) : this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // If a handler exists for index 3, the code and flags are boxed and the whole
            // transaction is delegated to it; its Boolean is unboxed as the return value.
            if (ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 3) != null) {
                return ((Boolean) ASMUtils.getInterface("88a1236a355f2f867d791e5288c2b682", 3).accessFunc(3, new Object[]{new Integer(code), data, reply, new Integer(flags)}, (Object) this)).booleanValue();
            }
            // INTERFACE_TRANSACTION is answered with the descriptor and does not check a token;
            // every other code does.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_registerCompileDone:
                        // enforceInterface throws SecurityException when the token written by the
                        // caller differs from the descriptor, so a mismatched client never reaches
                        // the implementation.
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        registerCompileDone(ICompileAidlInterface.Stub.asInterface(data.readStrongBinder()));
                        // writeNoException must come before any result so the Proxy's
                        // readException finds the success marker at the start of the reply.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unregisterCompileDone:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        unregisterCompileDone();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_runCompileTask:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        boolean accepted = runCompileTask(data.readString());
                        reply.writeNoException();
                        // The result is written after the no-exception marker, matching the order
                        // the Proxy reads them: readException first, then readInt.
                        reply.writeInt(accepted ? 1 : 0);
                        return true;
                    case TRANSACTION_removeCompileTask:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        removeCompileTask(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_stopCompileTaskAndProcess:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        stopCompileTaskAndProcess(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_stopAllTaskAndProcess:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        stopAllTaskAndProcess();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_exitCompileProcess:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        exitCompileProcess();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_resetBusinessWorkSpace:
                        data.enforceInterface("ctrip.android.hermes.IHermesAidlInterface");
                        resetBusinessWorkSpace(data.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 8 go to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("ctrip.android.hermes.IHermesAidlInterface");
                return true;
            }
        }

        /**
         * Client-side implementation used when the service lives in another process; mRemote is
         * the binder it was built with and the only state it holds.
         */
        private static class Proxy implements IHermesAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 1) != null ? (IBinder) ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 1).accessFunc(1, new Object[0], this) : this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 2) != null ? (String) ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 2).accessFunc(2, new Object[0], this) : "ctrip.android.hermes.IHermesAidlInterface";
            }

            public void registerCompileDone(ICompileAidlInterface iCompileAidlInterface) throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 3) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 3).accessFunc(3, new Object[]{iCompileAidlInterface}, this);
                    return;
                }
                // Each call takes a data and a reply Parcel from the pool, and the finally block
                // returns both even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    // A null callback is written as a null binder rather than skipped, so the
                    // service still reads one binder slot.
                    data.writeStrongBinder(iCompileAidlInterface != null ? iCompileAidlInterface.asBinder() : null);
                    // Flags 0 makes this a synchronous call, so transact returns only after the
                    // service has filled the reply.
                    this.mRemote.transact(Stub.TRANSACTION_registerCompileDone, data, reply, 0);
                    // Rethrows an exception that the service side recorded in the reply; otherwise
                    // it just consumes the success marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterCompileDone() throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 4) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 4).accessFunc(4, new Object[0], this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    this.mRemote.transact(Stub.TRANSACTION_unregisterCompileDone, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean runCompileTask(String str) throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 5) != null) {
                    return ((Boolean) ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 5).accessFunc(5, new Object[]{str}, this)).booleanValue();
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    // The string is the only argument, so onTransact reads it with a single
                    // readString; the order of writes and reads must stay identical on both sides.
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_runCompileTask, data, reply, 0);
                    reply.readException();
                    // Matches the 1 or 0 written by onTransact for this code.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeCompileTask(String str) throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 6) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 6).accessFunc(6, new Object[]{str}, this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_removeCompileTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stopCompileTaskAndProcess(String str) throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 7) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 7).accessFunc(7, new Object[]{str}, this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_stopCompileTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Carries no arguments: only the token is written, and the service replies with just
             * the success marker.
             */
            public void stopAllTaskAndProcess() throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 8) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 8).accessFunc(8, new Object[0], this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    this.mRemote.transact(Stub.TRANSACTION_stopAllTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void exitCompileProcess() throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 9) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 9).accessFunc(9, new Object[0], this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    this.mRemote.transact(Stub.TRANSACTION_exitCompileProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Follows the same sequence as removeCompileTask but with code 8, so on the wire the
             * two differ only by transaction code.
             */
            public void resetBusinessWorkSpace(String str) throws RemoteException {
                if (ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 10) != null) {
                    ASMUtils.getInterface("9b63766b6ed8285fd72e9bde12008cae", 10).accessFunc(10, new Object[]{str}, this);
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ctrip.android.hermes.IHermesAidlInterface");
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_resetBusinessWorkSpace, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
