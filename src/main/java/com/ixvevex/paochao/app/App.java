/*
 * Application start-up and app-wide state. onCreate stores the instance, then starts
 * text-to-speech and push registration, then configures the image loader. The class also holds the
 * signed-in user and app config, reading each from preferences the first time it is asked for and
 * writing it back whenever it is set, and builds the image display options.
 */
package com.ixvevex.paochao.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.manager.PushManager;
import com.ixvevex.paochao.manager.TtsManager;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ThreadPool;

import java.io.File;

public class App extends Application {

	/**
	 * Set in initManagers, so getInstance returns null until onCreate has run.
	 */
	static App instance;

	User user;
	AppConfig appConfig;
	DisplayImageOptions displayOptions;
	
	boolean started = false;

	@Override
	public void onCreate() {
		super.onCreate();

		initManagers();
		initHelpers();
		initImageLoader();
	}

	public synchronized static App getInstance() {
		return instance;
	}

	void initManagers() {
		// Must be set before the managers start and before initImageLoader, which reads it through
		// getInstance.
		instance = this;

		TtsManager.getInstance(instance).init();
		PushManager.getInstance(instance).register();
	}

	void initHelpers() {
	}

	private void initImageLoader() {
		// Image cache directory on the app's own storage.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getInstance(),
				"runner/cachePic");
		// The value passed to diskCacheSize is 50 * 1024 * 1024 = 52428800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getInstance())
				.threadPriority(3)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.taskExecutor(ThreadPool.getExecutor())
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(config);
		// Shared options returned by getDisplayOptions: 16-bit RGB_565 bitmaps cached in memory
		// and on disk.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).considerExifParams(true)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public User getUser() {
		// Loaded lazily from preferences. If nothing is stored, the field stays null and every
		// call tries the read again.
		if (user == null) {
			user = PrefUtils.getObject(instance, PrefKeys.CURRENT_USER,
					User.class);
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
		// Kept in memory and in preferences, so the value outlives the process.
		PrefUtils.putObject(instance, PrefKeys.CURRENT_USER, user);
	}
	
	public AppConfig getAppConfig() {
		if (appConfig == null) {
			appConfig = PrefUtils.getObject(instance, PrefKeys.APP_CONFIG,
					AppConfig.class);
		}
		// The fallback config has 10 experience per km and 10 max challenges, and it is not
		// written to preferences.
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

	public DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	public DisplayImageOptions getAvatarOptions() {
		// A user with ud_sex 1 gets the person_nv placeholder. Any other value, or no user at all,
		// gets person_nan. A new builder is made on each call.
		if (getUser() != null && getUser().getUd_sex() == 1) {
			return new DisplayImageOptions.Builder()
					.displayer(new SimpleBitmapDisplayer())
					.showImageOnLoading(R.drawable.person_nv)
					.showImageForEmptyUri(R.drawable.person_nv)
					.showImageOnFail(R.drawable.person_nv).cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		} else {
			return new DisplayImageOptions.Builder()
					.displayer(new SimpleBitmapDisplayer())
					.showImageOnLoading(R.drawable.person_nan)
					.showImageForEmptyUri(R.drawable.person_nan)
					.showImageOnFail(R.drawable.person_nan).cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
	}
}
