/*
 * Notified by CarInfoResponseHandler after vehicles are saved; it passes true.
 */
package data;

/**
 * 车辆信息回调
 */
public interface VehicleInfoListener {
    public void onLoaded(Boolean fromApi);
}
