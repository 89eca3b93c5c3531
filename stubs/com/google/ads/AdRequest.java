/*
 * Stand-in for the old AdMob SDK's ad request; the SDK is not served and no ad is fetched.
 */
package com.google.ads;

public class AdRequest {
}
