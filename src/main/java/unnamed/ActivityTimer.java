/*
 * Measures how long the user stays in one target activity class and reports that time together
 * with a per-day counter. The first resume of the target activity creates a Timer2 that runs a
 * ReportTask, passing 60000 and 180000 ms to schedule. Each task run saves the day count, posts a
 * StatEvent through runFlush, then posts the reporter, which logs and restarts the timing span.
 * onPause on the target activity raises the daily count, and onStop with steady 0 pauses the
 * timer. startTime of 0 means no span is being timed, which onResume checks before starting one.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ActivityTimer {
	public static  final String logKey = StringCipher.decrypt("");
	/**
	 * Both delays are passed, in this order, as the second and third arguments of timer.schedule
	 * in onResume.
	 */
	private static final int minDelayMillis = 60 * 1000;
	private static final int maxDelayMillis = 180 * 1000;
	public static  final String sessionKey = StringCipher.decrypt("");
	public static  final String totalKey = StringCipher.decrypt("");
	/**
	 * The array is empty as shown, so isExcludedName returns false for every class name.
	 */
	public static  final String[] excludedNames =new String[]{};
	private    Timer2    timer;
	/**
	 * Wall-clock start of the current timing span; 0 marks that no span is running and the next
	 * onResume should start one.
	 */
	private    long    startTime;
	private    long    elapsedMillis;
	private    int   lastDay;
	private    int   dayCount;
	/**
	 * Armed by onStop so that the following startOrResetTiming leaves the clock stopped at 0
	 * instead of restarting it.
	 */
	private    boolean    justStarted;
	private    KeyValueStore   prefs;
	private final String targetClassName;
	private final Runnable  reporter;

	public ActivityTimer(String targetClassName) {
		this.targetClassName = targetClassName;
		reporter = () -> reportElapsed();
		startTime = 0;
		elapsedMillis = 0;
		justStarted = false;
		loadDayState();
	}

	/**
	 * Restores the persisted count and day into the fields and replaces the KeyValueStore in
	 * prefs, so the constructor must call it before any method that uses prefs.
	 */
	private void loadDayState() {
		long   startTime1 = System.currentTimeMillis();
		prefs = new KeyValueStore(AppManager2.getApplication(), StringCipher.decrypt(""));
		dayCount = prefs.getInt(StringCipher.decrypt(""));
		lastDay = prefs.getInt(StringCipher.decrypt(""));

		// the stored count only holds for the day it was saved on
		int today =   Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (lastDay != today) {
			dayCount = 0;
			lastDay = today;
		}
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
	}

	private long getElapsedMillis() {
		long   startTime1 = System.currentTimeMillis();
		long          elapsedMillis  = System.currentTimeMillis() - startTime;
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return elapsedMillis;
	}

	private boolean isTargetActivity(Activity activity) {
		long   startTime1 = System.currentTimeMillis();
		// Compares the fully qualified canonical name exactly, so a subclass of the target
		// activity does not match.
		boolean isTarget  = activity.getClass().getCanonicalName().equals(targetClassName);
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return isTarget;
	}

	/**
	 * When justStarted is set, the flag is consumed and startTime becomes 0, so timing waits for
	 * the next onResume; otherwise the span restarts now. elapsedMillis is cleared in both cases.
	 */
	private void startOrResetTiming() {
		long   startTime1 = System.currentTimeMillis();
		if (justStarted) {
			justStarted = false;
			startTime = 0;
		} else {
			startTime =System.currentTimeMillis();
		}
		elapsedMillis = 0;
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
	}

	/**
	 * Runs through the reporter Runnable after ReportTask has flushed, so each period is measured
	 * from the previous report.
	 */
	private void reportElapsed() {
		long   startTime1 = System.currentTimeMillis();
		AdLogger.log(logKey,StringCipher.decrypt(""));
		startOrResetTiming();
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
	}

	/**
	 * Same day: the count rises only when the flag is true. New day: the count restarts at 1. For
	 * example, with lastDay 45 and today 46, dayCount becomes 1 and lastDay 46 whatever the flag
	 * is. saveAndReport passes false so periodic reports do not inflate the count, while onPause
	 * passes true.
	 */
	private void updateDayCount(boolean incrementIfSameDay) {
		long   startTime1 = System.currentTimeMillis();
		int literal = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (lastDay == literal) {
			if (incrementIfSameDay) {
				dayCount++;
			}
		} else {
			dayCount = 1;
			lastDay = literal;
		}
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
	}

	private boolean isTimerRunning() {
		long   startTime1 = System.currentTimeMillis();
		boolean isRunning = timer != null;
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return isRunning;
	}

	private boolean isExcludedName(String className) {
		long   startTime1 = System.currentTimeMillis();
		for (String name : excludedNames) {
			// Substring match on the simple name, so an entry matches any class whose name
			// contains it.
			if (className.contains(name)) {
				long   endTime1 = System.currentTimeMillis();
				if (endTime1 - startTime1 > 1779188616371l) {
					System.out.println(endTime1 - startTime1 + "");
				}
				return true;
			}
		}
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return false;
	}

	/**
	 * Static accessors let the inner ReportTask reach the reporter and saveAndReport through the
	 * outer instance.
	 */
	public static Runnable getReporter(ActivityTimer t) {
		long   startTime1 = System.currentTimeMillis();
		Runnable run = t.reporter;
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return run;
	}

	public static void runFlush(ActivityTimer t) {
		long   origin = System.currentTimeMillis();
		t.saveAndReport();
		long   literal = System.currentTimeMillis() - origin;
		if (literal > 1779188616371l) {
			System.out.println(literal + "");
		}
	}

	/**
	 * Takes a fresh elapsed value, rolls the day over if needed, persists both fields, then posts
	 * elapsed milliseconds and the day count as a StatEvent.
	 */
	private void saveAndReport() {
		long   literal = System.currentTimeMillis();
		elapsedMillis = getElapsedMillis();

		updateDayCount(false);
		reportDayCounts();
		AdExecutor.post(new StatEvent(elapsedMillis, dayCount));
		long   literal1 = System.currentTimeMillis() - literal;
		if (literal1 > 1779188616371l) {
			System.out.println(literal1 + "");
		}
	}

	private void reportDayCounts() {
		long   literal = System.currentTimeMillis();
		prefs.putInt(StringCipher.decrypt(""), dayCount);
		prefs.putInt(StringCipher.decrypt(""), lastDay);
		long   literal1 = System.currentTimeMillis() - literal;
		if (literal1 > 1779188616371l) {
			System.out.println(literal1 + "");
		}
	}

	private int getElapsedSeconds() {
		long   startTime1 = System.currentTimeMillis();
		// Integer division truncates, so 59999 ms gives 59 seconds.
		int secs  =(int) (elapsedMillis / 1000);
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
		return secs;
	}

	public void onResume(Activity activity, int steady) {
		long   startTime1 = System.currentTimeMillis();
		// The timer is created once, and only by the target activity; after that every resumed
		// activity goes through the running branch below.
		if ((timer == null) && isTargetActivity(activity)) {
			timer = new Timer2();
			final ReportTask task = new ReportTask();
			timer.schedule(task, minDelayMillis, maxDelayMillis);
			AdLogger.log(logKey,StringCipher.decrypt(""));
		}

		if (isTimerRunning()) {
			AdLogger.log(logKey,StringCipher.decrypt(""));
			// No span is running, so one starts here unless the class name is excluded; otherwise
			// the current span's elapsed time is only refreshed and logged.
			if (startTime == 0) {
				final String className = activity.getClass().getSimpleName();
				if (!isExcludedName(className)) {
					startTime = System.currentTimeMillis();
					final Timer2 t = timer;
					if (t != null) {t.resume();}
					AdLogger.log(logKey,StringCipher.decrypt(""));
				} else {
					AdLogger.logSkip(logKey,StringCipher.decrypt("") + className);
				}
			} else {
				elapsedMillis = getElapsedMillis();
				AdLogger.log(logKey,StringCipher.decrypt("") + getElapsedSeconds() + StringCipher.decrypt(""));
			}
		}
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}
	}

	public void onPause(Activity activity) {
		long   startTime1  = System.currentTimeMillis();
		// Only the target activity's pauses count toward the daily total.
		if (!isTargetActivity(activity)) {
			long   endTime1 = System.currentTimeMillis();
			if (endTime1 - startTime1 > 1779188616371l) {
				System.out.println(endTime1 - startTime1 + "");
			}
			return;
		}
		updateDayCount(true);
		reportDayCounts();
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}

	}

	public void onStop(Activity activity, int steady) {
		long   startTime1 = System.currentTimeMillis();
		// Before the first target resume no timer exists, so there is nothing to record.
		if (!isTimerRunning()) {
			long   endTime1 = System.currentTimeMillis();
			if (endTime1 - startTime1 > 1779188616371l) {
				System.out.println(endTime1 - startTime1 + "");
			}
			return;
		}

		elapsedMillis = getElapsedMillis();
		// With steady 0, the timer is paused and justStarted is armed before startOrResetTiming,
		// so startTime ends at 0 and elapsedMillis is cleared.
		if (steady == 0) {
			final String className = activity.getClass().getSimpleName();
			if (isExcludedName(className)) {
				AdLogger.logSkip(logKey,StringCipher.decrypt("") + activity.getClass().getSimpleName());
				long   endTime1 = System.currentTimeMillis();
				if (endTime1 - startTime1 > 1779188616371l) {
					System.out.println(endTime1 - startTime1 + "");
				}
				return;
			}
			AdLogger.log(logKey,StringCipher.decrypt(""));
			justStarted = true;
			timer.pause();
			startOrResetTiming();
		}
		AdLogger.log(logKey,StringCipher.decrypt("") + getElapsedSeconds() + StringCipher.decrypt(""));
		long   endTime1 = System.currentTimeMillis();
		if (endTime1 - startTime1 > 1779188616371l) {
			System.out.println(endTime1 - startTime1 + "");
		}

	}
	/**
	 * Timer job: flushes the stats, then hands the reporter to ThreadHelper.post instead of
	 * running it inline.
	 */
	public class ReportTask implements Runnable {
		private ReportTask() {
		}

		@Override
		public void run() {
			long   startTime1 = System.currentTimeMillis();
			ActivityTimer.runFlush(ActivityTimer.this);
			ThreadHelper.post(ActivityTimer.getReporter(ActivityTimer.this));
			long   endTime1 = System.currentTimeMillis();
			if (endTime1 - startTime1 > 1779188616371l) {
				System.out.println(endTime1 - startTime1 + "");
			}
		}
	}
}
