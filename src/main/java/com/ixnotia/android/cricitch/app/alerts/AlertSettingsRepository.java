package com.ixnotia.android.cricitch.app.alerts;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.model.AlertTeam;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Team;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's alert settings: the favourite teams, kept in the push settings' "teamname" list that
 * the push configuration sends, and the matches whose favourite-team prompt was declined.
 */
public enum AlertSettingsRepository {
    /**
     * Single instance. The state lives in the default shared preferences, not in this object.
     */
    INSTANCE;

    private static final String FAV_TEAMS = "teamname";
    private static final String DECLINED_MATCHES = "favteamdeclined";

    public boolean isFavTeamDeclined(Realm realm, Match match) {
        // Duplicate ids in the declined list do not change this result.
        return read(DECLINED_MATCHES).contains(match.getMatchId());
    }

    public boolean hasFavTeam(Realm realm, Match match) {
        return isFavTeam(realm, match.getTeamOne()) || isFavTeam(realm, match.getTeamTwo());
    }

    public boolean isFavTeam(Realm realm, Team team) {
        // A null team is never a favourite.
        return team != null && read(FAV_TEAMS).contains(team.getName());
    }

    /** Forgets every declined prompt. */
    public void clearAlerts(Realm realm) {
        // Only the declined prompts are cleared. Favourite teams stay.
        write(DECLINED_MATCHES, new ArrayList<String>());
    }

    /** Makes team A (or else team B) of the match a favourite, and its opponent not. */
    public void setFavTeam(Realm realm, Match match, boolean teamA) {
        List<String> teams = read(FAV_TEAMS);
        Team fav = teamA ? match.getTeamOne() : match.getTeamTwo();
        Team other = teamA ? match.getTeamTwo() : match.getTeamOne();
        // The opponent is dropped first, so the two teams of one match are never both favourites
        // through this call.
        teams.remove(other.getName());
        // Checked so the favourite is listed once.
        if (!teams.contains(fav.getName())) {
            teams.add(fav.getName());
        }
        write(FAV_TEAMS, teams);
    }

    public void declineFavTeam(Realm realm, Match match) {
        List<String> matches = read(DECLINED_MATCHES);
        matches.add(match.getMatchId());
        write(DECLINED_MATCHES, matches);
    }

    public void clearFavTeams(Realm realm) {
        write(FAV_TEAMS, new ArrayList<String>());
    }

    /** The favourite teams of the favourite-team screen, by name. */
    public List<AlertTeam> favoriteTeamsQuery(Realm realm) {
        List<AlertTeam> teams = new ArrayList<AlertTeam>();
        for (String name : read(FAV_TEAMS)) {
            teams.add(new AlertTeam(name));
        }
        return teams;
    }

    public void addFavoriteTeam(Realm realm, AlertTeam team) {
        List<String> teams = read(FAV_TEAMS);
        // Not checked for duplicates. List.remove drops only the first occurrence, so a name added
        // twice stays after one removal.
        teams.add(team.getName());
        write(FAV_TEAMS, teams);
    }

    public void removeFavoriteTeam(Realm realm, AlertTeam team) {
        List<String> teams = read(FAV_TEAMS);
        teams.remove(team.getName());
        write(FAV_TEAMS, teams);
    }

    /** A match is followed, and kept current, while one of its teams is a favourite. */
    public boolean shouldAlert(Realm realm, Match match) {
        return hasFavTeam(realm, match);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(CricitchApplication.appContext);
    }

    /**
     * A missing or empty value reads as an empty list. Splitting "" would give one empty name.
     */
    private List<String> read(String key) {
        String value = prefs().getString(key, "");
        List<String> values = new ArrayList<String>();
        if (value.length() > 0) {
            values.addAll(Arrays.asList(value.split(",")));
        }
        return values;
    }

    private void write(String key, List<String> values) {
        // apply saves in the background, but the new value is visible to the next read straight
        // away.
        prefs().edit().putString(key, TextUtils.join(",", values)).apply();
    }
}
