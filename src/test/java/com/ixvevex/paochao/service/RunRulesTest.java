/*
 * Checks MoveService's run rules under Robolectric in three ways. run() builds a bare service with
 * a parsed Challenge, distance and duration, so getChallengeState and isLegalSpeed are tested
 * directly. moving() starts a real service with an added accelerometer: shake and walk feed it
 * step events, and fix builds the GPS fixes handed to onLocation. result() drives RunActivity to
 * its end screen and reads back four texts. lat and time are static and only grow, so each fix
 * lies north of and later than the one before, even across tests.
 */
package com.ixvevex.paochao.service;

import android.content.*;
import android.hardware.*;
import android.location.Location;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevex.paochao.*;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.User;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules runs rest on: challenge state, speed check, GPS and step filters, the result's arithmetic. */
public class RunRulesTest extends AppTestBase {
	/**
	 * Grows by each fix's metres; it is never reset between tests, so only the differences between
	 * fixes matter.
	 */
	static double lat = 39.9;
	/**
	 * Run-clock seconds of the last fix, starting at 0 and never reset.
	 */
	static long time;

	/** Stops the service's real-time clock and lets the given seconds of run time pass instead. */
	public static void tick(MoveService service, int seconds) {
		// With the timer cancelled, no run time passes except the seconds counted out below.
		service.moveTimer.cancel();
		for (int i = 0; i < seconds; i++) {
			service.moveTimerTask.run();
		}
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	public static void addAccelerometer() {
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Accelerometer swings; a cycle (a step) is ten samples 60 ms apart in real time (the detector's clock). */
	static void shake(float size, int cycles) throws Exception {
		Sensor accel = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < cycles * 10; i++) {
			// i*π/5 completes 2π every ten samples, so each cycle swings z by ±size around 9.8;
			// the test expects size 2 to give no steps and size 5 (walk) to give one step per
			// cycle.
			float z = 9.8f + size * (float) Math.sin(i * Math.PI / 5 + 0.3);
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accel).setValues(new float[]{0, 0, z}).setTimestamp(i).build());
			// The timestamp is only i, so the detector sees the cycle only through these real
			// pauses: 10 × 60 ms, about 0.6 s per step.
			Thread.sleep(60);
		}
		pass(0);
	}

	public static void walk(int steps) throws Exception {
		shake(5, steps);
	}

	@After
	public void forgetRuns() {
		// Both lists are static, so without this, listeners registered in one test would still get
		// events in the next.
		LocationService.locationListeners.clear();
		MoveService.stepListeners.clear();
	}

	static MoveService run(String challenge, double metres, int seconds) {
		MoveService s = new MoveService();
		s.challenge = JSON.parseObject(challenge, Challenge.class);
		s.totalDistance = metres;
		s.durationMs = seconds * 1000L;
		return s;
	}

	@Test
	public void challengeStateFollowsTypeDistanceAndTimeLimits() {
		String morning = "{ci_type:0,ci_kilometre:3,ci_consuming:30}";
		// Exactly 3000 m in 1800 s (30 minutes) passes; one metre short or one second over gives
		// state 1.
		assertEquals(0, run(morning, 3000, 1800).getChallengeState());
		assertEquals(1, run(morning, 2999, 1800).getChallengeState());
		assertEquals(1, run(morning, 3000, 1801).getChallengeState());
		// With no ci_consuming, the test expects time not to matter, and with type 2 it expects
		// state 0 even with nothing run.
		assertEquals(0, run("{ci_type:0,ci_kilometre:3}", 3000, 99999).getChallengeState());
		assertEquals(1, run("{ci_type:1,ci_kilometre:1}", 999, 600).getChallengeState());
		assertEquals(0, run("{ci_type:2,ci_kilometre:20}", 0, 0).getChallengeState());
	}

	@Test
	public void legalSpeedIsFalseOnlyWhenADistanceIsRunFasterThanItsRecord() {
		// 101 m in 10 s is too fast but in 11 s is not; 450 m in 40 s (11.25 m/s) is too fast.
		assertFalse(run(null, 101, 10).isLegalSpeed());
		assertTrue(run(null, 101, 11).isLegalSpeed());
		assertFalse(run(null, 450, 40).isLegalSpeed());
	}

	MoveService moving() {
		addAccelerometer();
		MoveService s = Robolectric.buildService(MoveService.class).create().startCommand(0, 1).get();
		s.startMove(null);
		// Cancelled so the test moves run time only by hand.
		s.moveTimer.cancel();
		return s;
	}

	/** A GPS fix the given metres north of the last one, the given seconds later. */
	public static Location fix(double metresNorth, float accuracy, int seconds) throws Exception {
		// 111195 m is one degree of latitude on a 6371 km sphere, so a fix N metres north measures
		// about N metres.
		lat += metresNorth / 111195.0;
		time += seconds;
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(116.4);
		l.setAccuracy(accuracy);
		// setTime takes milliseconds and time counts seconds.
		l.setTime(time * 1000);
		// API 17 (tests compile against 16); LocationManager spaces fixes by it
		Location.class.getMethod("setElapsedRealtimeNanos", long.class).invoke(l, time * 1000000000L);
		return l;
	}

