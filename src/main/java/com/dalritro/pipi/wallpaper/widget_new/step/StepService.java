/*
 * A background Android service that counts steps and keeps the day's total in storage for a
 * widget. onCreate loads today's saved count, registers a broadcast receiver, chooses a sensor on
 * a worker thread and starts a countdown timer. Sensor callbacks update the in-memory stepCount.
 * The timer's finish and some broadcasts write that count through StepCounter and refresh the
 * widget, and each timer finish starts the timer again. lastStepDate records the day the count
 * belongs to, so checkNewDay can reload the count when the date moves on.
 */
package com.dalritro.pipi.wallpaper.widget_new.step;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.StepCallback;
import unnamed.StepCounter;
import unnamed.StepDetector;
import unnamed.StringCipher;

/**
 * 这是一个计步后台服务 不需要界面 只需计步
 */
public class StepService extends Service implements SensorEventListener {

    private static final String logTag = StringCipher.decrypt("");
    private SensorManager sensorManager;
    private final LocalBinder binder = new LocalBinder();
    private StepCountdownTimer stepTimer;

    private BroadcastReceiver actionReceiver;
    /**
     * Static, so every instance shares it. startTimer reads it only when it creates the timer,
     * because the timer object is then reused.
     */
    private static int sampleIntervalMs = 30000;//获取步数的间隔（毫秒）
    /**
     * Formatted date of the day that stepCount belongs to. saveAndNotifyWidget saves under this
     * key, and checkNewDay compares it with today.
     */
    private static String lastStepDate = "";
    /**
     * Stays -1 until registerSensorListeners picks a hardware sensor. While it is -1,
     * onSensorChanged ignores events; the accelerometer path reports through its own listener
     * instead.
     */
    private static int sensorType = -1;

    private int stepCount;

    /**
     * 计步器
     */
    private StepDetector stepCounter;

