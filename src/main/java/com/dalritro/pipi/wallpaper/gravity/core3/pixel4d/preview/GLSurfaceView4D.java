/*
 * Shows an OpenGL ES 2 view drawn by a Pixel4DRenderer in render-when-dirty mode, so frames appear
 * only when a Timer calls requestRender. The renderer starts that timer through the
 * resumeRendering callback. Pausing, detaching, hiding the window, changing the surface or
 * destroying it stops the timer. At construction the view gives the renderer a gyroscope listener,
 * or an accelerometer listener when there is no gyroscope, or no listener at all. releaseSurface
 * reuses the holder saved in surfaceCreated.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccelerometerListener;
import unnamed.GyroscopeListener;
import unnamed.Pixel4DRenderer;
import unnamed.RenderSettings;
import unnamed.SceneCommands;
import unnamed.SensorAvailability;
import unnamed.StringCipher;

public class GLSurfaceView4D extends GLSurfaceView implements Pixel4DRenderer.RenderCallback {

	private final Pixel4DRenderer renderer;
	private Timer renderTimer;
	private MySensorEventListener sensorListener = null;

	private SurfaceHolder surfaceHolder;
	
	public GLSurfaceView4D(Context context, ThemesListObject ro, SceneCommands.Command command) {
		super(context);

		// GLSurfaceView requires the client version to be set before setRenderer, and the render
		// mode to be set after it.
		this.setEGLContextClientVersion(2);
		this.renderer = new Pixel4DRenderer(context, command);
		renderer.setRenderCallback(this);
		this.setRenderer(this.renderer);
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		reconfigureSensors();
	}

	/**
	 * Stops and drops any earlier listener and clears the renderer's listener first, so at most
	 * one listener feeds the renderer. Errors during this teardown are ignored.
	 */
	private void reconfigureSensors() {
        if ( sensorListener != null ) {
			try {
				sensorListener.stop();
				sensorListener = null;
			}
			catch (Exception ignored) {}
		}
		try {
			if ( renderer != null )
				renderer.setSensorListener(null);
		}
		catch (Exception ignored) {}
		//是否存在陀螺仪或加速度传感器
		SensorAvailability settingsLoader = new SensorAvailability((SensorManager) getContext().getSystemService(StringCipher.decrypt("")));
        if ( settingsLoader.hasGyroscope() ) {
			sensorListener = new GyroscopeListener((SensorManager) getContext().getSystemService(StringCipher.decrypt("")), getContext());
			if ( sensorListener != null && renderer != null ) {
                try {
					sensorListener.start();
					renderer.setSensorListener(sensorListener);
				}
				catch (Exception e) {
					String msg = e.getMessage();
				}
            }
        }
		else {
			// With neither sensor present, the method returns here, leaving sensorListener null
			// and the renderer without a listener.
			if ( !settingsLoader.hasAccelerometer() )
				return;
			sensorListener = new AccelerometerListener((SensorManager) getContext().getSystemService(StringCipher.decrypt("")), getContext());
			if ( sensorListener != null && renderer != null ) {
				try {
					sensorListener.start();
					renderer.setSensorListener(sensorListener);
				}
				catch (Exception e) {
					String msg = e.getMessage();
				}
            }
        }
	}
	
	// 1 stops the render timer, any other value (re)starts it
	private void scheduleRender(final int delay) {
		
		// Cancelling first means a restart never leaves two timers requesting frames.
		if ( renderTimer != null ) {
			renderTimer.cancel();
			renderTimer = null;
		}
		
		// The argument acts only as this flag; a started timer always fires its first request at
		// once.
		if ( delay == 1 )
			return;

		renderTimer = new Timer();
		// Requests a frame immediately, then every getFrameCost() milliseconds. Fixed-rate
		// scheduling fires late runs in quick succession to catch up.
		renderTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				GLSurfaceView4D.this.requestRender();
			}

		}, 0L, RenderSettings.INSTANCE.getFrameCost());
	}

	@Override
	public void onDetachedFromWindow() {
		scheduleRender(1);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension( getMeasuredWidth(), getMeasuredHeight() );
	}

	@Override
	public void onPause() {
		scheduleRender(1);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		// Only these two states stop rendering; becoming VISIBLE does not restart it, which waits
		// for resumeRendering.
		if ( visibility == View.INVISIBLE || visibility == View.GONE )
			scheduleRender(1);
		super.onWindowVisibilityChanged(visibility);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		
		// Rendering stays stopped after a size change until the renderer calls resumeRendering
		// again.
		scheduleRender(1);
		super.surfaceChanged(holder, format, w, h);
		String s = StringCipher.decrypt("") + w + StringCipher.decrypt("") + h;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Stopping the timer before the release keeps it from asking for new frames afterwards.
		scheduleRender(1);

		if (renderer != null)
			renderer.release();
		
		super.surfaceDestroyed(holder);
	}

	@Override
	public void resumeRendering() {
		scheduleRender(0);
	}
	
	public void releaseSurface() {
		// If this is called before surfaceCreated, the stored holder is still null and null is
		// passed on.
		surfaceDestroyed(surfaceHolder);
	}
}
