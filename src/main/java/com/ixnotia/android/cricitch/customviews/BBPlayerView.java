/*
 * A RelativeLayout that inflates the shared player layout into itself and, once, in the
 * constructor, shows a player's short name and loads the player's picture. Only the player passed
 * to the constructor is drawn. setPlayer and setmPlayer replace the stored field but do not update
 * the name or image views.
 */
package com.ixnotia.android.cricitch.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.android.cricitch.CricitchTouchable;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.net.utils.ImageLoader;

public class BBPlayerView extends RelativeLayout {

	private View 			mInflatedView;
	private Player 			mPlayer;
	private CricitchTouchable mTouchableDelegate;
	public void setPlayer(Player aPlayer) {
		mPlayer = aPlayer;
	}
	
	public Player getmPlayer() {
		return mPlayer;
	}

	public void setmPlayer(Player mPlayer) {
		this.mPlayer = mPlayer;
	}

	public BBPlayerView(Context context, Player aPlayer) {
		super(context);
		mPlayer = aPlayer;
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children of this layout. The
		// returned view is this layout itself, so findViewById searches its own children.
		mInflatedView = vi.inflate(R.layout.player_view_layout, this);		
		TextView tvName = (TextView)mInflatedView.findViewById(R.id.name);
		ImageView playerImage = (ImageView) mInflatedView.findViewById(R.id.player_ikn);
		
		// A null player gets placeholder text, and no image load is started. The image view keeps
		// whatever the layout defines.
		if(aPlayer==null)
		{
			tvName.setText("dummy");
		}else{
			
			tvName.setText(aPlayer.getShortName());
			ImageLoader.getInstance().load(playerImage, aPlayer.getImage(), true);
			
			}
		}
		
	public void setTouchableDelegate(CricitchTouchable aTouchableDelegate) {
		mTouchableDelegate = aTouchableDelegate;
	}
	
}
