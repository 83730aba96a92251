package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Which motion sensors the device has (the 4D wallpaper prefers the gyroscope, else the accelerometer). */
public class SensorAvailability {
    private final SensorManager sensorManager;

    public SensorAvailability(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public boolean hasGyroscope() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    public boolean hasAccelerometer() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