	@Test
	public void stepsComeFromAWalkingSignalAndFixesCountWhenAccurateAndNotTooFast() throws Exception {
		MoveService s = moving();
		// The test expects a fix to be ignored until steps have been counted.
		s.onLocation(fix(0, 8, 5));
		assertNull("no steps yet", s.lastLocation);
		shake(2, 3);
		assertEquals(0, s.stepCount);
		s = moving();
		walk(6);
		assertEquals(6, s.stepCount);
		double stepDistance = s.totalDistance;
		// Six steps are expected to give 0.9 to 1.28 m each.
		assertTrue(stepDistance >= 6 * 0.9 && stepDistance <= 6 * 1.28);
		s.onLocation(fix(0, 8, 5));
		walk(3);
		assertEquals(9, s.stepCount);
		// Accuracy 35 still counts: the 45 m are added, and the three steps walked before add no
		// distance.
		s.onLocation(fix(45, 35, 5));
		assertEquals("steps after a fix add nothing", stepDistance + 45, s.totalDistance, 0.1);
		// Accuracy 36 is expected to be refused.
		s.onLocation(fix(45, 36, 5));
		// 110 m in 10 s is 11 m/s, over the 10 m/s limit, so nothing is added.
		s.onLocation(fix(110, 8, 10));
		assertEquals(stepDistance + 45, s.totalDistance, 0.1);
		s.onLocation(fix(90, 8, 10));
		// Only this fix's 90 m is added (9 m/s), measured from the refused fix just before it.
		assertEquals(stepDistance + 135, s.totalDistance, 0.1);
		// While paused, the test expects neither the two steps nor the 40 m fix to count.
		s.paused = true;
		walk(2);
		s.onLocation(fix(40, 8, 5));
		s.paused = false;
		s.onLocation(fix(40, 8, 5));
		assertEquals(9, s.stepCount);
		// After the pause only the second 40 m is added: 135 + 40 = 175.
		assertEquals(stepDistance + 175, s.totalDistance, 0.1);
		// 8 m in 0.9 s is under 10 m/s and counts
		Location quick = fix(8, 8, 1);
		// By getTime the gap from the last fix becomes 0.9 s: 8 m / 0.9 s ≈ 8.9 m/s.
		quick.setTime(quick.getTime() - 100);
		s.onLocation(quick);
		assertEquals(stepDistance + 183, s.totalDistance, 0.1);
	}

	/** Ends and saves a run of the given metres and seconds; answers the result's rice, outcome, exp, credits. */
	String result(String challenge, double metres, int seconds) throws Exception {
		App.getInstance().setUser(JSON.parseObject("{ud_userid:1,ud_weight:'65',ud_credits:500}", User.class));
		ActivityController<RunActivity> a = Robolectric.buildActivity(RunActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RunActivity.class).putExtra(ExtraKeys.CHALLENGE, JSON.parseObject(challenge, Challenge.class))).create();
		MoveService s = Robolectric.buildService(MoveService.class).create().startCommand(0, 1).get();
		// With zero seconds this only cancels the timer, so the distance and duration set below
		// stay as set.
		tick(s, 0);
		a.start().resume().visible();
		s.totalDistance = metres;
		s.durationMs = seconds * 1000L;
		final RunActivity run = a.get();
		run.findViewById(R.id.run_btn).performClick();
		RunTest.slide(run.findViewById(R.id.run_btn), 0, 300);
		// Runs under 1000 m are expected to ask for confirmation first.
		if (metres < 1000) {
			RunTest.tapDialog(R.id.dialog_ok);
		}
		until(() -> run.findViewById(R.id.runEnd_tvScore) != null);
		StringBuilder texts = new StringBuilder();
		// Joined with '|' in the order rice, outcome, exp, credits, each followed by a '|'.
		for (int id : new int[]{R.id.runEnd_tvRice, R.id.runEnd_tvCompelete, R.id.runEnd_tvExp, R.id.runEnd_tvScore}) {
			texts.append(((TextView) run.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}

	@Test
	public void resultCountsRiceExpCreditsAndProgressByChallengeType() throws Exception {
		String morning = "{ci_type:0,ci_name:'晨跑',ci_kilometre:3,ci_consuming:30,ci_credits:20}";
		// The expected exp is 10 per whole kilometre of a run that met its goal, else 0: 3450 m
		// gives 30, and the failed 1000 m gives 0. Credits are added only on completion.
		assertEquals("相当于2.5碗米饭|完成\n晨跑|经验 + 30|当前积分\t\t500 + 20|", result(morning, 3450, 1200));
		assertEquals("相当于0.5碗米饭|失败\n晨跑|经验 + 0|当前积分\t\t500 + 0|", result(morning, 1000, 100));
		String fiveRuns = "{ci_type:1,ci_name:'五次',ci_number:5,ci_kilometre:1,ci_credits:50,cu_progress:0.4}";
		// Type 1 progress goes from 0.4 by 1/5 to 60%, and stays at 40% when 800 m misses the 1
		// km. It does not complete, so no credits are added.
		assertEquals("相当于1碗米饭|60%\n五次|经验 + 10|当前积分\t\t500 + 0|", result(fiveRuns, 1722.6, 600));
		assertEquals("相当于0碗米饭|40%\n五次|经验 + 0|当前积分\t\t500 + 0|", result(fiveRuns, 800, 600));
		// each of six runs is a sixth, not a truncated 16 %
		String sixRuns = "{ci_type:1,ci_name:'六次',ci_number:6,ci_kilometre:1,ci_credits:60,cu_progress:0.16666666666666666}";
		// 1/6 + 1/6 = 1/3, shown as 33%.
		assertEquals("相当于1碗米饭|33%\n六次|经验 + 10|当前积分\t\t500 + 0|", result(sixRuns, 1722.6, 600));
		String twenty = "{ci_type:2,ci_name:'累计',ci_kilometre:20,ci_credits:100,cu_progress:0.5}";
		// 0.5 + 3.45 km / 20 km = 0.6725, shown as 67%.
		assertEquals("相当于2.5碗米饭|67%\n累计|经验 + 30|当前积分\t\t500 + 0|", result(twenty, 3450, 1500));
	}
}
