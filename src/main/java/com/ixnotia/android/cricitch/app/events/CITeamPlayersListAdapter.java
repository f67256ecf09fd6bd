/*
 * Shows a team's players in player_item rows: short name, picture loaded through ImageLoader, a
 * role icon chosen from the player type, and a captain icon when the position is "skipper". Row
 * views are recycled, but their child views are looked up again on every getView call. Items come
 * straight from the list passed to the constructor.
 */
package com.ixnotia.android.cricitch.app.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.List;

public class CITeamPlayersListAdapter extends BaseAdapter implements Adapter {

    private List<Player> players;
    String label = null;
    Context context;
    LayoutInflater inflater;

    public CITeamPlayersListAdapter(List<Player> players, Context context) {
        this.players = players;
        // With a null context neither context nor inflater is set, so rows can be inflated only
        // when a context was given.
        if (context != null) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int pos) {
        return players.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.player_item, parent, false);

        }
        TextView itemView = (TextView) convertView.findViewById(R.id.item_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        ImageView playerRoleIcon = (ImageView) convertView.findViewById(R.id.role_icon);
        ImageView captainIcon = (ImageView) convertView.findViewById(R.id.captain);

        // A null entry in the list shows the text "dummy" instead of player details.
        if (players.get(position) == null) {
            itemView.setText("dummy");
        } else {
            itemView.setText(players.get(position).getShortName());
            String itemImage = players.get(position).getImage();
            ImageLoader.getInstance().load(imageView, itemImage, true);
            // The type must be non-null, and matching is exact and case-sensitive: "wicketkeeper",
            // "allrounder" and "bowler" get their own icons, and any other value, such as
            // "Bowler", gets the batsman icon.
            String battingStyle = players.get(position).getPlayerType();
                if(battingStyle.equals("wicketkeeper")){
                    playerRoleIcon.setBackgroundResource(R.drawable.player_list_wicketkeeper_role_icon);
                } else if (battingStyle.equals("allrounder")){
                    playerRoleIcon.setBackgroundResource(R.drawable.player_list_all_rounder_role_icon);
                } else if(battingStyle.equals("bowler")){
                    playerRoleIcon.setBackgroundResource(R.drawable.player_list_bowler_role_icon);
                } else {
                    playerRoleIcon.setBackgroundResource(R.drawable.player_list_batsman_role_icon);
                }

            String bowlingStyle = players.get(position).getPosition();
            // Setting resource 0 clears the background, so a recycled row that showed a captain
            // loses that icon.
            if(bowlingStyle.equals("skipper")) {
                captainIcon.setBackgroundResource(R.drawable.player_list_captain_icon);
            } else {
                captainIcon.setBackgroundResource(0);
            }
        }

        return convertView;
    }
}