    /**
     * The step counter sensor reports a running total since boot, so its first value is kept as a
     * baseline instead of being added to the count.
     */
    private boolean baselineSet = false;
    private int baselineValue = 0;
    /**
     * 上一次相对基准值的步数
     */
    private int lastDelta = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * saveSnapshot runs before the sensors are set up, so stepCount already holds today's saved
     * steps when startStepRecorder seeds the detector with it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, StringCipher.decrypt(""));
        saveSnapshot();
        //注册接收器
        registerActionReceiver();
        /** 设置传感器 */
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupSensors();
            }
        }).start();

        //定时任务
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Example for the counter sensor: the first value 1000 becomes the baseline and adds nothing.
     * The next value 1005 gives delta 5, and 5 - 0 = 5 steps are added. Then 1012 gives delta 12,
     * and 12 - 5 = 7 more steps are added. lastDelta makes each event add only the steps new since
     * the last event.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int tempStep;
        if (sensorType == Sensor.TYPE_STEP_COUNTER) {
            tempStep = (int) event.values[0];
            if (!baselineSet) {
                baselineSet = true;
                baselineValue = tempStep;
            } else {
                tempStep = tempStep - baselineValue;
                int curStep = tempStep - lastDelta;
                stepCount += curStep;
                lastDelta = tempStep;
            }
        } else if (sensorType == Sensor.TYPE_STEP_DETECTOR) {
            // The detector sensor fires once per step with a value of 1.0, so each event like this
            // adds exactly one step.
            if (event.values[0] == 1.0f) {
                stepCount++;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Bound clients get the running service instance from this binder and can then call
     * getStepCount directly.
     */
    public class LocalBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    /**
     * 获取传感器实例
     */
    private void setupSensors() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        sensorManager = (SensorManager) getSystemService(StringCipher.decrypt(""));
        // Step counter and detector sensors are used from API 19 on. Older versions count steps
        // from accelerometer samples.
        if (Build.VERSION.SDK_INT >= 19) {
            registerSensorListeners();
        } else {
            /** 4.4以下版本，采用加速度传感器 */
            startStepRecorder();
        }
    }

    /**
     * StepDetector gets the accelerometer stream through its own listener, not this service. It is
     * seeded with the current stepCount, and its callback overwrites stepCount with the total it
     * reports.
     */
    private void startStepRecorder() {
        stepCounter = new StepDetector();
        stepCounter.setSteps(stepCount);
        Sensor step_tep_dec = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //获取加速度传感器
        /** 注册传感器 用于step检测 */
        boolean support = sensorManager.registerListener(stepCounter.getSensorListener(), step_tep_dec, SensorManager.SENSOR_DELAY_UI);
        stepCounter.setStepCallback(new StepCallback() {
            @Override
            public void onStepChanged(final int step) {
              StepService.setStepCount(StepService.this, step);
            }
        });
        /** 判断是否支持*/
        if (support) {
            // registerListener returns false when the sensor cannot be registered, for example
            // when there is no accelerometer. Only the log message differs between the two
            // outcomes.
            Log.v(logTag, StringCipher.decrypt(""));
        } else {
            Log.v(logTag, StringCipher.decrypt(""));
        }
    }

    /***
     * 注册传感器监听器
     */
    private void registerSensorListeners() {
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);//获取计步传感器
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);//获取计步检测器
        // The cumulative counter is preferred. The per-step detector is used only when there is no
        // counter, and the accelerometer only when neither sensor exists.
        if (countSensor != null) {
            sensorType = Sensor.TYPE_STEP_COUNTER;
            Log.v(logTag, StringCipher.decrypt(""));
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            sensorType = Sensor.TYPE_STEP_DETECTOR;
            Log.v(logTag, StringCipher.decrypt(""));
            sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(logTag, StringCipher.decrypt(""));
            startStepRecorder();
        }
    }

    /**
     * 定时保存步数的倒计时器
     */
    public class StepCountdownTimer extends CountDownTimer {
        // 构造方法时传入总时间和间隔时间
        public StepCountdownTimer(long millisInFuture, long countDownInterval) {
            // millisInFuture表示从开始到结束时的时间
            // countDownInterval表示间隔时间 间隔时间内会回调一次onTick的方法
            super(millisInFuture, countDownInterval);
        }

        // 倒计时过程中每个间隔回调此方法，millisUntilFinished参数表示剩余的毫秒数
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // 在倒计时结束时回调此方法
        @Override
        public void onFinish() {
            // onTick does nothing, so the timer works as a single delay of sampleIntervalMs.
            // Saving and then calling start again on the same instance gives a repeating save
            // cycle.
            stepTimer.cancel();
            runSaveAndNotify(StepService.this);
            runStartTimer(StepService.this);
        }
    }

    /**
     * 获取当前步数
     */
    public int getStepCount() {
        return stepCount;
    }

    /**
     * 后台检测 保存一次
     */
    private void saveAndNotifyWidget() {
        // The storage write and the widget refresh happen only when the in-memory count differs
        // from the stored one. Example: stored 120, in memory 135, so 135 is saved under
        // lastStepDate and the widget is refreshed.
        int tempStep = StepCounter.getTodayStepCount();//获取当前天步数
        if (tempStep != stepCount) {//系统数据与传感器不同步
            StepCounter.saveStepCount(lastStepDate, stepCount);
            NewAppWidgetManager.refreshDeviceStatus();
        }
    }

    /**
     * 记录当前日期并读取当天已保存的步数
     */
    private void saveSnapshot() {
        // Resets the day key and reloads that day's stored count. The null check is needed because
        // onCreate calls this before any detector exists. On a day change, it pushes the reloaded
        // count into the existing detector.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault());
        lastStepDate = TimeUtils.getNowString(dateFormat);
        stepCount = StepCounter.getTodayStepCount();
        if (stepCounter != null) {
            stepCounter.setSteps(stepCount);
        }
    }

    /**
     * 启动定时任务
     */
    private void startTimer() {
        // The timer is created only once, so later calls restart it with its original interval.
        if (stepTimer == null) {
            stepTimer = new StepCountdownTimer(sampleIntervalMs, 1000);
        }
        stepTimer.start();
    }

    private void checkNewDay() {
        // The formatter is built the same way as in saveSnapshot, so lastStepDate is parsed back
        // with the pattern it was written with.
        SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault());
        if (!TimeUtils.isToday(lastStepDate, sdf)) {
            saveSnapshot();
            saveAndNotifyWidget();
        }
    }

    /**
     * 接收器 接收与计步相关事件
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        // The branches are checked in order and the first match wins. One branch only logs. Two
        // set the interval to 60000 or 30000 ms. Two save right away, and the rest check for a new
        // day.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (StringCipher.decrypt("").equals(action)) {
                    Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (StringCipher.decrypt("").equals(action)) {
                    Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    setSampleInterval(60000);
                } else if (StringCipher.decrypt("").equals(action)) {
                    Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    setSampleInterval(30000);
                } else if ((StringCipher.decrypt("")).equals(intent.getAction())) {
                    Log.i(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    runSaveAndNotify(StepService.this);
                } else if ((StringCipher.decrypt("")).equals(intent.getAction())) {
                    Log.i(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    runSaveAndNotify(StepService.this);
                } else if ((StringCipher.decrypt("")).equals(action)) {
                    runCheckNewDay(StepService.this);
                } else if ((StringCipher.decrypt("")).equals(action)) {
                    runCheckNewDay(StepService.this);
                } else if ((StringCipher.decrypt("")).equals(action)) {
                    runCheckNewDay(StepService.this);
                }
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives only as long
        // as the service.
        registerReceiver(actionReceiver, filter);
    }

    /**
     * 设置采样间隔（ms）
     */
    public static int setSampleInterval(int sampleIntervalMs) {
        // Returns the value it assigned. Because the field is static, the change applies to every
        // instance.
        return StepService.sampleIntervalMs = sampleIntervalMs;
    }

    /**
     * These static helpers call private members on an explicit instance. The timer and the
     * receiver call through them instead of calling the members directly.
     */
    public static void runStartTimer(StepService stepService) {
        stepService.startTimer();
    }

    public static void runCheckNewDay(StepService stepService) {
        stepService.checkNewDay();
    }

    public static void runSetupSensors(StepService stepService) {
        stepService.setupSensors();
    }

    public static StepCountdownTimer getStepTimer(StepService stepService) {
        return stepService.stepTimer;
    }

    public static void runSaveAndNotify(StepService stepService) {
        stepService.saveAndNotifyWidget();
    }

    /**
     * Used by the accelerometer callback. It replaces the count instead of adding to it, because
     * StepDetector reports a running total.
     */
    public static int setStepCount(StepService stepService, int stepCount) {
        return stepService.stepCount = stepCount;
    }
}
