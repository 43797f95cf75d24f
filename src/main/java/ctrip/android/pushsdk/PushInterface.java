/*
 * Defines a Binder IPC contract for six push setup calls, with two halves: Stub, which a service
 * subclasses to receive calls, and Proxy, which a client gets from Stub.asInterface to send them.
 * A Proxy method writes the interface token and its arguments into a Parcel, sends it through the
 * remote IBinder with a transaction code, and rethrows any exception the reply carries.
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * matching abstract method. Every Stub and Proxy method first asks ASMUtils.getInterface for a
 * handler under its own key and index; if one exists, the call goes to its accessFunc and the rest
 * of the body is skipped.
 */
package ctrip.android.pushsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * All six methods are declared to throw RemoteException because the Proxy implementation forwards
 * each of them across processes.
 */
public interface PushInterface extends IInterface{
	void setServerConfig(String serverAddress, int port) throws RemoteException ;
	void registerApp(String appid) throws RemoteException ;
	void enableLog(boolean isEnable) throws RemoteException ;
	void setEnv(int envType, String sub, String fws, String fat) throws RemoteException ;
	void reportApp(String version, String publishSource) throws RemoteException ;
	void registerNotification(String appid, String content, String needActivity) throws RemoteException ;
	
	/**
	 * Receiving side: a concrete subclass supplies the six methods, and incoming transactions
	 * reach onTransact, which decodes them and calls those methods on this object.
	 */
	static abstract class Stub extends Binder implements PushInterface{
        /**
         * The same text appears as a literal in attachInterface, queryLocalInterface,
         * enforceInterface and writeInterfaceToken, and those places do not read this field, so
         * renaming the interface means changing every copy or senders and receivers stop matching.
         */
        private static final String DESCRIPTOR = "ctrip.android.pushsdk.PushInterface";
        /**
         * The case labels in onTransact and the codes passed to transact in Proxy.
         */
        static final int TRANSACTION_setServerConfig = 1;
        static final int TRANSACTION_registerApp = 2;
        static final int TRANSACTION_enableLog = 3;
        static final int TRANSACTION_setEnv = 4;
        static final int TRANSACTION_reportApp = 5;
        static final int TRANSACTION_registerNotification = 6;

        public Stub()
        {
            // Registering this object under the descriptor makes queryLocalInterface on it return
            // itself, which lets asInterface hand back this object within one process instead of a
            // Proxy.
            attachInterface(this, "ctrip.android.pushsdk.PushInterface");
        }

        /**
         * Returns null for a null binder. For a binder whose local interface is a PushInterface,
         * it returns that object directly, so calls skip parceling. For any other binder it wraps
         * the binder in a new Proxy, creating a fresh one on each call.
         */
        public static PushInterface asInterface(IBinder ibinder)
        {
            // A handler registered for index 1 replaces the whole lookup below, including the null
            // check; the binder is its only argument, and the target is null because the method is
            // static.
            if (ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 1) != null) {
				return (PushInterface) ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 1).accessFunc(1, new Object[]{ibinder}, null);
			}
			
