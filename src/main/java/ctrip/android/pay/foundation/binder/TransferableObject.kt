/*
 * Gives IBinder a base whose methods report an unnamed, inactive binder, so subclasses override
 * only what they need. Every method except shellCommand first asks ASMUtils for a handler keyed by
 * this class's string and the method's index, running from 1 for getInterfaceDescriptor to 9 for
 * unlinkToDeath, and returns that handler's result in place of its own. Without a handler, the
 * queries give null or false and the void methods do nothing.
 */
package ctrip.android.pay.foundation.binder

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.ShellCallback

import com.miderel.patchdispatcher.ASMUtils

import java.io.FileDescriptor
import java.io.FileOutputStream

abstract class TransferableObject : IBinder {
    override fun getInterfaceDescriptor(): String? {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 1) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 1).accessFunc(1, arrayOf(), this) as String?
        } else {
            return null
        }

    }

    /**
     * Without a handler, false reports the binder's process as unreachable, the same answer
     * isBinderAlive gives.
     */
    override fun pingBinder(): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 2) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 2).accessFunc(2, arrayOf(), this) as Boolean
        } else {
            return false
        }

    }

    override fun isBinderAlive(): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 3) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 3).accessFunc(3, arrayOf(), this) as Boolean
        } else {
            return false
        }

    }

    /**
     * A null result reports that no in-process object implements the descriptor.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 4) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 4).accessFunc(4, arrayOf(descriptor), this) as IInterface?
        } else {
            return null
        }

    }

    /**
     * The dump requests, indexes 5 and 6, write nothing to fd when no handler exists.
     */
    override fun dump(fd: FileDescriptor, args: Array<String>?) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 5) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 5).accessFunc(5, arrayOf(fd, args), this)
        } else {
        }

    }

    override fun dumpAsync(fd: FileDescriptor, args: Array<String>?) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 6) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 6).accessFunc(6, arrayOf(fd, args), this)
        } else {
        }

    }

    /**
     * Without a handler, no call is delivered: reply is left untouched and false reports the
     * transaction as not handled.
     */
    @Throws(RemoteException::class)
    override fun transact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 7) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 7).accessFunc(7, arrayOf(code, data, reply, flags), this) as Boolean
        } else {
            return false
        }

    }

    /**
     * Without a handler nothing records the recipient, so it is never notified, and unlinkToDeath
     * below answers false to match.
     */
    @Throws(RemoteException::class)
    override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 8) != null) {
            ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 8).accessFunc(8, arrayOf(recipient, flags), this)
        } else {
        }

    }

    override fun unlinkToDeath(recipient: IBinder.DeathRecipient, flags: Int): Boolean {
        if (ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 9) != null) {
            return ASMUtils.getInterface("6208886241d5f58f4246c3b68bc04b6d", 9).accessFunc(9, arrayOf(recipient, flags), this) as Boolean
        } else {
            return false
        }

    }

    /**
     * No shell commands are handled here: like a binder without its own handler it says so on the
     * error stream and reports result -1.
     */
    override fun shellCommand(input: FileDescriptor?, out: FileDescriptor?, err: FileDescriptor?, args: Array<String>?,
                              shellCallback: ShellCallback?, resultReceiver: ResultReceiver?) {
        // A null error descriptor skips the message, but the -1 result is still sent when a
        // receiver is given.
        if (err != null) {
            val stream = FileOutputStream(err)
            stream.write("No shell command implementation.\n".toByteArray())
            stream.flush()
        }
        resultReceiver?.send(-1, null)
    }

}
