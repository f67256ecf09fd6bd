package com.ixnotia.android.cricitch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ixnotia.android.cricitch.app.MainWindowActivity;
import com.ixnotia.android.cricitch.helper.MatchLiveViewXMLParser;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Send message to notification bar when ever there is a new notification
 * 
 */
public class NotificationService extends Service {

	private Match match = null;
	// Stores the previously notified message (System maintained)
	private String prevMessage = "";
	// Stores the current message of a match (System maintained)
	private String message = "";
	private Timer timer = new Timer();

	public void onCreate() {
		super.onCreate();
		startservice();
	}

	public void onStart(Intent intent, int startId) {

		// A start intent without a "currMatch" extra leaves the current match in place, and the
		// polling keeps using it.
		if (intent != null && intent.getSerializableExtra("currMatch") != null) {
			match = (Match) intent.getSerializableExtra("currMatch");

			super.onStart(intent, startId);
		}
	}

	public IBinder onBind(Intent intent) {

		return null;
	}

	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	private void startservice() {
		// Polls every 25000 ms, starting at once. It is started from onCreate, before onStart can
		// supply a match, so early runs do nothing until a match with an id and event is set.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				fetchmatch();
				if (match != null && match.getCurrOverScorePerfHtml() != null) {
					getMessage(match);
					// Only a changed message is posted. Otherwise the same text would be
					// re-notified on every 25 s tick while the score stays the same.
					if (!prevMessage.equals(message)) {
						notificationMsg(message);
					}
					// Updated even when the new message is empty, so a repeat of an earlier
					// message after a blank tick is notified again.
					prevMessage = message;
				}
			}
		}, 0, 25000);
	}

	/**
	 * Pull live score of a match from the score server
	 */
	private void fetchmatch() {

		final HttpParams httpParameters = new BasicHttpParams();
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		// Without a match id and event no request is made. Because done replaces match with the
		// parsed result, polling stops if the parser returns a match lacking these.
		if (match != null && match.getMatchId() != null
				&& match.getEvent() != null) {
			String URL = "http://sc.scores.example/st_files/"
					+ match.getEvent().getEventId() + "/" + match.getMatchId()
					+ "/" + match.getMatchId() + "_live.xml";
			HttpGet httpget = new HttpGet(URL);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			try {
				String response = httpclient.execute(httpget, responseHandler);
				// Runs only on a successful response. Any failure is logged, and the previous
				// match is kept for this tick.
				done(response);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// When HttpClient instance is no longer needed, shut down the connection manager to ensure immediate
				// deallocation of all system resources.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Parse the downloaded XML file and create a match object to pick message string
	 * 
	 * @param aResult
	 */
	private void done(String aResult) {
		// Parse the XML result and create a match object
		Log.i("LogTag", aResult);
		String liveFlag = "1";
		// Replaces the whole match with the parsed live view, so later ticks build their URL from
		// the ids found in the feed.
		match = new MatchLiveViewXMLParser().parseXML(aResult.getBytes(),
				liveFlag);
	}

	/**
	 * Get the status of the match and filter the message based on it
	 * 
	 * @param match
	 */
	private void getMessage(Match match) {
		String currOverScore = match.getCurrOverScorePerfHtml();
		// The current over is a comma-separated list of ball outcomes, and the last entry is the
		// latest ball. For example, "1,4,w" gives "w", and an empty string gives "".
		String[] scoreNew = currOverScore.split(",");
		int scoreLength = scoreNew.length;
		if (scoreLength > 0)
			scoreLength = scoreLength - 1;
		// Outcome of the last ball in the current over
		String bRuns = currOverScore.split(",")[scoreLength];

		String ach = "-1";
		String pspAch = "-1";
		String teamAch = "-1";
		String scoreA = "";
		String scoreB = "";
		String batTeam = "";
		String wonTeam = "";
		String teamScore = "";
		String striker = "";

		// Get strikers achievement (between innings there are no batsmen)
		if (match.getStriker() != null && !match.getStriker().getAchievement().equals("-1")) {
			ach = match.getStriker().getAchievement();
		} else if (match.getNonStriker() != null && !match.getNonStriker().getAchievement()
				.equals("-1")) {
			ach = match.getNonStriker().getAchievement();
		}

		// Get partnership achievement
		if (!match.getPartnershipAch().equals("-1")) {
			pspAch = match.getPartnershipAch();
		}

		// Team A score
		if (match.getTeamAScore().getRuns().intValue() != -1) {
			// If the match is a test match and the first innings is
			// declared / follow on
			if (match.isTestMatch() && match.getTeamAScore().isDeclared()) {
				// A value of -1 marks a missing field, and replaceAll strips it. For example, runs
				// 120 with wickets -1 becomes "120-", and with the declared flag "120-d".
				scoreA = match.getTeamAScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamAScore().getWickets().toString()
								.replaceAll("-1", "") + "d";
			} else if (match.isTestMatch()
					&& match.getTeamAScore().isFollowOn()) {
				scoreA = match.getTeamAScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamAScore().getWickets().toString()
								.replaceAll("-1", "") + "fo";
			} else
				scoreA = match.getTeamAScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamAScore().getWickets().toString()
								.replaceAll("-1", "");
			if (match.isTestMatch()
					&& match.getTeamAScore2().getRuns().intValue() != -1) {
				// In a test match, a second innings that has started replaces the first-innings
				// string, including its "d" or "fo" suffix.
				scoreA = match.getTeamAScore2().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamAScore2().getWickets().toString()
								.replaceAll("-1", "");
			}
		}
		// TeamB score
		if (match.getTeamBScore().getRuns().intValue() != -1) {
			// If the match is a test match and the second innings is declared
			// /follow on
			if (match.isTestMatch() && match.getTeamBScore().isDeclared()) {
				scoreB = match.getTeamBScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamBScore().getWickets().toString()
								.replaceAll("-1", "") + "d";
			} else if (match.isTestMatch()
					&& match.getTeamBScore().isFollowOn()) {
				scoreB = match.getTeamBScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamBScore().getWickets().toString()
								.replaceAll("-1", "") + "fo";
			} else
				scoreB = match.getTeamBScore().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamBScore().getWickets().toString()
								.replaceAll("-1", "");

			if (match.isTestMatch()
					&& match.getTeamBScore2().getRuns().intValue() != -1) {
				scoreB = match.getTeamBScore2().getRuns().toString()
						.replaceAll("-1", "")
						+ "-"
						+ match.getTeamBScore2().getWickets().toString()
								.replaceAll("-1", "");
			}
		}

		// Get the batting team on the 2 team
		if (match.getTeamA().getBattingStatus().equals("yes")) {
			if (!match.getTeamA().getAchievement().equals("-1"))
				teamAch = match.getTeamA().getAchievement();
			batTeam = match.getTeamA().getShortName();
			teamScore = scoreA;
		} else if (match.getTeamB().getBattingStatus().equals("yes")) {
			if (!match.getTeamB().getAchievement().equals("-1"))
				teamAch = match.getTeamB().getAchievement();
			batTeam = match.getTeamB().getShortName();
			teamScore = scoreB;
		}
		// To avoid nullpointer exception
		if (match.getStriker() != null)
			striker = match.getStriker().getDisplayName();

		// Team A is checked first, so it wins if both teams are flagged "won".
		if (match.getTeamA().getWonStatus().equals("won")) {
			wonTeam = match.getTeamA().getName();
		} else if (match.getTeamB().getWonStatus().equals("won")) {
			wonTeam = match.getTeamB().getName();
		}
		getMessageOnLastBall(bRuns, ach, pspAch, teamAch, batTeam, teamScore,
				striker, wonTeam);
	}

	/**
	 * Check the current score and filter the message to notify based on that
	 * 
	 * @param bRuns
	 * @param ach
	 * @param pspAch
	 * @param teamAch
	 * @param batTeam
	 * @param teamScore
	 * @param striker
	 * @param wonTeam
	 */
	private void getMessageOnLastBall(String bRuns, String ach, String pspAch,
			String teamAch, String batTeam, String teamScore, String striker,
			String wonTeam) {
		// Reset the message on every method call
		message = "";
		// If the match is not started no message
		if (!teamScore.equals("")) {
			// The later checks overwrite earlier ones. A win takes precedence, then the team
			// achievement, then the partnership, then the player achievement, then a six or a
			// wicket.
			if (bRuns.equals("6"))
				message = batTeam + ", It's a SIX!" + " Score is "
						+ teamScore;
			else if (bRuns.equals("w"))
				message = batTeam + ", Lost a Wicket!" + " Score is "
						+ teamScore;
			// An achievement of "0" is ignored as well as "-1".
			if (!ach.equals("-1") && !ach.equals("0")) {
				message = striker + " (" + batTeam + ") scores " + ach
						+ " runs";
			}
			if (!pspAch.equals("-1")) {
				message = batTeam + ", Current partnership at " + pspAch
						+ " runs";
			}
			if (!teamAch.equals("-1") && !teamScore.equals("")) {
				message = batTeam + " scores " + teamScore + " runs";
			}
			if (!wonTeam.equals("")) {
				message = wonTeam + " won the match";
			}
		}
	}

	/**
	 * Send the received message to notification bar
	 * 
	 * @param message
	 */
	private void notificationMsg(String message) {
		if (!message.equals("")) {
			Context context = getBaseContext();
			NotificationManager mNotificationManager = (NotificationManager) getBaseContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = R.drawable.icon_notify;
			CharSequence tickerText = message;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);

			CharSequence contentTitle = "";
			CharSequence contentText = message;
			Intent notificationIntent = new Intent(context, MainWindowActivity.class);
			// Tapping the notification opens MainWindowActivity. The request code 0 and flags 0
			// are the same on every call.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
					.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
			// All earlier notifications are cleared and id 1 is reused, so only the latest message
			// stays in the bar.
			mNotificationManager.cancelAll();
			mNotificationManager.notify(1, notification);
		}
	}

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
