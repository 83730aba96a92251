/*
 * Copies each accelerometer reading into the inherited mValuesAccelerometer buffer, for events
 * whose sensor type is the accelerometer.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

/**
 * 加速度传感器检测
 * 通过 {@link SensorEvent} 的 getType 类型来判断
 */
public class AccelerometerListener extends MySensorEventListener {

    /**
     * Adds the device's default accelerometer to the inherited sensor list, so the base class can
     * register for it.
     */
    public AccelerometerListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context, TYPE.ACCELEROMETER);
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        event.sensor.getMaximumRange();
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies only as many values as the buffer holds; a longer event array is cut short,
            // and a shorter one makes arraycopy throw.
            System.arraycopy(event.values, 0, mValuesAccelerometer, 0, mValuesAccelerometer.length);
        }
    }
}
