package com.ixnotia.android.cricitch.app.matches;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.lite.R;

/**
 * This fragment is used to display the currently available scorecard for a given innings.
 */
public class InningsCardFragment extends Fragment {
	/**
	 * Each of these views must exist in match_innings_card_frag; binding fails on a missing id or
	 * a different view type.
	 */
	@BindView(R.id.htmlcard)
	WebView webview; //android webview to show the score cards
	@BindView(R.id.inningTitle)
	TextView ingTitle; //refers to the innings the scorecards are being shown for
	@BindView(R.id.inning_card_layout)
	ViewGroup inningCardLayout; //layout containing all the UI elements pertaining to this innings scorecard
	@BindView(R.id.bat_card)
	ImageButton bat_button; //button to show batting card
	@BindView(R.id.bwl_card)
	ImageButton bwl_button; //button to show bowling card
	@BindView(R.id.fow_card)
	ImageButton fow_button; //button to show fall of wickets card
	@BindView(R.id.psp_card)
	ImageButton psp_button; //button to show partnership card
	@BindView(R.id.bbb_card)
	ImageButton bbb_button; //button to show ball by ball commentary

	private static String scoreCardTitle = "SCORE CARD";
	private static String bowlingTitle = "BOWLING";
	private static String fallOfWicketsTitle = "FALL OF WICKETS";
	private static String partnershipTitle = "PARTNERSHIP";
	private static String ballByBallTitle = "BALL BY BALL";
	
	/**
	 * One of "A1", "A2", "B1" or "B2". A is team one and B is team two; the suffix 2 selects the
	 * second-innings pages.
	 */
	private String selectedInnings; 
	private String pendingInnings;
	private Match match;
	private String firstBattingTeam;
	private String secondBattingTeam; //batting team whose cards are shown
	private String bowlingTeam; //bowling team in scorecard. this is always the team we are not currently showing bat(ting|s) card for
	private String currentTeam; //this is the team whose scorecard we are showing
	
	//header fragment that is told the title of the card being shown
	CIMatchInningsHeaderFragment headerFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View currView = inflater.inflate(R.layout.match_innings_card_frag, container, false);
		
		//Binds all annotated fields and methods
		ButterKnife.bind(this, currView);

		return currView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The match and the selected innings are read again on every resume, so a selection made
		// while this fragment was paused is picked up here.
		CIMatchDetailService matchService = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
		match = matchService.getMatch();
		
		// Every later step dereferences match. Without one, no page loads and the buttons get no
		// listeners.
		if(match == null){ return; }

		if (matchService.getSelectedInnings() == null) {
            //by default if no inning selected show the first innings
			matchService.setSelectedInnings("A1");
		}

		// Setting the default through the service first means this value is never null here.
		selectedInnings = matchService.getSelectedInnings();

        //check for current innings in the match and set our class variables accordingly
		if (selectedInnings.equals("A1") || selectedInnings.equals("A2")) {
			// team A is batting
			firstBattingTeam = match.getTeamOne().getCode();
			// The two batting fields get the same code; only secondBattingTeam is read by the card
			// buttons.
			secondBattingTeam = match.getTeamOne().getCode();
			bowlingTeam = match.getTeamTwo().getCode();
		} else if (selectedInnings.equals("B1") || selectedInnings.equals("B2")) {
			// team B is batting
			firstBattingTeam = match.getTeamTwo().getCode();
			secondBattingTeam = match.getTeamTwo().getCode();
			bowlingTeam = match.getTeamOne().getCode();
		}

