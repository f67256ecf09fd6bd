/*
 * Shows the days, hours, minutes and seconds left until a target date, each as at least two
 * digits. While resumed, a Timer thread posts updateRunnable every second, and updateCountdown
 * recomputes the split and writes the four TextViews. The target comes from newInstance,
 * setTargetDate or the saved arguments; with none set, ticks do nothing.
 */
package com.ixnotia.android.cricitch.customviews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.lite.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownFragment extends Fragment
{
    @BindView(R.id.daysval) TextView tvDays;
    @BindView(R.id.hrsval) TextView tvHours;
    @BindView(R.id.minsval) TextView tvMins;
    @BindView(R.id.secsval) TextView tvSecs;
    private Timer timer;
    private Date targetDate;
    private Date now;
    final Handler handler = new Handler();
    final Runnable updateRunnable = new Runnable() {
        public void run() {
            updateCountdown();
        }
    };

    public static final CountDownFragment newInstance(Date targetTime)
    {
        CountDownFragment f = new CountDownFragment();
        f.targetDate = targetTime;
        // kept in the arguments too, so a fragment the system rebuilds still has its date
        Bundle args = new Bundle();
        args.putSerializable("targetDate", targetTime);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.countdown_frag, container, false);
        ButterKnife.bind(this, view);
        // A date already in the field wins; the arguments are read only when the field is empty.
        if (targetDate == null && getArguments() != null)
            targetDate = (Date) getArguments().getSerializable("targetDate");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    public void setTargetDate(Context ctx, Date date) {
        // The context is not used; the new date is shown from the next timer tick on.
        targetDate = date;
    }

    private void updateCountdown() {
        if (targetDate == null)  return;
        now = new Date();
        // Positive while the target lies ahead. Example: 90,061,000 ms gives 1 day, leaving
        // 3,661,000; then 1 hour, leaving 61,000; then 1 minute, leaving 1,000; then 1 second,
        // shown as 01 01 01 01.
        long timeDiff = targetDate.getTime() - now.getTime();

        // num of milliseconds in 1 day = 24(hours in day) * 60(mins in hrs) * 60 (secs in min) * 1000 (milliseconds in secs) = 86,400,000 msecs
        Long diffDays = timeDiff / 86400000L;
        // The remainder uses the unclamped day count; once the target has passed, every quotient
        // truncates to zero or below and is clamped to 0.
        timeDiff -=  diffDays * 86400000L;

        // calculate the number of hours left over
        if (diffDays < 0) diffDays = (long)0;
        Long diffHours = (timeDiff / 3600000L);
        timeDiff -= diffHours * 3600000L;
        if (diffHours < 0) diffHours = (long)0;

        // calculate the number of mins left over
        Long diffMins = (timeDiff / 60000L);
        timeDiff -= diffMins * 60000L;
        if (diffMins < 0) diffMins = (long)0;

        Long seconds = timeDiff / 1000L;
        if (seconds < 0) seconds = (long)0;

        // Values from 1 to 9 get a leading zero, zero or less shows 00, and larger values are
        // shown whole, so days can exceed two digits, e.g. 123.
        if (diffDays <= 0) {
            tvDays.setText("00");
        }
        else if ((diffDays > 0) && (diffDays < 10)) {
            tvDays.setText("0" + diffDays.toString());
        }
        else
            tvDays.setText(diffDays.toString());

        if (diffHours <= 0) {
            tvHours.setText("00");
        }
        else if ((diffHours > 0) && (diffHours < 10)) {
            tvHours.setText("0" + diffHours.toString());
        }
        else
            tvHours.setText(diffHours.toString());

        if (diffMins <= 0) {
            tvMins.setText("00");
        }
        else if ((diffMins > 0) && (diffMins < 10))
            tvMins.setText("0" + diffMins.toString());
        else
            tvMins.setText(diffMins.toString());

        if (seconds <= 0) {
            tvSecs.setText("00");
        }
        else if ((seconds > 0) && (seconds < 10)) {
            tvSecs.setText("0" + seconds.toString());
        }
        else
            tvSecs.setText(seconds.toString());
    }

    /**
     * A cancelled Timer cannot schedule again, so each start makes a new one; the task only posts,
     * leaving view updates to the handler's thread.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //schedule the timer, after the first 100ms the TimerTask will run every 1000ms
        timer.schedule(new TimerTask(){public void run(){
            handler.post(updateRunnable);}
        }, 100, 1000);
    }

    public void stopTimer(){
        //stop the timer, if it's not already null
        if (timer != null) {
            // Cancelling stops further scheduled runs; the field keeps the cancelled instance
            // until the next start.
            timer.cancel();
        }
    }

}
