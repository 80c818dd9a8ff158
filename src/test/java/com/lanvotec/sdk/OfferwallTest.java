/*
 * Checks the SDK's Tapjoy and IronSource offerwalls under Robolectric: credits reach the listener
 * given to GetOfferwall, and closing a wall opened by ShowOfferwall reaches its close listener.
 * Each test launches through Host, then polls with Host.waitFor until setup shows, either through
 * IronSource availability or through the SDK's static offerwallPlacement field, read by
 * reflection. Each credit is followed by a Host.event call with the same network and amount.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.LanvotecApplication.OfferwallType;
import com.lanvotec.sdk.utils.DataUtils;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    @Test
    public void tapjoyCreditsAreTheGrowthSinceTheBaselineThatStartStores() throws Exception {
        // start's balance response has run once the same thread goes on to the placement, which
        // an earlier test in this JVM may have left set
        Host.sdkField("offerwallPlacement").set(null, null);
        Host.launch();
        Host.waitFor(() -> Host.sdkField("offerwallPlacement").get(null) != null);
        // Start stores the balance it read as the baseline, 0 here, so the 200 awarded next is
        // credited whole.
        assertEquals("0", DataUtils.getData("Tagjoy_Balance"));

        // an offer finished before the first GetOfferwall is credited
        Tapjoy.awardCurrency(200);
        List<Integer> credited = new ArrayList<Integer>();
        LanvotecApplication.GetOfferwall(OfferwallType.TAPJOY, credited::add);
        // Checked at once, with no waitFor, so the Tapjoy credit must reach the listener before
        // GetOfferwall returns.
        assertEquals(List.of(200), credited);
        Host.event("type=OW&name=tapjoy&value=200&am=200");
        // no growth since, nothing more
        LanvotecApplication.GetOfferwall(OfferwallType.TAPJOY, credited::add);
        assertEquals(List.of(200), credited);
    }

    @Test
    public void ironSourceCreditsReachTheListenerAndTheServer() throws Exception {
        Host.launch();
        Host.waitFor(IronSource::isOfferwallAvailable);
        IronSource.awardOfferwallCredits(25);
        List<Integer> credited = new ArrayList<Integer>();
        LanvotecApplication.GetOfferwall(OfferwallType.IRONSOURCE, credited::add);
        // IronSource credits arrive later, so the test polls until the listener has been called.
        Host.waitFor(() -> !credited.isEmpty());
        assertEquals(List.of(25), credited);
        Host.event("type=OW&name=ironsource&value=25&am=25");
    }

    @Test
    public void closingEitherOfferwallReachesItsListener() throws Exception {
        Host.launch();
        // Both walls must be ready before showing: IronSource must report an offerwall, and the
        // Tapjoy placement must be created with its content loaded.
        Host.waitFor(() -> IronSource.isOfferwallAvailable() && Host.sdkField("offerwallPlacement").get(null) != null
                && ((TJPlacement) Host.sdkField("offerwallPlacement").get(null)).isContentReady());
        List<String> closed = new ArrayList<String>();
        LanvotecApplication.ShowOfferwall(OfferwallType.TAPJOY, () -> closed.add("tapjoy"));
        LanvotecApplication.ShowOfferwall(OfferwallType.IRONSOURCE, () -> closed.add("ironsource"));
        Host.waitFor(() -> closed.size() == 2);
        // containsAll is used because the two close listeners may run in either order.
        assertTrue(closed.containsAll(List.of("tapjoy", "ironsource")));
        // the Tapjoy content is asked for again, to show the next time
        Host.waitFor(() -> ((TJPlacement) Host.sdkField("offerwallPlacement").get(null)).isContentReady());
    }
}
