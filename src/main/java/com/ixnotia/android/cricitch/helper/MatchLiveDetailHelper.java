/*
 * Reads live and past match details from the VTD-XML cursor into an existing Match. Both static
 * methods start from the element the caller's cursor is on and move forward sibling by sibling in
 * a fixed order, so the XML layout decides which element fills which field. Each returns the same
 * Match it was given. Element text "NA" marks the optional break and equation elements.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.ciframework.model.BattingCard;
import com.ixnotia.android.cricitch.ciframework.model.BowlingCard;
import com.ixnotia.android.cricitch.model.GenericBreak;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.VTDNav;

public class MatchLiveDetailHelper {

	/**
	 * The first sibling is a break when its text is exactly "NA"; otherwise the break fields are
	 * cleared. After a break, one more sibling is stepped over, so the equation or striker is read
	 * from the third sibling instead of the second. If a step finds no sibling, the cursor stays
	 * put and the later steps also fail, leaving those fields unset.
	 */
	public static Match	getMatchPlayersDetail(VTDNav vn,Match aMatch) throws Exception{
String breakTag="0";
String soTag="0";
		// Break element
		if (vn.toElement(VTDNav.NEXT_SIBLING)){
			if(vn.getText() != -1 && vn.toString(vn.getText()).equals("NA")){
				breakTag="1";
				GenericBreak genbrk = new GenericBreak();
				genbrk.setDescription(vn.toString(vn.getAttrVal("dsc")));
				genbrk.setBreakType(vn.toString(vn.getAttrVal("typ")));
				String ikn=vn.toString(vn.getAttrVal("ikn")).replace("_normal","_thumb");
				genbrk.setIknUrl("http://"+ikn);
				String adikn=vn.toString(vn.getAttrVal("adikn")).replace("_normal","");
				genbrk.setAdIkn("http://"+adikn);
				genbrk.setSiteUrl("http://"+vn.toString(vn.getAttrVal("url")));
				aMatch.setLastBreak(genbrk);
				aMatch.setHasBreak(true);
			}
			else{

			aMatch.setLastBreak(null);
			aMatch.setHasBreak(false);
			}
		}
		if(breakTag.equals("1")){
			vn.toElement(VTDNav.NEXT_SIBLING);
		}
		// Either the equation element or the striker
		if (vn.toElement(VTDNav.NEXT_SIBLING)){
			// An "NA" element here holds the eqn, fbt and sbt values and pushes the striker to the
			// next sibling; any other element is the striker itself.
			if(vn.getText() != -1 && vn.toString(vn.getText()).equals("NA")){
				soTag="1";
				aMatch.setSoEquationStr(vn.toString(vn.getAttrVal("eqn")));
				aMatch.setSoFBatStr(vn.toString(vn.getAttrVal("fbt")));
				aMatch.setSoSBatStr(vn.toString(vn.getAttrVal("sbt")));
			}
			else{
				Player striker = new Player();
				aMatch.setStriker(striker);
				striker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
				striker.setName(vn.toString(vn.getAttrVal("pid")));
				striker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
				striker.setAchievement(vn.toString(vn.getAttrVal("ach")));
				striker.setImage("http://"+vn.toString(vn.getAttrVal("ikn")));
			}
		}
		// The striker follows the equation element
		if(soTag.equals("1")){
if (vn.toElement(VTDNav.NEXT_SIBLING)){
	Player striker = new Player();
	aMatch.setStriker(striker);
	striker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
	striker.setName(vn.toString(vn.getAttrVal("pid")));
	striker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
	striker.setAchievement(vn.toString(vn.getAttrVal("ach")));
	striker.setImage("http://"+vn.toString(vn.getAttrVal("ikn")));
}
		}	
// Non-striker
if (vn.toElement(VTDNav.NEXT_SIBLING)){
	Player nonStriker = new Player();
	aMatch.setNonStriker(nonStriker);
	nonStriker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
	nonStriker.setName(vn.toString(vn.getAttrVal("pid")));
	nonStriker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
	nonStriker.setAchievement(vn.toString(vn.getAttrVal("ach")));
	nonStriker.setImage("http://"+vn.toString(vn.getAttrVal("ikn")));
}
// Bowler and current over
if (vn.toElement(VTDNav.NEXT_SIBLING)){
	Player bowler = new Player();
	aMatch.setBowler(bowler);
	bowler.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
	bowler.setName(vn.toString(vn.getAttrVal("pid")));
	bowler.setBowlingFigures(vn.toString(vn.getAttrVal("fgr")));
	bowler.setAchievement(vn.toString(vn.getAttrVal("ach")));
	bowler.setImage("http://"+vn.toString(vn.getAttrVal("ikn")));
	// The bowler element also carries the current over's number, type, runs, score markup, out
	// type and serial number.
	aMatch.setCurrOver(vn.toString(vn.getAttrVal("ovr")));
	aMatch.setCurrOverType(vn.toString(vn.getAttrVal("ot")));
	aMatch.setCurrOverRuns(vn.toString(vn.getAttrVal("ovt")));
	aMatch.setCurrOverScorePerfHtml(vn.toString(vn.getAttrVal("cos")));
	aMatch.setOutType(vn.toString(vn.getAttrVal("otp")));
	aMatch.setSerialNo(vn.toString(vn.getAttrVal("sno")));
}
// Current info and partnership
if (vn.toElement(VTDNav.NEXT_SIBLING)){
	aMatch.setCurrInfo(vn.toString(vn.getText()));
	aMatch.setPartnershipPerfHtml(vn.toString(vn.getAttrVal("psp")));
	aMatch.setPartnershipAch(vn.toString(vn.getAttrVal("ach")));
}
return aMatch;
}
/**
 * Steps over one sibling unconditionally, then reads the summary text from the next sibling if it
 * has text. The sibling after that is treated as the player of the match.
 */
