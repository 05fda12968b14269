package com.facebook.ads;

/** Stand-in for the ad SDK's ad type: only what StartActivity uses. No ad service is reached. */
public interface Ad
{
}
