/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): it calls no network and serves no ad.
 * It records the test devices that the app registers.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static boolean isTestDevice(String deviceIdHash) {
        return testDevices.contains(deviceIdHash);
    }
}
