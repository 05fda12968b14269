package com.facebook.ads;

/** Stand-in for the ad SDK's settings. No ad service is reached, so test devices change nothing. */
public class AdSettings
{
    public static void addTestDevice(String deviceHash)
    {
    }
}
