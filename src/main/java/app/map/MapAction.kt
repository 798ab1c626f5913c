/*
 * Events sent by the map view model: two failures and camera moves.
 */
package app.map

sealed class MapAction {
    data object LoadBucketsFailed : MapAction()
    data object UpdateLocationFailed : MapAction()
    data class UpdateCameraLocation(val lat: Double, val long: Double) : MapAction()
}
