/*
 * Lists every team fetched from the session and lets the user mark or unmark each one as a
 * favorite. onCreate shows a progress dialog and fetches the teams on a Bolts background thread. A
 * non-empty result is stored in teams, and showTeams is posted to the main-thread handler.
 * showTeams builds the list from the fetched teams and the favorites stored in Realm. Clicking a
 * row adds or removes that team through AlertSettingsRepository, based on its current favorite
 * flag.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.api.session.SessionManager;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.alerts.AlertSettingsRepository;
import com.ixnotia.android.cricitch.app.model.AlertTeam;
import com.ixnotia.android.cricitch.lite.R;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import bolts.Task;

import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FavoriteTeamEditActivity extends AppCompatActivity {

	Toolbar toolbar;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from the
	 * background task run there and may touch views.
	 */
	final Handler handler = new Handler();
	private List<AlertTeam> teams;

	/**
	 * Wraps showTeams so the background fetch can post it to the handler.
	 */
	final Runnable refreshTask = new Runnable()
	{
		public void run()
		{
			showTeams();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_alerts_manage_fav_teams);
		loadTeams();
		setupToolbar();
	}

	private void loadTeams() {
		final MaterialDialog mProgressDialog = new MaterialDialog.Builder(this)
				.title(R.string.progress_dialog)
				.content(R.string.please_wait)
				.progress(true, 0)
				.show();
		Task.callInBackground(new Callable() {
			@Override
			public Object call() throws Exception {
				AppServiceResponse apiResponse = SessionManager
						.getInstance().fetchTeams();
				if (apiResponse != null) {
					Map<String, Object> responseData = apiResponse.getData();
					List<AlertTeam> tempTeams = (List<AlertTeam>) responseData.get("DATA");
					// A missing or empty "DATA" list leaves teams null, so nothing is posted and
					// the screen shows no rows.
					if (tempTeams == null || tempTeams.size() == 0) {
						mProgressDialog.dismiss();
						return null;
					}
					FavoriteTeamEditActivity.this.teams = tempTeams;

					// Show the teams on the main thread.
					handler.post(refreshTask);
				}
				// A null response also ends here, closing the dialog without showing a list.
				mProgressDialog.dismiss();
				return null;
			}
		});
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		Drawable navigationIcon = MaterialDrawableBuilder.with(this)
				.setIcon(MaterialDrawableBuilder.IconValue.CLOSE)
				.setColor(Color.WHITE)
				.setToActionbarSize()
				.build();
		toolbar.setNavigationIcon(navigationIcon);
		toolbar.setTitle(getResources().getString(R.string.fav_teams_dialog_title));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FavoriteTeamEditActivity.this.onBackPressed();
			}
		});
	}

	private void showTeams() {
		// Guards against running before a fetch has stored any teams.
		if (teams == null) return;
		RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.team_recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The same Realm instance is captured for the click listener, so favorite changes go to
		// the store that the favorites list was read from.
		final Realm realm = ((CricitchApplication)getApplication()).getRealm();
		List<AlertTeam> favoriteTeams = AlertSettingsRepository.INSTANCE.favoriteTeamsQuery(realm);
		TeamAdapter adapter = new TeamAdapter(teams, favoriteTeams);
		adapter.setFavoritesOnly(false);
		adapter.setOnTeamClickListener(new TeamAdapter.OnTeamClickListener() {
			@Override
			public void onTeamClick(View view, int position, AlertTeam team) {
				// The favorite flag is read from the fetched list at the clicked position, while
				// the repository receives the team the adapter passed in.
				AlertTeam clickedTeam = teams.get(position);
				if (!clickedTeam.isFavorite()) {
					AlertSettingsRepository.INSTANCE.addFavoriteTeam(realm, team);
				} else {
					AlertSettingsRepository.INSTANCE.removeFavoriteTeam(realm, team);
				}
			}
		});
		mRecyclerView.setAdapter(adapter);
	}
}
