/*
 * Receives the result of a package data removal over Binder. Stub registers itself under the
 * IPackageDataObserver descriptor, unpacks an incoming call's package name and success flag, and
 * passes them to onRemoveCompleted, which a subclass implements. Descriptor queries are answered
 * with the same string, and any other code goes to Binder's default handling.
 */
package app.galdatra;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PackageDataObserver extends IInterface {
    /**
     * @param packageName the name of the package
     * @param succeeded   whether the operation succeeded or not
     */
    void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException;

    public static abstract class Stub extends Binder implements PackageDataObserver {
        public Stub() {
            // Binds this object to the descriptor, so local interface lookups and the
            // enforceInterface check in onTransact both match callers that use the same string.
            this.attachInterface(this, "android.content.pm.IPackageDataObserver");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case IBinder.FIRST_CALL_TRANSACTION:
                    data.enforceInterface("android.content.pm.IPackageDataObserver");
                    String pkgName = data.readString();
                    // The flag arrives as an int, and any nonzero value counts as success, not
                    // only 1.
                    boolean succeeded = data.readInt() != 0;
                    this.onRemoveCompleted(pkgName, succeeded);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Interface descriptor query
                    reply.writeString("android.content.pm.IPackageDataObserver");
                    return true;
                default:
                    break;
            }

            // Codes not handled above are passed to Binder's default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
