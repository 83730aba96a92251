package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

/**
 * Gyroscope source of the 4D wallpaper: the rotation rates are integrated into a tilt angle (radians) that slowly
 * settles back to rest, so the layers move with the device and return to the centre.
 */
public class GyroscopeListener extends MySensorEventListener {
    private long lastTimestamp;

    public GyroscopeListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context, TYPE.GYROSCOPE);
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1e9f;
            for (int i = 0; i < 3; i++) {
                mValuesGyroscope[i] = (mValuesGyroscope[i] + event.values[i] * dt) * 0.98f;
            }
        }
        lastTimestamp = event.timestamp;
    }
}
