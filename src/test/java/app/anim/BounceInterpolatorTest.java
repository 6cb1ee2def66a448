/*
 * Fixes the shape of BounceInterpolator's curve: it starts at 0, a first arc peaks at 0.6 at
 * t=0.125 and comes back to 0 at t=0.4, a second arc peaks at 0.3 at t=0.625, and it ends at 0.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BounceInterpolatorTest {
    @Test
    public void twoArcsPeakingAtPointSixAndPointThree() {
        BounceInterpolator interpolator = new BounceInterpolator();
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-4);
        assertEquals(0.6f, interpolator.getInterpolation(0.125f), 1e-4);
        assertEquals(0f, interpolator.getInterpolation(0.4f), 1e-4);
        assertEquals(0.3f, interpolator.getInterpolation(0.625f), 1e-4);
        assertEquals(0f, interpolator.getInterpolation(1f), 1e-4);
    }
}