        //switch the JS on on the webview which we use to display our card
		webview.getSettings().setJavaScriptEnabled(true);
        //set background to transparent
		webview.setBackgroundColor(Color.TRANSPARENT);
		// An innings code outside A1..B2 leaves the team fields as the previous resume set them,
		// or null on the first resume. setupCardButtons loads the "full" card straight after this,
		// so that later load is the one left showing.
		loadBattingCard();
        //wire up the innings buttons to show the appropriate card
		setupCardButtons();

	}
	
	private void loadBattingCard() {
		StringBuilder s = new StringBuilder("");

		if (selectedInnings.equals("A2") || (pendingInnings != null && pendingInnings.equals("A2"))) {
			ingTitle.setText(buildTitle(scoreCardTitle, selectedInnings));
			s.append(buildBaseUrl(match));
			s.append(match.getTeamOne().getCode());
			s.append("_bats_2.html");
		} else if (selectedInnings.equals("B2") || (pendingInnings != null && pendingInnings.equals("B2"))) {
			ingTitle.setText(buildTitle(scoreCardTitle, selectedInnings));
			s.append(buildBaseUrl(match));
			s.append(match.getTeamTwo().getCode());
			s.append("_bats_2.html");
		} else if (selectedInnings.equals("B1") || (pendingInnings != null && pendingInnings.equals("B1"))) {
			ingTitle.setText(buildTitle(scoreCardTitle, selectedInnings));
			s.append(buildBaseUrl(match));
			s.append(match.getTeamTwo().getCode());
			s.append("_bats.html");
		} else if (selectedInnings.equals("A1") || (pendingInnings != null && pendingInnings.equals("A1"))) {
			ingTitle.setText(buildTitle(scoreCardTitle, selectedInnings));
			s.append(buildBaseUrl(match));
			s.append(match.getTeamOne().getCode());
			s.append("_bats.html");
		}

		webview.loadUrl(s.toString());

	}
	
	/**
	 * Ends in "_" so the team code can be appended directly: .../f/123/123_. A null match gives an
	 * empty builder, which leaves only the suffix.
	 */
	private StringBuilder buildBaseUrl(Match match){
		if(match == null){
			return new StringBuilder("");
		}
		StringBuilder b = new StringBuilder("http://scores.example/st_files");
		b.append("/");
		b.append(match.getEvent().getFolder());
		b.append("/");
		b.append(match.getMatchId());
		b.append("/");
		b.append(match.getMatchId());
		b.append("_");
		return b;
	}
	
	private void setupCardButtons(){
		//make sure the buttons are visible
		inningCardLayout.setVisibility(View.VISIBLE);

        //set up bats card as default on initial load of the page
		currentTeam = secondBattingTeam;
		// currentTeam must be set before showCard, because buildCardUrl puts it into the URL.
		showCard("full", scoreCardTitle, selectedInnings);
		selectButton(bat_button);
		bat_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentTeam = secondBattingTeam;
				showCard("full", scoreCardTitle, selectedInnings);
				selectButton(bat_button);
			}
		});
		
		bwl_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bowling card is fetched under the fielding side's code. The innings code
				// still decides the "_2" suffix.
				currentTeam = bowlingTeam;
				showCard("bwls", bowlingTitle, selectedInnings);
				selectButton(bwl_button);
			}
		});

		fow_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentTeam = secondBattingTeam;
				showCard("fow", fallOfWicketsTitle, selectedInnings);
				selectButton(fow_button);
			}
		});

		psp_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentTeam = secondBattingTeam;
				showCard("pshp", partnershipTitle, selectedInnings);
				selectButton(psp_button);
			}
		});
		bbb_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentTeam = secondBattingTeam;
				showCard("bbb", ballByBallTitle, selectedInnings);
				selectButton(bbb_button);
			}
		});
		// Without a match id the ball-by-ball button is hidden and disabled. Its listener stays
		// attached.
		if (match.getMatchId() == null) {
			bbb_button.setEnabled(false);
			bbb_button.setVisibility(View.GONE);
		} else {
			bbb_button.setEnabled(true);
			bbb_button.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Leaves exactly one of the five buttons selected, so repeated clicks never stack selection
	 * states.
	 */
	private void selectButton(ImageButton buttonToSelect){
		ImageButton allButtons[] = {bat_button, bwl_button, fow_button, psp_button, bbb_button};

        //deselect all other buttons
		for(ImageButton button : allButtons) {
			if (button != buttonToSelect) {
				button.setSelected(false);
			}
		}

        //select the button we wish to show
		buttonToSelect.setSelected(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * When no URL can be built (no match), the title, header and page are all left as they were.
	 * The header gets the subtitle only after setHeaderFragment has been called.
	 */
	private void showCard(String card, String title, String innings){
		StringBuilder s = buildCardUrl(match, innings, card);
		if(s != null){
			ingTitle.setText(buildTitle(title, innings));
			if(headerFragment != null){
				headerFragment.setSubTitle(buildTitle(title, innings));
			}
			webview.loadUrl(s.toString());
		}
	}
	
	/**
	 * Gives base + currentTeam + "_" + cardName + ".html", or "_2.html" for a second innings, for
	 * example .../123/123_X_fow_2.html. Returns null without a match. An innings code that matches
	 * no branch returns the base URL ending in "_".
	 */
	private StringBuilder buildCardUrl(Match match, String innings, String cardName){
		StringBuilder b = null;
		if(match == null){
			return b;
		}
		b = buildBaseUrl(match);
		if(innings.startsWith("A1")){
			b.append(currentTeam);
			b.append("_");
			b.append(cardName);
			b.append(".html");
		} else if(selectedInnings.startsWith("B1")){
			b.append(currentTeam);
			b.append("_");
			b.append(cardName);
			b.append(".html");
		}
		else if(selectedInnings.startsWith("A2")){
			b.append(currentTeam);
			b.append("_");
			b.append(cardName);
			b.append("_2.html");
		}
		else if(selectedInnings.startsWith("B2")){
			b.append(currentTeam);
			b.append("_");
			b.append(cardName);
			b.append("_2.html");
		}
		
		return b;
	}
	
	/**
	 * Only the bowling title names a team, and it is the fielding side: an innings starting with
	 * "A" means team one batted, so team two's name is used, giving "BOWLING (name)". That branch
	 * needs match to be non-null.
	 */
	public String buildTitle(String title, String innings){
		StringBuilder s = new StringBuilder(title);
		if(title.equals(bowlingTitle)){
			s.append(" (");
			s.append((innings.startsWith("A")? match.getTeamTwo() : match.getTeamOne()).getName());
			s.append(")");
		}
		return s.toString();
	}
	
	/**
	 * Can be set at any time. Until it is, card titles go only to ingTitle.
	 */
	public void setHeaderFragment(CIMatchInningsHeaderFragment headerFragment){
		this.headerFragment = headerFragment;
	}

}
