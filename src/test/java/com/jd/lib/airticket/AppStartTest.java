/*
 * Robolectric tests that the application named in the manifest is the one the SDK singleton holds
 * after startup. They also check that the demo parcelable keeps its text, a two-element passenger
 * list and an inner generic pair through a parcel write and read.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appBootsFromManifestAndRunsHostSetup() {
        DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
        // assertSame demands the very same instance, not an equal one.
        assertSame(app, JdSdk.getInstance().getApplication());
    }

    @Test
    public void demoParcelableSurvivesParcelRoundTrip() {
        DemoClass.DemoParcelableClass in = new DemoClass.DemoParcelableClass();
        in.description = "two passengers";
        in.passengers = new ArrayList<>();
        in.passengers.add(new DemoClass.DemoParcelableClass.Passenger());
        in.passengers.add(new DemoClass.DemoParcelableClass.Passenger());
        in.pair = in.new Pair<>();
        in.pair.key = "seat";
        in.pair.value = 7;
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        DemoClass.DemoParcelableClass out = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        // Hands the parcel back to the pool once it has been read.
        parcel.recycle();
        assertEquals("two passengers", out.description);
        assertEquals(2, out.passengers.size());
        // Checks that the element type survives the read, not only the count.
        assertTrue(out.passengers.get(1) instanceof DemoClass.DemoParcelableClass.Passenger);
        assertEquals("seat", out.pair.key);
        assertEquals(Integer.valueOf(7), out.pair.value);
    }
}
