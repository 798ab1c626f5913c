/*
 * Builds the AdMob ad request used by the app, marking a fixed set of devices as test devices.
 */
package com.ixvevo.bucketlist.utils;

import com.google.android.gms.ads.AdRequest;

public class AdmobUtils {

    public static AdRequest createAdRequest() {
        // Each call returns a new request, and the seven listed device IDs receive test ads rather
        // than live ones.
        return new AdRequest.Builder()
                .addTestDevice("190820E1F17AC9A4B9EF5A7ADC32BF19")
                .addTestDevice("191ED9C5A82BCD075CC71FE4692CBAC8")
                .addTestDevice("D0FEB0E5FE9CB0D17EA44DD2474AB45A")
                .addTestDevice("B1462E2D03E45AF3D13BCCCD71DEC4BF")
                .addTestDevice("3E3CBA5F26841AFA83A13C42B19F17AC")
                .addTestDevice("C05BDEB824E95C64F9800A32CA4938F3")
                .addTestDevice("ACB371120A71F6ACF21A923916BDCC8F")
                .build();
    }
}
