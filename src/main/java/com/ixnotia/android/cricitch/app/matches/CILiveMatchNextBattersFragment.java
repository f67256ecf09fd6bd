/*
 * Loads the batting team's player list for the current match and shows it in a grid. While the
 * user-visible hint is set, onResume runs loadBatters. That reads the match from
 * CIMatchDetailService and passes its event folder, team id and match id to fetchBatters, which
 * configures and sends the shared CIMatchPlayerListingService. The response stores the list in
 * batters and posts refreshTask to handler. Its run calls showBatters, which builds a new adapter;
 * batters is the state shared between the callback and that display step.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchPlayerListingService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.app.events.CITeamPlayersListAdapter;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;
import java.util.Map;

public class CILiveMatchNextBattersFragment extends Fragment {
	@BindView(R.id.nxtplayer_view)
	GridView gridview;

	/**
	 * Written by the response callback and read by showBatters; stays null until a non-empty list
	 * arrives.
	 */
	List<Player> batters;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.live_match_nextbatters_frag, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!getUserVisibleHint()) {
		    return;
		}
		loadBatters();
    }
	
	private void loadBatters() {
		CIMatchDetailService service = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
		Match m = service.getMatch();
		if (m == null) {
			return;
		}
		
		Team t = m.getBattingTeam();
		if (t == null) {
			return;
		}

		// True only while the match is in progress, neither future nor over; passed on as the
		// next-page flag.
		Boolean reserve = !m.isFuture() && !m.isMatchOver();

		fetchBatters(m.getEvent().getFolder(), t.getId(), m.getMatchId(), reserve);
		
		
	}

	/**
	 * Configures the shared CIMatchPlayerListingService instance for the "nxt" players list. Any other
	 * user of that instance sees these values.
	 */
	public void fetchBatters(final String series, final String team, final String matchId, final Boolean reserve) {
		final CIMatchPlayerListingService  request = CIServiceInjector.getInjector().getInstance(CIMatchPlayerListingService.class);
		request.setEventId(series);
		request.setMatchId(matchId);
		request.setTeamId(team);
		// The innings id is set to the same team id as the team.
		request.setInningsId(team);
		request.setNextPage(reserve);
		// send fetches in the background and answers on the main thread.
		request.send(new AppServiceResponseHandler() {

			@Override
			public void onResponse(boolean success, AppServiceResponse response, AppService source) {

				if (response.getData() != null) {
					Map data = response.getData();
					List<Player> players = (List<Player>) data.get("DATA");
					// A null or empty list leaves batters and the grid as they were.
					if (players != null && players.size() > 0) {
						batters = players;
						// Hands display to the handler so the grid is touched on the handler's
						// thread.
						handler.post(refreshTask);
					}
				}
			}
		});


	}
	
	/**
	 * Created along with the fragment, so it posts to the Looper of the thread that constructed
	 * the fragment.
	 */
	final Handler handler = new Handler();

	final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
						showBatters();
		}
	};
	
	private void showBatters() {
		// A response can arrive after the fragment is detached or its views are unbound; then
		// nothing is drawn.
		if (getActivity() == null || gridview == null) {
			return;
		}

		// A fresh adapter is set on every delivery, so the grid shows the latest list.
		gridview.setAdapter(new CITeamPlayersListAdapter(batters, getActivity().getApplicationContext()));
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});
	}
}
