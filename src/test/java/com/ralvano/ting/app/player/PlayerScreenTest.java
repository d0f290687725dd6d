package com.ralvano.ting.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.play.MusicPlay_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends PlayerTestBase {

	private MusicPlay_ open() {
		return Robolectric.buildActivity(MusicPlay_.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void albumPlayOpensOnNowPlayingWithListAndDetails() throws Exception {
		startWithAlbum(180000);
		jump(1);
		MusicPlay_ play = open();
		ViewPager pager = (ViewPager) play.findViewById(R.id.music_play_viewpager);
		tick(1000);
		waitUntil(() -> text(play.getWindow().getDecorView(), R.id.tv_current_playing_name).length() > 0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, play.findViewById(R.id.music_play_indicator).getVisibility());
		View home = pager.getChildAt(0).getRootView();
		assertEquals(articles.get(1).getArticleName(), text(home, R.id.tv_current_playing_name));
		assertTrue(text(home, R.id.tv_article_name).contains(articles.get(1).getArticleName()));
		ListView list = (ListView) home.findViewById(R.id.lv_current_music_play_album);
		assertEquals(4, list.getAdapter().getCount());
	}
}
