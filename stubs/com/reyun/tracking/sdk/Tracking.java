/* Stand-in for ReYun's tracking SDK, whose service can't be reached here: keeps what it receives. */
package com.reyun.tracking.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Tracking {
    public static final List<String> RECEIVED = new ArrayList<>();

    public static void setEvent(String eventName) {
        RECEIVED.add("event " + eventName);
    }

    public static void setRegisterWithAccountID(String accountId) {
        RECEIVED.add("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        RECEIVED.add("payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }
}
