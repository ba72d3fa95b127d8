/*
 * Checks the events the SDK posts for a rewarded fetch, show and click, the ReportLimiter rules,
 * and that an ad handling its own impression has none posted. All events leave in order through
 * ServerClient's single network thread. So count posts an Error marker and waits for it before
 * counting, and by then every earlier event has arrived.
 */
package com.bribetra.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.config.manager.NetworkManager;
import com.bribetra.sdk.facade.RewardedAdFacade;
import com.bribetra.sdk.mediation.MediationAd;
import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.model.ReportType;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.model.mediation.EventType;
import com.bribetra.sdk.model.mediation.SessionInfo;
import com.bribetra.sdk.util.ErrorReportingHelper;
import com.bribetra.sdk.util.ReportLimiter;
import com.facebook.ads.AudienceNetworkActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;


public class EventsTest extends SdkTestCase {

    /**
     * Events are posted in order: once this report arrives, every earlier event has.
     */
    private int count(String type) throws Exception {
        // A null exception is allowed and is sent as the text null.
        ErrorReportingHelper.report("marker", null);
        this.server.awaitEvent("Error");
        int count = 0;
        for (JSONObject event : this.server.events) {
            count += type.equals(event.getString("type")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void fetchShowAndClickAreReported() throws Exception {
        // The fetch posts a fill-rate event for the rewarded placement, and a loading-status event
        // that maps each network name to its state, here LOADED.
        this.fetchAndWait();
        assertEquals("rewarded", this.server.awaitEvent("FillRateEvent").getString("placement"));
        JSONObject status = this.server.awaitEvent("LoadingStatusEvent");
        assertEquals("LOADED", status.getJSONObject("networkStatuses").getString("Facebook"));

        // Showing posts an impression that names the adapter that served the ad.
        RewardedAdFacade.getInstance().show(this.activity);
        assertEquals("Facebook", this.server.awaitEvent("ImpressionEvent").getString("adapterName"));

        // Builds the full-screen ad activity and clicks the first child of its content view, as a
        // user tap would, and a click event must follow.
        AudienceNetworkActivity adActivity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
        ((ViewGroup) adActivity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("Facebook", this.server.awaitEvent("ClickEvent").getString("adapterName"));
    }

    @Test
    public void aSecondFetchWithinTheIntervalIsNotReported() throws Exception {
        // The second fetch is inside ReportLimiter's one-hour interval, so the ad reloads but no
        // second fill-rate event is posted.
        this.fetchAndWait();
        RewardedAdFacade.getInstance().show(this.activity);
        this.fetchAndWait();
        assertTrue(RewardedAdFacade.getInstance().isReady(this.activity));
        assertEquals(1, this.count("FillRateEvent"));
    }

    @Test
    public void networksAreWaitingWhenTheMediationDoesNotRun() throws Exception {
        // With the network disabled, the loading-status event reports setup as incomplete and the
        // network as WAITING.
        NetworkManager.getInstance().disableNetwork("Facebook");
        this.fetchAndWait();
        JSONObject status = this.server.awaitEvent("LoadingStatusEvent");
        assertFalse(status.getBoolean("setupCompleted"));
        assertEquals("WAITING", status.getJSONObject("networkStatuses").getString("Facebook"));
    }

    @Test
    public void limiterNeedsAConfigAndAnInterval() throws Exception {
        AppConfig config = AppConfig.fromJson(config(1, "x"));
        ReportLimiter limiter = ReportLimiter.getInstance();
        // A null config always refuses. After FillRate is marked, it is refused within the hour,
        // while LoadingStatus, a separate key, still passes.
        assertFalse(limiter.shouldReport(null, ReportType.FillRate, config.rewarded));
        assertTrue(limiter.shouldReport(config, ReportType.FillRate, config.rewarded));

        limiter.markObserved(ReportType.FillRate, config.rewarded);
        assertFalse(limiter.shouldReport(config, ReportType.FillRate, config.rewarded));
        assertTrue(limiter.shouldReport(config, ReportType.LoadingStatus, config.rewarded));
    }

    @Test
    public void anAdThatTracksItsImpressionSendsNone() throws Exception {
        // An ad that claims every event type as its own and has no adapter.
        MediationAd selfTracking = new MediationAd() {
            @Override
            public boolean handlesEvent(EventType type) {
                return true;
            }

            @Override
            public MediationAdapter getAdapter() {
                return null;
            }
        };
        // Tracking an impression for this ad must post no impression event.
        new EventTracker(new SessionInfo()).trackImpressionOnce(true, true, selfTracking, null, null);
        assertEquals(0, this.count("ImpressionEvent"));
    }

}
