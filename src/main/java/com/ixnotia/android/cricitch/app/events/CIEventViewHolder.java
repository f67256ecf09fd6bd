package com.ixnotia.android.cricitch.app.events;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One event row of CIEventsArrayAdapter, drawn as the lite EventArrayAdapter draws it: background
 * and status by state, title, date range and day count, and for past events the champion and the
 * most valuable player. bind() resets every view it touches, because rows are recycled.
 */
class CIEventViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.event_status)
    TextView event_status;
    @BindView(R.id.title)
    TextView eventTitle;
    @BindView(R.id.event_date)
    TextView evtDate;
    @BindView(R.id.days)
    TextView days;
    @BindView(R.id.event_flag_view)
    SimpleDraweeView eventFlag;
    @BindView(R.id.win_team_flag)
    SimpleDraweeView win_team_flag;
    @BindView(R.id.mvplayer_icon)
    SimpleDraweeView mvplayer_icon;
    @BindView(R.id.win_team)
    TextView win_team;
    @BindView(R.id.mvplayer)
    TextView mvplayer;
    @BindView(R.id.notes)
    TextView notes;
    @BindView(R.id.mvp)
    TextView mvp;
    @BindView(R.id.champ)
    TextView champ;

    public CIEventViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(CricEvent event) {
        // Live is tested before past, so an event that is both shows as ongoing.
        if (event.isLive()) {
            itemView.setBackgroundResource(R.drawable.livebg);
            event_status.setText("Ongoing");
        } else if (event.isPast()) {
            itemView.setBackgroundResource(R.drawable.pastbg);
            // Cleared so a recycled row does not keep "Ongoing".
            event_status.setText("");
        } else {
            itemView.setBackgroundResource(R.drawable.futrbg);
            event_status.setText("");
        }
        eventTitle.setText(event.getName());
        // The start and end dates (MM/dd/yyyy) are kept in the thumbnail and location fields.
        evtDate.setText(event.formatDate(event.getStartDate()) + " - " + event.formatDate(event.getEndDate()));
        eventFlag.setImageURI(Uri.parse(event.getImage()));
        days.setText(formatDays(event));

        // Past rows show the champion and the most valuable player in place of the day count.
        int pastOnly = event.isPast() ? View.VISIBLE : View.GONE;
        // The day count is shown exactly when the past-only views are hidden.
        days.setVisibility(event.isPast() ? View.GONE : View.VISIBLE);
        champ.setVisibility(pastOnly);
        win_team_flag.setVisibility(pastOnly);
        win_team.setVisibility(pastOnly);
        mvp.setVisibility(pastOnly);
        mvplayer_icon.setVisibility(pastOnly);
        mvplayer.setVisibility(pastOnly);
        if (event.isPast()) {
            // "n.a" names show as empty text.
            String name = event.getTeam().getName();
            win_team.setText(name.equals("n.a") ? "" : name);
            name = event.getPlayer().getDisplayName();
            mvplayer.setText(name.equals("n.a") ? "" : name);
            // The winner's flag and the player's picture are kept in the display date and caption
            // fields.
            win_team_flag.setImageURI(Uri.parse(event.getWinnerImage()));
            mvplayer_icon.setImageURI(Uri.parse(event.getMvpImage()));
        }
    }

    /**
     * Whole days since the start counting the first day as 1, or for a future event the days to
     * go plus 1: "Days 12", "Day 1", "Days 3 togo.", or " Its Today" at 0.
     */
    static String formatDays(CricEvent event) {
        // If parsing fails, the start counts as now.
        Date eventDate = new Date();
        try {
            // Parsed in the device's default time zone, so the start is local midnight.
            eventDate = new SimpleDateFormat("MM/dd/yyyy").parse(event.getStartDate());
        } catch (ParseException pe) {
        }
        // 86,400,000 fits in an int before it widens to long.
        long dayMillis = 1000 * 60 * 60 * 24;
        Date today = new Date();
        int dateDiff;
        if (event.isFuture()) {
            // Division truncates toward zero. A start 36 hours ahead gives 1 + 1 = "Days 2 togo.",
            // and 10 hours ahead gives "Day 1 togo.".
            dateDiff = (int) ((eventDate.getTime() - today.getTime()) / dayMillis) + 1;
        } else {
            // A start 50 hours ago gives 2 + 1 = "Days 3".
            dateDiff = (int) ((today.getTime() - eventDate.getTime()) / dayMillis) + 1;
        }
        String togo = event.isFuture() ? " togo." : "";
        // Exactly 1 uses the singular "Day".
        if (dateDiff > 1) {
            return "Days " + dateDiff + togo;
        } else if (dateDiff > 0) {
            return "Day " + dateDiff + togo;
        } else if (dateDiff < 0) {
            return "Days " + dateDiff;
        }
        // Zero only when the start lies at least one and under two whole days on the wrong side of
        // now, e.g. a live event starting 30 hours ahead.
        return " Its Today";
    }
}