			if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("ctrip.android.pushsdk.PushInterface");
            if (iinterface != null && (iinterface instanceof PushInterface))
                return (PushInterface)iinterface;
            else
                return new Proxy(ibinder);
        }

        /**
         * Stub is itself the Binder, so it returns this unless a handler under index 2 supplies
         * the binder.
         */
        public IBinder asBinder()
        {
            if (ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 2) != null) {
				return (IBinder) ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 2).accessFunc(2, new Object[]{}, this);
			}
			return this;
        }

        /**
         * The parameters are the transaction code, the incoming data, the reply and the flags. It
         * returns true for the six codes and for the interface query, and hands any other code to
         * Binder.onTransact.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
        	if (ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 3) != null) {
				// The int arguments are boxed into Integer for the handler's Object array, and the
				// handler's result must be a Boolean or the cast throws.
				return ((Boolean) ASMUtils.getInterface("1ef696055c620701b600339923fabd6a", 3).accessFunc(3, new Object[]{new Integer(i), parcel, parcel1, new Integer(j)}, this)).booleanValue();
			}
			
			switch (i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            case TRANSACTION_setServerConfig:
                // Throws SecurityException when the caller's token differs from the descriptor, so
                // a parcel written for another interface is rejected before any argument is read.
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                // Reads must follow the Proxy write order, string then int, or the values are
                // misread.
                String serverAddress = parcel.readString();
                int port = parcel.readInt();
                setServerConfig(serverAddress, port);
                // Reached only when setServerConfig returned without throwing; it marks the reply
                // as successful so the Proxy's readException returns quietly.
                parcel1.writeNoException();
                return true;

            case TRANSACTION_registerApp:
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                String appid = parcel.readString();
                registerApp(appid);
                parcel1.writeNoException();
                return true;

            case TRANSACTION_enableLog:
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                // Booleans travel as ints: Proxy writes 1 for true and 0 for false, and here any
                // nonzero value reads as true.
                boolean isEnable = parcel.readInt() != 0;
                enableLog(isEnable);
                parcel1.writeNoException();
                return true;

            case TRANSACTION_setEnv:
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                // setEnv arrives as an int followed by three strings, read in exactly that order.
                int envType = parcel.readInt();
                String sub = parcel.readString();
                String fws = parcel.readString();
                String fat = parcel.readString();
                setEnv(envType, sub, fws, fat);
                parcel1.writeNoException();
                return true;

            case TRANSACTION_reportApp:
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                String version = parcel.readString();
                String publishSource = parcel.readString();
                reportApp(version, publishSource);
                parcel1.writeNoException();
                return true;

            case TRANSACTION_registerNotification:
                parcel.enforceInterface("ctrip.android.pushsdk.PushInterface");
                // Named differently from appid because all case labels share one block scope, so
                // declaring appid again would not compile.
                String notificationAppid = parcel.readString();
                String content = parcel.readString();
                String needActivity = parcel.readString();
                registerNotification(notificationAppid, content, needActivity);
                parcel1.writeNoException();
                return true;

            // Answers with the descriptor and enforces no token.
            case INTERFACE_TRANSACTION:
                parcel1.writeString("ctrip.android.pushsdk.PushInterface");
                return true;
            }
        }

        /**
         * Sending side for a binder in another process: it holds the remote binder and turns each
         * call into a blocking transaction.
         */
        private static class Proxy
            implements PushInterface
        {

            /**
             * Set once by the constructor; every transaction goes through it, and asBinder returns
             * it.
             */
            private IBinder mRemote;

            public IBinder asBinder()
            {
                if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 1) != null) {
    				return (IBinder) ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 1).accessFunc(1, new Object[]{}, this);
    			}
    			
    			return mRemote;
            }

            /**
             * Not declared by PushInterface; it returns the same descriptor the Stub checks.
             */
            public String getInterfaceDescriptor()
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 2) != null) {
    				return (String) ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 2).accessFunc(2, new Object[]{}, this);
    			}
    			
    			return "ctrip.android.pushsdk.PushInterface";
            }

            public void setServerConfig(String s, int i)
                throws RemoteException
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 3) != null) {
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 3).accessFunc(3, new Object[]{s, new Integer(i)}, this);
    				return;
    			}
    			
    			// Both parcels come from the pool and are returned in the finally block, so they
    			// are recycled even when transact or readException throws.
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    data.writeString(s);
                    data.writeInt(i);
                    // Flags 0 make the call wait until the Stub has filled the reply; a dead
                    // remote makes transact throw a RemoteException such as DeadObjectException.
                    mRemote.transact(TRANSACTION_setServerConfig, data, reply, 0);
                    // Rethrows on this side an exception that the Stub recorded in the reply, and
                    // returns normally after writeNoException.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerApp(String s)
                throws RemoteException
            {
                if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 4) != null) {
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 4).accessFunc(4, new Object[]{s}, this);
    				return;
    			}
    			
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    data.writeString(s);
                    mRemote.transact(TRANSACTION_registerApp, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void enableLog(boolean flag)
                throws RemoteException
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 5) != null) {
    				// The flag reaches the handler as a Byte of 1 or 0 rather than as a Boolean.
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 5).accessFunc(5, new Object[]{new Byte((byte)(flag ? 1 : 0))}, this);
    				return;
    			}
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    // Writes 1 for true and 0 for false, the int form the Stub reads back with a
                    // nonzero test.
                    data.writeInt(!flag ? 0 : 1);
                    mRemote.transact(TRANSACTION_enableLog, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setEnv(int i, String s, String s1, String s2)
                throws RemoteException
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 6) != null) {
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 6).accessFunc(6, new Object[]{new Integer(i), s, s1, s2}, this);
    				return;
    			}
    			
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    // The write order of an int and then three strings must match the reads in the
                    // TRANSACTION_setEnv case.
                    data.writeInt(i);
                    data.writeString(s);
                    data.writeString(s1);
                    data.writeString(s2);
                    mRemote.transact(TRANSACTION_setEnv, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void reportApp(String s, String s1)
                throws RemoteException
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 7) != null) {
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 7).accessFunc(7, new Object[]{s, s1}, this);
    				return;
    			}
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    // The two strings go in version then publishSource order, matching the reads
                    // in the TRANSACTION_reportApp case.
                    data.writeString(s);
                    data.writeString(s1);
                    mRemote.transact(TRANSACTION_reportApp, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerNotification(String s, String s1, String s2)
                throws RemoteException
            {
            	if (ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 8) != null) {
    				ASMUtils.getInterface("d34c47c491d1f17a44cf4275ea400f06", 8).accessFunc(8, new Object[]{s, s1, s2}, this);
    				return;
    			}
    			
    			Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("ctrip.android.pushsdk.PushInterface");
                    // The three strings must stay in the order the
                    // TRANSACTION_registerNotification case reads them: appid, content,
                    // needActivity.
                    data.writeString(s);
                    data.writeString(s1);
                    data.writeString(s2);
                    mRemote.transact(TRANSACTION_registerNotification, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Called from asInterface, which has already returned null for a null binder, so
             * mRemote is non-null on that path.
             */
            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }
        }


    }
}
