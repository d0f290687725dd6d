/*
 * Shows topic covers in a pull-to-refresh grid filtered by an age label. initViews builds the
 * arrow animations, wires the adapter and listeners, then loads the labels and topics. fetchTopics
 * asks LibraryRepositoryImpl for the topics of the current filterCondition and passes the outcome
 * as a Message to handleLoadResult. A FLAG_LOAD_DATA result replaces topics and at once starts a
 * FLAG_REFRESH_DATA fetch, which requests a session id and ends the refresh spinner. In this class
 * these calls run inline, and ClassifyFragment_ moves the fetching and label loading off the main
 * thread.
 */
package com.ralvano.ting.app.ui.classify;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.ThemePrefs;
import com.ralvano.ting.app.widget.FilterPopup;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends Fragment {

	/**
	 * These views are looked up by ClassifyFragment_.onViewChanged before it calls initViews.
	 */
	TextView titleSaveView, titleView;
	ImageView loadingView, filterArrowsView;
	PullToRefreshGridView pullToRefreshGrid;
	GridView gridView;
	
	private RotateAnimation showArrowAnimation;
	RotateAnimation hideArrowAnimation;
	
	private TopicGridAdapter adapter;
	
	private FilterPopup filterPopup;
	
	/**
	 * Shared with TopicGridAdapter, which reads it directly, so it is replaced in place and the
	 * adapter is notified afterwards.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	List<String> labels = new ArrayList<String>();
	String filterCondition = Scope.All.label;
	
	final void initViews() {
		titleView.setText(R.string.menu_classify);
		
	    // Turns the arrow from 0 to -180 degrees around its centre in 200 ms; fillAfter keeps the
	    // end pose so the hide animation starts from -180.
	    showArrowAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    showArrowAnimation.setInterpolator(new LinearInterpolator());
	    showArrowAnimation.setDuration(200);
	    showArrowAnimation.setFillAfter(true);
	    
	    hideArrowAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    hideArrowAnimation.setInterpolator(new LinearInterpolator());
	    hideArrowAnimation.setDuration(200);
	    hideArrowAnimation.setFillAfter(true);
		
		gridView = pullToRefreshGrid.getRefreshableView(); 
		adapter = new TopicGridAdapter(this);
		gridView.setAdapter(adapter);
		pullToRefreshGrid.setOnItemClickListener(new ClassifyItemClickListener(this));
		pullToRefreshGrid.setOnRefreshListener(new ClassifyRefreshListener(this));

		refreshLabels();
		// In ClassifyFragment_ both of these calls are queued to the background executor instead
		// of running inline.
		fetchTopics(FLAG_LOAD_DATA, filterCondition);
	}

	void handleLoadResult(int flag, Message msg) {
		// what is 1 on success and -1 on failure; other values leave topics untouched but still
		// update the loading view below.
		if (msg.what == 1) {
			Object data = msg.obj;
			switch (flag) {
			case FLAG_LOAD_DATA:
				List<Topic> topicList = (List<Topic>) data;
				this.topics.clear();
				this.topics.addAll(topicList);
				// Example: the first load fills topics, then this second fetch with a session id
				// replaces them again and completes the refresh, so each load makes two repository
				// queries.
				fetchTopics(FLAG_REFRESH_DATA, filterCondition);
				break;
			case FLAG_REFRESH_DATA:
				List<Topic> refreshedTopicList = (List<Topic>) data;
				this.topics.clear();
				this.topics.addAll(refreshedTopicList);
			}
			adapter.notifyDataSetChanged();
		} else if (msg.what == 0) {
		} else if (msg.what == -1) {
		}
		
		// A load shows the loading image while the grid is empty, for example after a failed first
		// load, and a refresh always hides it.
		int objectsCount = adapter.getCount();
		if (flag == FLAG_LOAD_DATA) {
			if (objectsCount == 0) {
				loadingView.setVisibility(View.VISIBLE);
			} else {
				loadingView.setVisibility(View.GONE);
			}
		} else if (flag == FLAG_REFRESH_DATA) {
			loadingView.setVisibility(View.GONE);
		}
		
		if (flag == FLAG_REFRESH_DATA) {
	        // Only refreshes end the spinner; a pull-down and the chained fetch after a load both
	        // arrive here as FLAG_REFRESH_DATA.
	        pullToRefreshGrid.onRefreshComplete(); 
		}
	}
	
	final static int FLAG_LOAD_DATA = 1;
	final static int FLAG_REFRESH_DATA = 2;

	protected void fetchTopics(int flag, String filterCondition) {
		// Only a refresh asks the repository for a session id; any other flag queries without one.
		boolean requestSessionID = false;
		if (flag == FLAG_LOAD_DATA) {
			// do nothing
		} else if (flag == FLAG_REFRESH_DATA) {
			requestSessionID = true;
		}
		// Used only as a carrier for what and obj and passed straight to handleLoadResult, not
		// sent through a handler.
		Message msg = Message.obtain();
		try {
			List<Topic> result = LibraryRepositoryImpl.getInstance(getActivity()).listTopicsByTag(filterCondition, requestSessionID);
			msg.what = 1;
			msg.obj = result;
		} catch (Exception exception) {
			LogUtil.logError("ClassifyFragment", exception.toString());
			msg.what = -1;
			msg.obj = exception;
		}
		handleLoadResult(flag, msg);
	}
	
	final void onFilterClick(View view) {
		switch (view.getId()) {
		case R.id.ll_title_right:
			// A size of 1 or less means only "全部" is present, such as after a failed tag load, so
			// the tags are fetched again.
			if (labels.size() <= 1) {
				refreshLabels();
			}
			
			// Works as a toggle; each opening builds a new popup from the current labels and
			// theme.
			if (filterPopup != null && filterPopup.isShowing()) {
				filterArrowsView.startAnimation(hideArrowAnimation);
				filterPopup.dismiss();
			} else {
				filterPopup = new FilterPopup(getActivity(), view, labels, new ClassifyFilterSelectListener(this), new ClassifyFilterDismissListener(this), ThemePrefs.getThemeId(getActivity()));
				filterArrowsView.startAnimation(showArrowAnimation);
				filterPopup.show();
			}
			
			break;
		}
	}
	
	void refreshLabels() {
		loadLabels();
	}
	
	/**
	 * Synchronized so that overlapping loads, from initViews and a pull-down, do not interleave
	 * their clear and adds on the shared list.
	 */
	private synchronized void loadLabels() {
		this.labels.clear();
		// Kept at index 0 so that position 0 in the popup always means all ages.
		this.labels.add(0, "全部");
		try {
			List<Taglib> tags = TagRepositoryImpl.getInstance(getActivity()).listFitAgeTags();
			for (Taglib tagLib : tags) {
				this.labels.add(tagLib.getLabelContent());
			}
		} catch (Exception e) {
			LogUtil.logError("ClassifyFragment", e.toString());
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the fragment is shown again the topics are reloaded with the current filter.
		if (!hidden) {
			fetchTopics(FLAG_LOAD_DATA, filterCondition);
		}
		super.onHiddenChanged(hidden);
	}
}
