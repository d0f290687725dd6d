/*
 * Opens the album list for a tapped grid cell. It takes the topic at the clicked position from the
 * fragment's topics list, starts the class that ClassLookup.findGeneratedClass returns for
 * AlbumListActivity with the topic and current filterCondition as extras, and plays the left-slide
 * transition.
 */
package com.ralvano.ting.app.ui.classify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.ui.tingting.AlbumListActivity;
import com.ralvano.ting.app.util.ClassLookup;

final class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    ClassifyItemClickListener(ClassifyFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// The position indexes fragment.topics directly, the same list and order TopicGridAdapter
		// shows.
		Topic topic = ((ClassifyFragment) fragment).topics
				.get(i);
		Intent intent = new Intent(((ClassifyFragment) (fragment)).getActivity(),
				ClassLookup.findGeneratedClass(AlbumListActivity.class));
		intent.putExtra("topic", topic);
		// Passing the active filter lets the album list open under the same age selection.
		intent.putExtra("filterCondition", ((ClassifyFragment) (fragment)).filterCondition);
		((ClassifyFragment) (fragment)).getActivity()
				.startActivity(intent);
		((ClassifyFragment) (fragment)).getActivity().overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}

	final ClassifyFragment fragment;
}
