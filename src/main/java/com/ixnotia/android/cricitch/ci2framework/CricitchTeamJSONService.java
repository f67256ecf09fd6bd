/*
 * Retrofit service that declares a GET of all_teams.json, parsed into a list of AlertTeam.
 */
package com.ixnotia.android.cricitch.ci2framework;

import com.ixnotia.android.cricitch.app.model.AlertTeam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CricitchTeamJSONService
{
    @GET("all_teams.json")
    Call<List<AlertTeam>> listTeams();
}
