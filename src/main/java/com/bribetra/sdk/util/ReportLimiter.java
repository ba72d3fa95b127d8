/*
 * Throttles state reports per report type and placement. A process-wide singleton keeps, in memory
 * only, the last time each pair was marked. shouldReport allows a report when a config exists and
 * that pair has no mark younger than the interval. Only markObserved starts the interval, because
 * shouldReport records nothing.
 */
package com.bribetra.sdk.util;

import com.bribetra.sdk.model.ReportType;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.model.config.Placement;

import java.util.HashMap;
import java.util.Map;

/**
 * Limite les rapports d'état : aucun sans configuration, et pas deux fois le même type pour le même
 * placement dans l'intervalle.
 */
public final class ReportLimiter {

    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    public static final long INTERVAL_MS = 60 * 60 * 1000L;

    private static ReportLimiter instance = null;

    private final Map<String, Long> lastObserved = new HashMap<String, Long>();

    public static synchronized ReportLimiter getInstance() {
        if (ReportLimiter.instance == null) {
            ReportLimiter.instance = new ReportLimiter();
        }
        return ReportLimiter.instance;
    }

    public synchronized boolean shouldReport(AppConfig config, ReportType type, Placement placement) {
        if (config == null) {
            return false;
        }
        // The key is the type and the placement id joined by a slash, so FillRate and
        // LoadingStatus for one placement are tracked apart.
        Long last = this.lastObserved.get(type + "/" + placement.id);
        // If a pair was marked at t, a check at t + 3,599,999 ms refuses and one at t + 3,600,000
        // ms allows.
        return last == null || System.currentTimeMillis() - last >= ReportLimiter.INTERVAL_MS;
    }

    public synchronized void markObserved(ReportType type, Placement placement) {
        this.lastObserved.put(type + "/" + placement.id, System.currentTimeMillis());
    }

}
