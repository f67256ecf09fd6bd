/*
 * Lists an event's teams and the players of the chosen team. Each time the page is resumed while
 * visible, loadPlayers asks the team listing service for the teams of the event held by the shared
 * event detail service. A non-empty answer fills the team list and starts a player request for the
 * first team, and tapping a team starts another. Each non-empty player answer replaces the grid
 * contents. Both answers reach the views by posting a task to a handler, and tapping a player
 * opens the player detail screen with the player, the event and the event's first match type as
 * extras.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventPlayerListingService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventTeamListingService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.app.events.CITeamPlayersListAdapter;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.customviews.TeamView;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

public class CIEventTeamPlayersFragment extends Fragment {

    /**
     * This fragment's last inflated view, reused when inflation fails; it is detached from its old
     * parent before being returned.
     */
    private View teamPlayersView;

    @BindView(R.id.players_grid_view) GridView gridview;
    /**
     * Team list, filled through listAdapter; the players go into gridview.
     */
    @BindView(R.id.listview) GridView listview;
    @BindView(R.id.team_players) TextView teamPlayersLabel;

    /**
     * Set on every loadPlayers call and read later by team and player taps for its folder and as
     * an extra.
     */
    private CricEvent event;
    /**
     * Latest non-empty answers only; an empty or data-less answer keeps the previous list.
     */
    private List<Team> teams;
    private List<Player> playerEntries;

    /**
     * Each handler is tied to the looper of the thread that creates the fragment, and its task
     * updates views, so posting returns the answers to that thread.
     */
    final Handler gridHandler = new Handler();
    final Runnable gridTask = new Runnable() {
        public void run() {
            showPlayersGrid();
        }
    };

    final Handler listHandler = new Handler();
    final Runnable listTask = new Runnable() {
        public void run() {
            bindListView();
        }
    };

    /**
     * Kept from the latest request; each load fetches the service from the injector again.
     */
    CIEventTeamListingService teamsRequest;
    CIEventPlayerListingService playersRequest;

    public CIEventTeamPlayersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (teamPlayersView != null) {
            ViewGroup parent = (ViewGroup) teamPlayersView.getParent();
            if (parent != null)
                parent.removeView(teamPlayersView);
        }
        try {
            teamPlayersView = inflater.inflate(R.layout.event_detail_teamplayers_frag, container, false);
            ButterKnife.bind(this, teamPlayersView);

        } catch (InflateException e) {
            /* fall back to the previously inflated view */
        }

        return teamPlayersView;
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

        if ( !getUserVisibleHint() ) {
            return;
        }

        loadPlayers();
    }

    private void loadPlayers() {
        // Re-read on every resume, so a change of event in the service is picked up by the next
        // load.
        event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        if ( event == null ) {
            return;
        }

        teamsRequest = CIServiceInjector.getInjector().getInstance(CIEventTeamListingService.class);
        teamsRequest.setEventId(event.getFolder());

        // Loads off the main thread and answers on it; an empty or null result leaves the team
        // list and label unchanged.
        teamsRequest.send( new AppServiceResponseHandler() {
            @Override
            public void onResponse(boolean success, AppServiceResponse resp, AppService service) {

                // The DATA entry is read as a list of teams; a response without a data map is
                // ignored.
                if ( resp.getData() != null ) {
                    List<Team> results = (List<Team>) resp.getData().get("DATA");

                    if (results != null && results.size() > 0) {
                        teams = results;
                        // The list adapter reads teams, so it is only attached after teams holds
                        // at least one team.
                        listHandler.post(listTask);

                        Team team = teams.get(0);
                        // The first team is shown by default.
                        showTeamPlayers( team );
                    }
                }
            }
        } );

    }

    /**
     * Runs through listHandler each time a team list arrives, setting the same adapter again so
     * the list redraws with the new teams.
     */
    private void bindListView() {
        listview.setAdapter(listAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's TeamView holds a lite copy of the team, so the team is taken by position.
                showTeamPlayers( teams.get(position) );
            }
        });
    }

    private void showTeamPlayers( Team team ) {
        // For team code C the label reads "C PLAYERS".
        teamPlayersLabel.setText(new StringBuilder(team.getCode()).append(" PLAYERS") );
        // The event folder goes in as event id and the team's id in the request's match id slot.
        loadPlayersForTeam(event.getFolder(), team.getId());
    }

    private void loadPlayersForTeam(String eid, String eventTeamId) {

        playersRequest = CIServiceInjector.getInjector().getInstance(CIEventPlayerListingService.class);
        playersRequest.setEventId(eid);
        playersRequest.setMatchId(eventTeamId);

        // Answers for an earlier team can still arrive after a later tap; the last non-empty
        // answer to land decides the grid.
        playersRequest.send(new AppServiceResponseHandler() {
            @Override
            public void onResponse(boolean success, AppServiceResponse resp, AppService service) {

                if (resp.getData() != null) {
                    List<Player> results = (List<Player>) resp.getData().get("DATA");

                    if (results != null && results.size() > 0) {
                        playerEntries = results;
                        gridHandler.post(gridTask);
                    }
                }
            }
        });
    }

    public void showPlayersGrid() {

        // The task can run after the fragment has left the screen, so it stops when the view is
        // gone, the fragment is detached, or no players have arrived.
        if ( gridview == null || getActivity() == null || playerEntries == null ) {
            return;
        }

        final Context context = getActivity().getApplicationContext();
        if ( context == null ) {
            return;
        }

        gridview.setAdapter( new CITeamPlayersListAdapter(playerEntries, context) );
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Player player = playerEntries.get(position);

                Intent intent = new Intent( context, CIPlayerDetailViewActivity.class);
                // sel_teamplayer_id carries the player's name.
                intent.putExtra("sel_teamplayer_id", player.getName());
                intent.putExtra("sel_teamplayer_sname", player.getDisplayName());
                intent.putExtra("sel_teamplayer_typ", player.getPlayerType());
                intent.putExtra("sel_player_ikn", player.getImage());
                intent.putExtra("SEL_EVENT", event);

                // Without options no match type extra is sent; otherwise the first option is used,
                // the same default the best performances screen picks.
                if (event != null && event.getOptions() != null && event.getOptions().size() > 0) {
                    String matchType = event.getOptions().get(0);
                    intent.putExtra("sel_match_type", matchType);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Assumes teams is non-null; it is only attached after a non-empty team list arrives.
     */
    private BaseAdapter listAdapter = new BaseAdapter()
    {
        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart by position only, as the click
            // handler does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamView teamView;
            Team team = teams.get(position);
            // TeamView takes the other Team model, so one is built per row with the code used for
            // both name fields and the same image and id.
            com.ixnotia.android.cricitch.model.Team liteTeam = new com.ixnotia.android.cricitch.model.Team(team.getCode(), team.getCode(), team.getImage(), team.getId());

            if (convertView == null) {
                teamView = new TeamView(parent.getContext(), liteTeam);
            } else {
                // Recycled rows can be cast because this adapter creates only TeamViews.
                teamView = (TeamView) convertView;
            }

            teamView.setTeam(liteTeam);
            return teamView;
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
