/*
 * Feeds hand-built Parcels to the PackageDataObserver and PackageStatsObserver stubs through
 * transact. Each test checks that the stub reads the interface token and then its arguments in
 * order before calling back. data writes the matching descriptor token first, and every callback
 * records its arguments in the shared calls list.
 */
package app.galdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageStats;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObserverTransactionsTest {
    private final List<Object> calls = new ArrayList<>();

    private static Parcel data(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Test
    public void dataObserverReadsPackageAndFlag() throws Exception {
        PackageDataObserver.Stub observer = new PackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                calls.add(packageName + " " + succeeded);
            }
        };
        Parcel data = data("android.content.pm.IPackageDataObserver");
        data.writeString("com.example.app");
        // Booleans travel as ints and any non-zero value reads as true, so 2 must arrive as true.
        data.writeInt(2);
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION, the stub's only method.
        observer.transact(1, data, Parcel.obtain(), 0);
        assertEquals(List.of("com.example.app true"), calls);

        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION needs no input data and replies with the descriptor string.
        observer.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        reply.setDataPosition(0);
        assertEquals("android.content.pm.IPackageDataObserver", reply.readString());
    }

    @Test
    public void statsObserverReadsOptionalStatsThenFlag() throws Exception {
        PackageStatsObserver.Stub observer = new PackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                calls.add(stats);
                calls.add(succeeded);
            }
        };
        PackageStats stats = new PackageStats("com.example.app");
        stats.codeSize = 4096;
        Parcel data = data("android.content.pm.IPackageStatsObserver");
        // Marker 1 means a PackageStats follows; the flag written after it is 0, which reads as
        // false.
        data.writeInt(1);
        stats.writeToParcel(data, 0);
        data.writeInt(0);
        observer.transact(1, data, Parcel.obtain(), 0);

        // Here marker 0 means no stats, so the callback gets null, and the flag 1 reads as true.
        Parcel empty = data("android.content.pm.IPackageStatsObserver");
        empty.writeInt(0);
        empty.writeInt(1);
        observer.transact(1, empty, Parcel.obtain(), 0);

        // The first transaction's stats and flag sit at indexes 0 and 1, and the second
        // transaction's at 2 and 3.
        assertEquals("com.example.app", ((PackageStats) calls.get(0)).packageName);
        assertEquals(4096, ((PackageStats) calls.get(0)).codeSize);
        assertEquals(false, calls.get(1));
        assertNull(calls.get(2));
        assertEquals(true, calls.get(3));
    }
}
