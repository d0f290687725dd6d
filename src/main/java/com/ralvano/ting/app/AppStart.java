/*
 * Launcher activity that shows a splash view fading in over three seconds and then leaves through
 * navigateNext or openGuide, both of which finish it. onCreate reads the stored first-run version,
 * chooses a channel-specific background, attaches SplashAnimationListener to the fade, starts push
 * and statistics services, and copies assets into the image cache directory in the background.
 */
package com.ralvano.ting.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.ralvano.ting.app.player.InfoPage;
import com.ralvano.ting.app.ui.FillChildName;
import com.ralvano.ting.app.ui.Guide;
import com.ralvano.ting.app.ui.Main;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.AppMetaDataUtil;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.FileUtil;

public class AppStart extends BaseActivity {

	private AppContext appContext;

	/**
	 * The "version" int from the first_pref preferences; 0 when it was never written.
	 */
	int firstVersion = 0;

	/**
	 * StartHandler is given this activity so it can call back into it.
	 */
	Handler handler = new StartHandler(this);

	/**
	 * Goes to Main when a party id above 0 is stored, otherwise to FillChildName. It does nothing
	 * before onCreate sets appContext, and it finishes itself so that Back does not return here.
	 */
	protected final void navigateNext() {
		if (appContext != null) {
			if (appContext.getPartyId() > 0l) {
				startActivity(new Intent(AppStart.this, ClassLookup
						.findGeneratedClass(Main.class)));
				AppStart.this.finish();
			} else {
				startActivity(new Intent(AppStart.this, ClassLookup
						.findGeneratedClass(FillChildName.class)));
				AppStart.this.finish();
			}
		}
	}

	/** 引导页面 */
	protected final void openGuide() {
		// Guide is started by its class directly, unlike navigateNext which resolves targets
		// through ClassLookup; the extra marks it as the first-run guide.
		final Intent intent = new Intent(AppStart.this, Guide.class);
		intent.putExtra("type", InfoPage.APP_FIRST.code);
		startActivity(intent);
		finish();
		// Called after finish so the slide-left pair replaces the default transition for this
		// exit.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences sp = getSharedPreferences("first_pref", MODE_PRIVATE);
		firstVersion = sp.getInt("version", 0);

		// 设置渠道引导背景图
		final View startView = View.inflate(AppStart.this, R.layout.app_start,
				null);
		RelativeLayout layoutStart = (RelativeLayout) startView
				.findViewById(R.id.rl_app_start_bg);
		// Only the "eoe_market" channel gets a different background; every other channel keeps the
		// layout default.
		if ("eoe_market".equals(AppMetaDataUtil.getMetaData(
				this, "BaiduMobAd_CHANNEL")))
			layoutStart.setBackgroundResource(R.drawable.welcome_youyi);
		setContentView(startView);

		// Set before the animation starts; navigateNext does nothing while this is still null.
		appContext = (AppContext) getApplication();

		AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
		fadeIn.setDuration(3000L);
		startView.startAnimation(fadeIn);
		fadeIn
				.setAnimationListener(new SplashAnimationListener(this));

		// 以apikey的方式登录
		PushManager.startWork(getApplicationContext(),
				0,
				AppMetaDataUtil.getMetaData(this, "api_key"));

		StatService.setSessionTimeOut(30);
		StatService.setLogSenderDelayed(10);
		StatService.setSendLogStrategy(this,
				SendStrategyEnum.APP_START, 1);

		// Runs asynchronously into the same directory that AppContext configured as the image disc
		// cache.
		FileUtil.copyAssetsAsync(AppStart.this, ConfigStore.IMAGE_CACHE_DIR);

	}

}
