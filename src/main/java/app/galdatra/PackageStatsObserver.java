/*
 * Receives package size statistics over Binder. Stub registers under the IPackageStatsObserver
 * descriptor, rebuilds an optional PackageStats and a success flag from the incoming parcel, and
 * passes them to the subclass's onGetStatsCompleted. Descriptor queries get the same string back,
 * and other codes go to Binder's default handling.
 */
package app.galdatra;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PackageStatsObserver extends IInterface {
    /**
     * @param pStats    statistics of the package; may be null.
     * @param succeeded whether the operation succeeded or not
     */
    void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException;

    public static abstract class Stub extends Binder implements PackageStatsObserver {
        public Stub() {
            this.attachInterface(this, "android.content.pm.IPackageStatsObserver");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case IBinder.FIRST_CALL_TRANSACTION:
                    data.enforceInterface("android.content.pm.IPackageStatsObserver");
                    PackageStats pstats;
                    // The leading int marks whether a PackageStats follows. With 0, none was
                    // written, so pstats stays null and the next int is read as the flag. With a
                    // nonzero value, the stats object is read in place.
                    if (data.readInt() != 0) {
                        pstats = PackageStats.CREATOR.createFromParcel(data);
                    } else {
                        pstats = null;
                    }

                    // This read must come after the stats block, because parcel fields are read in
                    // the order the sender wrote them. Reading it earlier would consume the marker
                    // or a stats field instead.
                    boolean succeeded = data.readInt() != 0;
                    this.onGetStatsCompleted(pstats, succeeded);
                    return true;
                // The reply lets a caller check which interface this binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    // Interface descriptor query
                    reply.writeString("android.content.pm.IPackageStatsObserver");
                    return true;
                default:
                    break;
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
