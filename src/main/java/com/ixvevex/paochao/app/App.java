package com.ixvevex.paochao.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.c.a.a.a.a.c;
import com.c.a.a.b.a.h;
import com.c.a.b.a.d;
import com.c.a.b.c.e;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.manager.PushManager;
import com.ixvevex.paochao.manager.TtsManager;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ThreadPool;

import java.io.File;

/**
 * Application holding process-wide state. The user and config are cached in memory after their
 * first load, and image display options are built once at start.
 */
public class App extends Application {

	static App instance;

	User user;
	AppConfig appConfig;
	c_2 displayOptions;
	
	boolean started = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// initManagers sets the static instance, so it must run before initImageLoader, which
		// reads getInstance().
		initManagers();
		initHelpers();
		initImageLoader();
	}

	public synchronized static App getInstance() {
		return instance;
	}

	void initManagers() {
		instance = this;

		TtsManager.getInstance(instance).init();
		PushManager.getInstance(instance).register();
	}

	void initHelpers() {
	}

	private void initImageLoader() {
		File cacheDir = com.c.a.c.g.b(getInstance(),
				"runner/cachePic");
		// The value passed to f is 50 * 1024 * 1024 = 52428800.
		e_2 config = new e_2.a_2(getInstance())
				.b(3)
				.b(new c(cacheDir))
				.a(ThreadPool.getExecutor())
				.a()
				.f(50 * 1024 * 1024)
				.a(com.c.a.b.a.g.LIFO).a(new h()).c();
		d_2.a().a(config);
		displayOptions = new c_2.a_2().a(true).c(true).e(true)
				.b(true).d(true).a(d.EXACTLY)
				.a(Bitmap.Config.RGB_565).a(new e()).d();
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public User getUser() {
		// Loaded lazily from preferences; the result can still be null when nothing is stored.
		if (user == null) {
			user = PrefUtils.getObject(instance, PrefKeys.CURRENT_USER,
					User.class);
		}
		return user;
	}

	/**
	 * Memory and preferences are updated together, so a later cold start reads the same user.
	 */
	public void setUser(User user) {
		this.user = user;
		PrefUtils.putObject(instance, PrefKeys.CURRENT_USER, user);
	}
	
	public AppConfig getAppConfig() {
		if (appConfig == null) {
			appConfig = PrefUtils.getObject(instance, PrefKeys.APP_CONFIG,
					AppConfig.class);
		}
		// When nothing is stored, the defaults are used but not written back; only setAppConfig
		// persists a config.
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.setKmexp(10);
			appConfig.setMaxchallenge(10);
			appConfig.setHtmlurl("http://config.example:13679");
		}
		return appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
		PrefUtils.putObject(instance, PrefKeys.APP_CONFIG, appConfig);
	}

	public c_2 getDisplayOptions() {
		return displayOptions;
	}

	public c_2 getAvatarOptions() {
		// A ud_sex of 1 selects the person_nv placeholders; any other value, or no user, selects
		// person_nan. A new options object is built on each call.
		if (getUser() != null && getUser().getUd_sex() == 1) {
			return new c_2.a_2()
					.a(new e())
					.b(R.drawable.person_nv)
					.c(R.drawable.person_nv)
					.d(R.drawable.person_nv).b(true).d(true)
					.a(d.EXACTLY)
					.a(Bitmap.Config.RGB_565).d();
		} else {
			return new c_2.a_2()
					.a(new e())
					.b(R.drawable.person_nan)
					.c(R.drawable.person_nan)
					.d(R.drawable.person_nan).b(true).d(true)
					.a(d.EXACTLY)
					.a(Bitmap.Config.RGB_565).d();
		}
	}
}
