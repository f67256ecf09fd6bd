package com.ixnotia.android.cricitch.api.session;

import com.ixnotia.android.cricitch.app.model.AlertTeam;
import com.ixnotia.android.cricitch.ci2framework.CricitchTeamJSONService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the CI web service host. fetchTeams() blocks, so it is called off the
 * main thread.
 */
public class SessionManager {

    /**
     * Created lazily by getInstance(), and from then on shared by every caller.
     */
    private static SessionManager instance;

    private final CricitchTeamJSONService teamService = new Retrofit.Builder()
            .baseUrl("http://iapp.scorefeed.example/ws/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CricitchTeamJSONService.class);

    /**
     * Synchronized so that two threads making the first call at once still end up with one client.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Every team, as the list under "DATA" of the response data, like the ciframework services answer. */
    public AppServiceResponse fetchTeams() throws IOException {
        // execute() runs the call on the calling thread and throws IOException when the request
        // itself fails.
        Response<List<AlertTeam>> response = teamService.listTeams().execute();
        Map<String, Object> data = new HashMap<String, Object>();
        // For a non-2xx status Retrofit's body() is null, so "DATA" holds null while success is
        // false.
        data.put("DATA", response.body());
        AppServiceResponse apiResponse = new AppServiceResponse();
        apiResponse.setSuccess(response.isSuccessful());
        apiResponse.setData(data);
        return apiResponse;
    }
}