public static Match getPastMatchSumDetail(VTDNav vn,Match aMatch) throws Exception{
	vn.toElement(VTDNav.NEXT_SIBLING);
	// Match summary
	if (vn.toElement(VTDNav.NEXT_SIBLING)){
if (vn.getText() != -1){
aMatch.setSummary(vn.toString(vn.getText()));
}

	}
	// Player of the match
	vn.toElement(VTDNav.NEXT_SIBLING);
	Player pom = new Player();
	aMatch.setPom(pom);
	pom.setShortName(vn.toString(vn.getAttrVal("dnm")));
	pom.setDisplayName(vn.toString(vn.getText()));
	pom.setName(vn.toString(vn.getAttrVal("pid")));
	pom.setImage("http://"+vn.toString(vn.getAttrVal("ikn")));			

	BattingCard pomBattingCard=new BattingCard();//Build domain object for POM batting card
	aMatch.setPomBattingCard(pomBattingCard);
	// btfgr holds runs, balls, fours, sixes and strike rate separated by commas: "45,30,4,2,150.0"
	// gives 45, 30, 4, 2 and 150.0. "n.a" leaves the card empty but still attached. Fewer than
	// five fields, or a field that is not a number, throws out of the method.
	if(vn.toString(vn.getAttrVal("btfgr"))!=null&&!vn.toString(vn.getAttrVal("btfgr")).equals("n.a")){
		pomBattingCard.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("btfgr")).split(",")[0]));
		pomBattingCard.setBalls(Integer.valueOf(vn.toString(vn.getAttrVal("btfgr")).split(",")[1]));
		pomBattingCard.setFours(Integer.valueOf(vn.toString(vn.getAttrVal("btfgr")).split(",")[2]));
		pomBattingCard.setSixes(Integer.valueOf(vn.toString(vn.getAttrVal("btfgr")).split(",")[3]));
		pomBattingCard.setStrikeRate(Float.valueOf(vn.toString(vn.getAttrVal("btfgr")).split(",")[4]));
	}
	BowlingCard pomBowlingCard=new BowlingCard();//Build domain object for POM bowling card
	aMatch.setPomBowlingCard(pomBowlingCard);
	// bwfgr is read the same way as overs, maidens, runs, wickets and economy: "4.0,0,28,2,7.0"
	// gives 4.0 overs, 0 maidens, 28 runs, 2 wickets and economy 7.0.
	if(vn.toString(vn.getAttrVal("bwfgr"))!=null&&!vn.toString(vn.getAttrVal("bwfgr")).equals("n.a")){
		pomBowlingCard.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("bwfgr")).split(",")[0]));
		pomBowlingCard.setMaidens(Integer.valueOf(vn.toString(vn.getAttrVal("bwfgr")).split(",")[1]));
		pomBowlingCard.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("bwfgr")).split(",")[2]));
		pomBowlingCard.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("bwfgr")).split(",")[3]));
		pomBowlingCard.setEconomy(Float.valueOf(vn.toString(vn.getAttrVal("bwfgr")).split(",")[4]));
	}

return aMatch;
}
						
						}
