/*
 * Builds a team tile from the team layout. In the constructor it sets the team's short name and
 * loads the team's icon URL through the shared ImageLoader. Later calls to setTeam or setMTeam
 * change only the stored team, not the displayed views.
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
import com.ixnotia.android.cricitch.model.Team;
import com.ixnotia.android.net.utils.ImageLoader;

public class TeamView extends RelativeLayout {

	private View 			mInflatedView;
	private Team 			mTeam;
	private CricitchTouchable mTouchableDelegate;
	public Team getMTeam() {
		return mTeam;
	}

	public void setMTeam(Team mTeam) {
		this.mTeam = mTeam;
	}
	
	public void setTeam(Team aTeam) {
		mTeam = aTeam;
	}
	
	public TeamView(Context context, Team aTeam) {
		super(context);
		mTeam = aTeam;
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes the returned view this layout, so the name and icon lookups
		// search its children.
		mInflatedView = vi.inflate(R.layout.team_view_layout, this);		
		TextView tvName = (TextView)mInflatedView.findViewById(R.id.name);
		ImageView playerImage = (ImageView) mInflatedView.findViewById(R.id.team_ikn);
	
		// A null team shows placeholder text and requests no icon.
		if(aTeam==null)
		{
			tvName.setText("dummy");
			
		}else{
			tvName.setText(aTeam.getShortName());
			ImageLoader.getInstance().load(playerImage, aTeam.getIknUrl(), true);
			
		}
	}
		
	public void setTouchableDelegate(CricitchTouchable aTouchableDelegate) {
		mTouchableDelegate = aTouchableDelegate;
	}
}
