/* Stand-in for Adjust's SDK, whose service can't be reached here: keeps the event tokens it tracks. */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<String> TRACKED = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event.eventToken);
    }
}
