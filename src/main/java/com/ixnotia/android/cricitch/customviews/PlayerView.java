/*
 * Builds a player tile from the player layout with the short name and picture. It also sets a role
 * icon from the player's type string and a captain badge from the position string. Everything is
 * drawn once in the constructor; the setters only replace the stored player.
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

public class PlayerView extends RelativeLayout {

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

	public PlayerView(Context context, Player aPlayer) {
		super(context);
		mPlayer = aPlayer;
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the layout to this view makes inflate return this layout, so the four lookups
		// below search its children.
		mInflatedView = vi.inflate(R.layout.player_view_layout, this);		
		TextView tvName = (TextView)mInflatedView.findViewById(R.id.name);
		ImageView playerImage = (ImageView) mInflatedView.findViewById(R.id.player_ikn);
		ImageView playerType = (ImageView) mInflatedView.findViewById(R.id.type_ikn);
		ImageView captIkon = (ImageView) mInflatedView.findViewById(R.id.capt_ikn);
		
		// A null player shows only placeholder text. The picture, role and badge views keep the
		// layout's defaults.
		if(aPlayer==null)
		{
			tvName.setText("dummy");
		}else{
			tvName.setText(aPlayer.getShortName());
			ImageLoader.getInstance().load(playerImage, aPlayer.getImage(), true);
			// For a non-null player, getPlayerType and getPosition must be non-null, because
			// equals is called on them. Matching is exact and case-sensitive. Any type string
			// other than the three named here falls through to the bat icon.
			if(aPlayer.getPlayerType().equals("wicketkeeper"))
			{
				playerType.setBackgroundResource(R.drawable.keeper);
			}else if(aPlayer.getPlayerType().equals("allrounder"))
			{
				playerType.setBackgroundResource(R.drawable.allrounder);
			}else if(aPlayer.getPlayerType().equals("bowler"))
			{
				playerType.setBackgroundResource(R.drawable.ball_l);
			}else{
				
				playerType.setBackgroundResource(R.drawable.bat_l);
			}
			
			// Only the exact position skipper shows the badge. Resource id 0 clears the
			// background, so every other player shows no badge.
			if(aPlayer.getPosition().equals("skipper"))
			{
				captIkon.setBackgroundResource(R.drawable.skipper);
			}else
				captIkon.setBackgroundResource(0);
			
			}
		}
		
	public void setTouchableDelegate(CricitchTouchable aTouchableDelegate) {
		mTouchableDelegate = aTouchableDelegate;
	}
	
}
