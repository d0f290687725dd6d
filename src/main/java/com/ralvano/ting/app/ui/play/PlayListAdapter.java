/*
 * Supplies the rows of the playing list straight from the activity's articleList. Each row shows
 * the article name and its play length in minutes and seconds. The row whose id equals
 * currentArticle's gets the selected colour and a visible status icon, and that icon animates only
 * while MediaPlayService.playState is 3. Rows are recycled through a PlayListViewHolder kept in
 * the view tag, so each call sets every bound view again.
 */
package com.ralvano.ting.app.ui.play;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.util.AppUtils;

final class PlayListAdapter extends BaseAdapter {
    final MusicPlay activity;

    private PlayListAdapter(MusicPlay mp) {
        activity = mp;
    }

    PlayListAdapter(MusicPlay mp, byte b) {
        this(mp);
    }

    @Override
    public final int getCount() {
        // The count is read live from articleList, so any change to that list needs a
        // notifyDataSetChanged call before the list redraws.
        return activity.articleList.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.articleList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever articleList changes.
        return position;
    }

    @Override
    public final View getView(int arg0, View arg1, ViewGroup arg2) {
        PlayListViewHolder holder = null;
         // A new row is inflated with no parent and its child views are looked up once; a recycled
         // row hands them back from its tag.
         if (arg1 == null) {
         	holder = new PlayListViewHolder(this);
         	arg1 = LayoutInflater.from(activity).inflate(R.layout.current_play_left_item, null);
         	holder.voiceStatusLayout = (RelativeLayout)arg1.findViewById(R.id.rl_left_play_voice_status);
         	holder.backgroundLayout = (RelativeLayout)arg1.findViewById(R.id.rl_left_item_bg);
         	holder.statusIcon = ((ImageView)arg1.findViewById(R.id.iv_left_item_play_status));
         	holder.nameView =  ((TextView)arg1.findViewById(R.id.tv_left_item_play_name));
         	holder.timeView =  ((TextView)arg1.findViewById(R.id.tv_left_item_play_time));
         	
         	arg1.setTag(holder);
         } else {
         	holder = (PlayListViewHolder) arg1.getTag();
         }
         
         // Rows are matched to currentArticle by getId equality, not by position.
         Article article = activity.articleList.get(arg0);
         holder.nameView.setText(article.getArticleName());
         holder.timeView.setText(AppUtils.formatMinutesSeconds(article.getPlaySecond()));
         
         if (activity.currentArticle != null) {
 			if (activity.currentArticle.getId().equals(article.getId())) {
 				holder.voiceStatusLayout.setVisibility(View.VISIBLE);
 				holder.statusIcon.setVisibility(View.VISIBLE);
 				holder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.current_play_item_selected));
 				// States 1 and 2 stop the icon animation and state 3 starts it; any other state
 				// leaves the animation as the recycled view had it.
 				if (MediaPlayService.playState == 1) {
 					com.ralvano.ting.app.player.AppUtils.stopAnimation(holder.statusIcon);
 				} else if (MediaPlayService.playState == 2) {
 					com.ralvano.ting.app.player.AppUtils.stopAnimation(holder.statusIcon);
 				} else if(MediaPlayService.playState == 3) {
 					com.ralvano.ting.app.player.AppUtils.startAnimation(holder.statusIcon);
 				}
 			} else {
 				// Rows that are not playing reset their colour and visibility every time, because
 				// a recycled view may still carry another row's highlight.
 				holder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
 				holder.voiceStatusLayout.setVisibility(View.INVISIBLE);
 				holder.statusIcon.setVisibility(View.INVISIBLE);
 			}
 		} else {
 			// With no current article, every row is drawn as not playing.
 			holder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
 			holder.voiceStatusLayout.setVisibility(View.INVISIBLE);
 			holder.statusIcon.setVisibility(View.INVISIBLE);
 		}
        
         return arg1;
    }
}
