/*
 * Lists AlertTeam rows as checked text views, checks the rows of favourite teams, and can show
 * only the favourites. The constructor marks favourites on the passed team objects themselves. A
 * tap tells the listener first, then flips the team's flag and redraws, so the listener sees the
 * state before the flip. The visible list is rebuilt from the full list on every count and every
 * bind, so rows always reflect the current flags.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.ixnotia.android.cricitch.app.model.AlertTeam;
import com.ixnotia.android.cricitch.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the favourite-team screen: each team's name, checked while it is a favourite. A tap
 * hands the team to the listener, then flips its check.
 */
public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {

    public interface OnTeamClickListener {
        void onTeamClick(View view, int position, AlertTeam team);
    }

    private final List<AlertTeam> teams;
    private boolean favoritesOnly;
    private OnTeamClickListener listener;

    /** Marks each team whose name is among the favourite teams. */
    public TeamAdapter(List<AlertTeam> teams, List<AlertTeam> favoriteTeams) {
        this.teams = teams;
        for (AlertTeam team : teams) {
            for (AlertTeam favoriteTeam : favoriteTeams) {
                if (favoriteTeam.getName().equals(team.getName())) {
                    team.setFavorite(true);
                }
            }
        }
    }

    /** Whether only the favourite teams are listed. */
    public void setFavoritesOnly(boolean favoritesOnly) {
        this.favoritesOnly = favoritesOnly;
        notifyDataSetChanged();
    }

    public void setOnTeamClickListener(OnTeamClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with teams A, B and C where only B is a favourite, all three are shown normally,
     * and only B is shown once favoritesOnly is set.
     */
    private List<AlertTeam> shownTeams() {
        List<AlertTeam> shown = new ArrayList<AlertTeam>();
        for (AlertTeam team : teams) {
            if (!favoritesOnly || team.isFavorite()) {
                shown.add(team);
            }
        }
        return shown;
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.push_alerts_fav_team_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final TeamViewHolder holder, int position) {
        // Position indexes the filtered list, which agrees with getItemCount because both build it
        // the same way.
        final AlertTeam team = shownTeams().get(position);
        holder.name.setText(team.getName());
        holder.name.setChecked(team.isFavorite());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being changed.
                    listener.onTeamClick(v, holder.getAdapterPosition(), team);
                }
                // In favourites-only mode, clearing a team's flag removes its row after the
                // redraw; with only B shown, tapping B leaves zero rows.
                team.setFavorite(!team.isFavorite());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownTeams().size();
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {

        final CheckedTextView name;

        TeamViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a CheckedTextView, or this cast throws.
            name = (CheckedTextView) itemView;
        }
    }
}
