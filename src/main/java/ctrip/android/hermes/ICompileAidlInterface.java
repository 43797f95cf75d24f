/*
 * Declares the completion callback that the compile service invokes across processes, in the usual
 * AIDL shape. The implementer extends Stub, whose onTransact unpacks incoming calls into
 * onHermesCompileDone. Proxy packs the same three arguments into a Parcel for whoever holds a
 * remote binder. asInterface returns the local object when the binder lives in the same process
 * and otherwise wraps it in a Proxy. Each method first asks ASMUtils for a dispatcher and, if one
 * exists, hands the call over.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.miderel.patchdispatcher.ASMUtils;

public interface ICompileAidlInterface extends IInterface {

	abstract class Stub extends Binder implements ICompileAidlInterface{

		private static final String DESCRIPTOR = "ctrip.android.hermes.ICompileAidlInterface";

		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this object, which
			// asInterface relies on.
			attachInterface(this, DESCRIPTOR);
		}

		public static ICompileAidlInterface asInterface(IBinder binder) {
			if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 1) != null) {
				// This method is static, so no instance is passed to the dispatcher.
				return (ICompileAidlInterface) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 1).accessFunc(1, new Object[]{binder},null);
			}
			if (binder == null)
				return null;
			// A binder from the same process yields the local object, so no parceling happens.
			IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (iInterface != null && iInterface instanceof ICompileAidlInterface) {
				return ((ICompileAidlInterface) iInterface);
			}
			return new Proxy(binder);
		}

        /**
         * Transaction code both sides must agree on; Proxy sends it and onTransact matches it.
         */
        static final int TRANSACTION_onHermesCompileDone = (IBinder.FIRST_CALL_TRANSACTION + 0);

		@Override
		public IBinder asBinder() {
			if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 2) != null) {
				return (IBinder) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 2).accessFunc(2, new Object[0], this);
			}
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 3) != null) {
				return (Boolean) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 3).accessFunc(3, new Object[]{code,data,reply,flags},this);
			}
			switch (code) {
			// Answers the framework's query for the interface descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onHermesCompileDone: {
				// Throws SecurityException if the caller wrote a different interface token.
				data.enforceInterface(DESCRIPTOR);
				// Reads in the exact order Proxy writes: string, then int, then long.
				String businessPath = data.readString();
				int type = data.readInt();
				long processTime = data.readLong();
				onHermesCompileDone(businessPath, type, processTime);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ICompileAidlInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 1) != null) {
					return (IBinder) ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 1).accessFunc(1, new Object[0], this);
				}
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 2) != null) {
					return (String) ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 2).accessFunc(2, new Object[0], this);
				}
				return DESCRIPTOR;
			}

			public void onHermesCompileDone(String businessPath, int type, long processTime) throws RemoteException {
				if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 3) != null) {
					ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 3).accessFunc(3, new Object[]{businessPath,type,processTime},this);
					return;
				}
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The write order must match the reads in onTransact.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(businessPath);
					data.writeInt(type);
					data.writeLong(processTime);
					// Flag 0 makes the call wait for the reply, so readException rethrows any
					// exception the remote side wrote.
					mRemote.transact(Stub.TRANSACTION_onHermesCompileDone, data, reply, 0);
					reply.readException();
				} finally {
					// Both parcels are recycled even if the transaction throws.
					reply.recycle();
					data.recycle();
				}
			}
		}

	}

	/**
	 * Receives the path, a result code and the elapsed milliseconds, as sent by the compile
	 * service.
	 */
	void onHermesCompileDone(String businessPath, int type, long processTime) throws RemoteException;
}
