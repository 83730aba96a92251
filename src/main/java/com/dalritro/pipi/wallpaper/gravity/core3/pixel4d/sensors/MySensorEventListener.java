package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A motion sensor source of the 4D (gravity) wallpaper: subclasses add their sensors to {@link #sensorList} and
 * keep the latest readings; {@link #getTilt()} gives the device's tilt as x / y in -1..1 for the layers' parallax.
 */
public abstract class MySensorEventListener implements SensorEventListener {

    public enum TYPE { ACCELEROMETER, GYROSCOPE }

    protected final SensorManager sensorManager;
    protected final Context context;
    protected final TYPE type;
    protected final List<Sensor> sensorList = new ArrayList<>();
    protected final float[] mValuesAccelerometer = new float[3];
    protected final float[] mValuesGyroscope = new float[3];
    private boolean started;

    public MySensorEventListener(SensorManager sensorManager, Context context, TYPE type) {
        this.sensorManager = sensorManager;
        this.context = context;
        this.type = type;
    }

    public void start() {
        if (started || sensorManager == null) return;
        for (Sensor sensor : sensorList) {
            if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        started = true;
    }

    public void stop() {
        if (!started || sensorManager == null) return;
        sensorManager.unregisterListener(this);
        started = false;
    }

    /** The tilt as {x, y}, each in -1..1. */
    public float[] getTilt() {
        if (type == TYPE.GYROSCOPE) {
            return new float[]{clamp(mValuesGyroscope[1]), clamp(mValuesGyroscope[0])};
        }
        return new float[]{clamp(-mValuesAccelerometer[0] / SensorManager.GRAVITY_EARTH),
                clamp(mValuesAccelerometer[1] / SensorManager.GRAVITY_EARTH - 0.5f)};
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public abstract void onSensorChanged(SensorEvent event);
}
