package com.ixnotia.android.cricitch.app.model;

/**
 * A team of the all_teams.json list (ci2framework/CricitchTeamJSONService) on the favourite-team
 * screen. The feed sends teamId and name; favorite is set from the alert settings' favourites.
 */
public class AlertTeam {

    private String teamId;
    private String name;
    /**
     * Not sent by the feed. It stays false until TeamAdapter marks the team or a tap flips it.
     */
    private boolean favorite;

    public AlertTeam() {
    }

    /**
     * teamId stays null. A name is enough for the favourites list, because TeamAdapter matches
     * favourites by name.
     */
    public AlertTeam(String name) {
        this.name = name;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
