package com.ralvano.ting.app.player;

import android.content.Intent;

import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays album 12 of the local server (articles 1007-1010) through the real service.
 */
abstract class PlayerTestBase extends AppTestBase {

	static final long ALBUM = 12;

	MediaPlayService service;
	List<Article> articles;

	/** Registers a child on the server, loads album 12 and starts the service. */
	void startWithAlbum(int durationMs) throws Exception {
		signIn("Mia");
		articles = LibraryRepositoryImpl.getInstance(app()).loadAlbumDetail(ALBUM, Scope.All.label, true).getAllArticle();
		for (Article a : articles) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(onlineUrl(a)),
					new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		}
		service = Robolectric.buildService(MediaPlayService.class).create().get();
	}

	String onlineUrl(Article a) {
		return ApiClient.rebaseUrl(app(), a.getOnlinePlayUrl(app().getPartyId()));
	}

	/** What the article list does on a tap: the album becomes the play list, then JUMP. */
	void jump(int index) throws Exception {
		app().setPlayListWithAlbumId(articles, ALBUM);
		app().sendBroadcast(new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST").putExtra("albumId", ALBUM));
		app().sendBroadcast(new Intent("com.ralvano.ting.app.action.JUMP").putExtra("position", index));
		waitPlaying(index);
	}

	void waitPlaying(int index) throws Exception {
		final long id = articles.get(index).getId();
		waitUntil(() -> MediaPlayService.playState == 3 && MediaPlayService.currentEntry.getId() == id);
	}

	android.media.MediaPlayer player() {
		return ReflectionHelpers.getField(service, "player");
	}

	ShadowMediaPlayer shadowPlayer() {
		return org.robolectric.Shadows.shadowOf(player());
	}

	/** Lets the player's clock run: the service reports its status once a second. */
	static void tick(long ms) {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	void send(String action) {
		app().sendBroadcast(new Intent("com.ralvano.ting.app.action." + action));
	}
}
