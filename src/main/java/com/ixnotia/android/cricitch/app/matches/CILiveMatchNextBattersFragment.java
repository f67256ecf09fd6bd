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

import com.ixnotia.android.cricitch.data.ApiResponse;
import com.ixnotia.android.cricitch.data.TaskRunner;
import com.ixnotia.android.cricitch.data.repository.MatchRepository;
import com.ixnotia.android.cricitch.data.repository.MatchRequest;
import com.ixnotia.android.cricitch.data.model.Match;
import com.ixnotia.android.cricitch.data.model.Team;
import com.ixnotia.android.cricitch.data.model.TeamPlayer;
import com.ixnotia.android.cricitch.app.events.BatterAdapter;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Lists the batting team's next batters in a grid. The data is fetched in the background and then
 * posted back to this fragment's handler.
 */
public class CILiveMatchNextBattersFragment extends Fragment {
	@BindView(R.id.nxtplayer_view)
	GridView gridview;

	List<TeamPlayer> batters;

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
	
	/**
	 * Triggers a load when the page becomes visible while already resumed.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

	/**
	 * Loads only while this is the visible page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!getUserVisibleHint()) {
		    return;
		}
		loadBatters();
    }
	
	private void loadBatters() {
		MatchRepository  mr = MatchRepository.getInstance();
		Match m = mr.getCurrentMatch();
		if (m == null) {
			return;
		}
		
		Team t = m.getBattingTeam();
		if (t == null) {
			return;
		}

		// Reserve is true only while the match has started and not completed.
		Boolean reserve = (m.isStarted() && !m.isCompleted()) ? true : false ;

		fetchBatters(m.getSeries().getId(), t.getId(), m.getMatchId(), reserve);
		
		
	}

	/**
	 * Configures the shared MatchRequest instance with type "nxt". Any other user of that instance
	 * sees these values.
	 */
	public void fetchBatters(final String series, final String team, final String matchId, final Boolean reserve) {
		final MatchRequest  request = MatchRequest.getInstance();
		request.setSeriesId(series);
		request.setMatchId(matchId);
		request.setTeamId(team);
		request.setType("nxt");
		request.setReserve(reserve);
		TaskRunner runner = null;
		runner.submit(new Callable<Object>() {

			@Override
			public Object call() throws Exception {

				ApiResponse createResponse = request.execute();
				if (createResponse != null) {
					Map data = createResponse.getData();
					// Expects the player list under the "DATA" key of the response map.
					List<TeamPlayer> teams = (List<TeamPlayer>) data.get("DATA");
					// An empty or missing list leaves the previously shown batters in place.
					if (teams != null && teams.size() > 0) {
						batters = teams;
						// Hands display to the handler so the grid is touched on the handler's
						// thread, not in the callable.
						handler.post(refreshTask);
					}
				}
				return null;
			}
		});


	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment.
	 */
	final Handler handler = new Handler();

	final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
						showBatters();
		}
	};
	
	/**
	 * The result may arrive after the fragment has detached or its view was unbound. In that case
	 * nothing is shown.
	 */
	private void showBatters() {
		if (getActivity() == null || gridview == null) {
			return;
		}

		BatterAdapter b = new BatterAdapter(batters, getActivity().getApplicationContext());
		gridview.setAdapter(b);
		
		// Items are clickable, but a click has no effect.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});
	}
}
