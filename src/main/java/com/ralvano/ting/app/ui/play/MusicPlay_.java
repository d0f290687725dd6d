/*
 * Subclass of MusicPlay that binds views and moves chosen calls between threads through the
 * AndroidAnnotations runtime. onCreate makes viewHelper the notifier while the base onCreate runs,
 * then sets the layout, and each setContentView leads to onViewChanged. onViewChanged finds the
 * views, sends four buttons' clicks to handleClick and calls setupPlayer. The overrides chain
 * thread hops: the background refreshArticleList ends in showArticleList, which is reposted to the
 * main thread. Likewise refreshPraiseState leads to updateZanButton on the main thread, whose
 * loadPraiseStatus goes back to the background and finishes in updatePraise.
 */
package com.ralvano.ting.app.ui.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.viewpageindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds views after each setContentView. Method calls that touch views are reposted to the main
 * looper. refreshArticleList, refreshPraiseState and loadPraiseStatus are instead wrapped as tasks
 * and passed to BackgroundExecutor.execute.
 */
public final class MusicPlay_
  extends MusicPlay
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  /**
   * Bound to the main looper, so work posted from background threads runs where views may be
   * touched.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds this activity as its OnViewChangedListener and calls it back after every setContentView.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  // Entry points for the background tasks and UI runnables to reach the superclass implementations.
  static void callSuperRefreshPraiseState(MusicPlay_ play)
  {
    play.super$refreshPraiseState();
  }

  static void callSuperLoadPraiseStatus(MusicPlay_ play, long articleId)
  {
    play.super$loadPraiseStatus(articleId);
  }

  static void callSuperShowArticleList(MusicPlay_ play, Message message)
  {
    play.super$showArticleList(message);
  }

  static void callSuperUpdatePraise(MusicPlay_ play, ListenPopular listenPopular, String hasPraised)
  {
    play.super$updatePraise(listenPopular, hasPraised);
  }

  static void callSuperUpdateZanButton(MusicPlay_ play, String hasPraised)
  {
    play.super$updateZanButton(hasPraised);
  }

  static void callSuperRefreshArticleList(MusicPlay_ play)
  {
    play.super$refreshArticleList();
  }

  @Override
  public final void loadPraiseStatus(long articleId)
  {
    // Returns at once, with the article id carried by the task; until the result reaches
    // updatePraise, the count text keeps what refreshPlayingInfo set.
    BackgroundExecutor.execute(new MusicPlaySeekTask(this, "", "", articleId));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // viewHelper is the current notifier only while this activity registers itself and the base
    // onCreate runs; the previous notifier is put back afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set here, and the setContentView overrides below call viewHelper.notifyViewChanged after every
    // layout change.
    setContentView(R.layout.media_player_lay);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only a non-repeated press reaches onBackPressed, and the event still goes on to
    // super.onKeyDown.
    if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    // The manual onBackPressed call is limited to SDK levels below 5, where the platform does not
    // dispatch it on its own.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void refreshArticleList()
  {
    // MusicPlay.refreshPlayingInfo calls this and continues at once, so the list and its selection
    // arrive after the rest of the page is filled.
    BackgroundExecutor.execute(new MusicPlayRefreshTask(this, "", ""));
  }

  @Override
  public final void refreshPraiseState()
  {
    // Reached from MusicPlayClickListener only when the article is not yet praised, which keeps
    // the network request off the main thread.
    BackgroundExecutor.execute(new MusicPlayUpdateTask(this, "", ""));
  }

  @Override
  public View findViewById(int id)
  {
    // Satisfies HasViews by delegating to the activity, so onViewChanged can look views up through
    // the interface.
    return super.findViewById(id);
  }

  @Override
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every layout change rebinds the fields and runs setupPlayer again through onViewChanged.
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void showArticleList(Message message)
  {
    // Posted instead of run directly because the background refreshArticleList is what calls it;
    // the Message travels inside the runnable.
    this.uiHandler.post(new MusicPlayMessageRunnable(this, message));
  }

  @Override
  public final void updatePraise(ListenPopular listenPopular, String hasPraised)
  {
    // Called at the end of the background loadPraiseStatus, so the button and count changes must
    // hop to the main thread.
    this.uiHandler.post(new MusicPlayArticleRunnable(this, listenPopular, hasPraised));
  }

  @Override
  public final void updateZanButton(String hasPraised)
  {
    // Called at the end of the background refreshPraiseState; once run on the main thread, the
    // base version starts another background loadPraiseStatus.
    this.uiHandler.post(new MusicPlayStringRunnable(this, hasPraised));
  }

  @Override
  public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    // All fields are assigned before any listener is attached or setupPlayer runs, since
    // setupPlayer reads viewPager, pageIndicator, the containers and seekBar.
    this.packUpButton = ((Button)hasViews.findViewById(R.id.btn_pack_up));
    this.pageIndicator = ((CirclePageIndicator)hasViews.findViewById(R.id.music_play_indicator));
    this.previousButton = ((Button)hasViews.findViewById(R.id.btn_music_play_previous));
    this.currentTimeText = ((TextView)hasViews.findViewById(R.id.tv_current_time));
    this.seekBar = ((SeekBar)hasViews.findViewById(R.id.sb_music_play_seekbar));
    this.previousContainer = ((RelativeLayout)hasViews.findViewById(R.id.rl_music_play_previous));
    this.playButton = ((Button)hasViews.findViewById(R.id.btn_music_play));
    this.nextButton = ((Button)hasViews.findViewById(R.id.btn_music_play_next));
    this.totalTimeText = ((TextView)hasViews.findViewById(R.id.tv_total_time));
    this.nextContainer = ((RelativeLayout)hasViews.findViewById(R.id.rl_music_play_next));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.music_play_viewpager));
    // Each binding is skipped when its view is missing from the layout, and all four route to
    // handleClick, which switches on the view id.
    View playView = hasViews.findViewById(R.id.btn_music_play);
    if (playView != null)
      playView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          MusicPlay_.this.handleClick(view);
        }
      });
    View nextView = hasViews.findViewById(R.id.btn_music_play_next);
    if (nextView != null)
      nextView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          MusicPlay_.this.handleClick(view);
        }
      });
    View previousView = hasViews.findViewById(R.id.btn_music_play_previous);
    if (previousView != null)
      previousView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          MusicPlay_.this.handleClick(view);
        }
      });
    View packUpView = hasViews.findViewById(R.id.btn_pack_up);
    if (packUpView != null)
      packUpView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          MusicPlay_.this.handleClick(view);
        }
      });
    // Runs last so setupPlayer sees every field assigned above.
    setupPlayer();
  }

  /**
   * Private bridges that let the static entry points above reach MusicPlay's own versions; calling
   * the method normally would dispatch back to the overrides in this class and post again.
   */
  private void super$refreshPraiseState()
  {
    super.refreshPraiseState();
  }

  private void super$loadPraiseStatus(long articleId)
  {
    super.loadPraiseStatus(articleId);
  }

  private void super$showArticleList(Message message)
  {
    super.showArticleList(message);
  }

  private void super$updatePraise(ListenPopular listenPopular, String hasPraised)
  {
    super.updatePraise(listenPopular, hasPraised);
  }

  private void super$updateZanButton(String hasPraised)
  {
    super.updateZanButton(hasPraised);
  }

  private void super$refreshArticleList()
  {
    super.refreshArticleList();
  }
}
