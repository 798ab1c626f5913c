// Stand-in for Google Maps (play-services-maps as the app calls it; a map needs Google Play services):
// camera positions and updates only, for the stand-in map composable.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
