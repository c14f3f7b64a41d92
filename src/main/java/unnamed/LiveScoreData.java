/*
 * Read-only holder with no constructor or setters: a JSON mapper fills its fields, and each getter
 * returns null for a key that is absent. Every value stays text, even scores, counts and rates.
 * The screen tests rely on that, since forms such as "0", "00" and "" lead to different results
 * and some fields are split apart by the screen itself.
 */
package unnamed;

/**
 * The live score of one match, as the score JSON's "data" object holds it.
 */
public class LiveScoreData {

    private String version;
    /**
     * In the screen tests, "Test" shows the test-match layout and any other value shows the
     * limited-overs one.
     */
    private String matchType;
    private String teamA;
    private String teamB;
    private String scoreA;
    private String scoreB;
    private String overs;
    /**
     * Tested forms put the status before "|", followed by "C.RR:" and an optional "R.RR:" part, as
     * in "Live C.RR:5.2,R.RR:7.1|x".
     */
    private String title;
    private String commentary;
    /**
     * Tested as balls joined by "-", such as "2-Wd-1"; a text of dashes alone changes no cell.
     */
    private String lastBalls;
    private String batsmen;
    /**
     * Tested as a runs pair, then "|", then a balls pair, with the other batsman first in each:
     * "7,50|14,40" gives the striker 50 runs off 40 balls.
     */
    private String runsAndBalls;
    private String strikerFours;
    private String nonStrikerFours;
    private String strikerSixes;
    private String nonStrikerSixes;
    private String bowler;
    /**
     * The tests show "0" and "" hiding the target line, while "00" keeps it.
     */
    private String target;
    private String addContent;
    private String teamAImage;
    private String teamBImage;
    private String testTeamA;
    private String testTeamB;
    private String testTeamARate1;
    private String testTeamARate2;
    private String testTeamBRate1;
    private String testTeamBRate2;
    private String drawRateA;
    private String drawRateB;
    /**
     * In the tests, promoFlag "1" with promoInterval "2" shows the promotion on the second
     * scheduler tick.
     */
    private String promoFlag;
    private String promoInterval;
    private String promoLink;
    private String promoMessage;
    /**
     * The screen stores footerText under "starMainfooter" and writes it only when it changes.
     */
    private String footerText;
    private String footerUrl;
    private String footerRedirect;

    public String getVersion() {
        return version;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getScoreA() {
        return scoreA;
    }

    public String getScoreB() {
        return scoreB;
    }

    public String getOvers() {
        return overs;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getLastBalls() {
        return lastBalls;
    }

    public String getBatsmen() {
        return batsmen;
    }

    public String getRunsAndBalls() {
        return runsAndBalls;
    }

    public String getStrikerFours() {
        return strikerFours;
    }

    public String getNonStrikerFours() {
        return nonStrikerFours;
    }

    public String getStrikerSixes() {
        return strikerSixes;
    }

    public String getNonStrikerSixes() {
        return nonStrikerSixes;
    }

    public String getBowler() {
        return bowler;
    }

    public String getTarget() {
        return target;
    }

    public String getAddContent() {
        return addContent;
    }

    public String getTeamAImage() {
        return teamAImage;
    }

    public String getTeamBImage() {
        return teamBImage;
    }

    public String getTestTeamA() {
        return testTeamA;
    }

    public String getTestTeamB() {
        return testTeamB;
    }

    public String getTestTeamARate1() {
        return testTeamARate1;
    }

    public String getTestTeamARate2() {
        return testTeamARate2;
    }

    public String getTestTeamBRate1() {
        return testTeamBRate1;
    }

    public String getTestTeamBRate2() {
        return testTeamBRate2;
    }

    public String getDrawRateA() {
        return drawRateA;
    }

    public String getDrawRateB() {
        return drawRateB;
    }

    public String getPromoFlag() {
        return promoFlag;
    }

    public String getPromoInterval() {
        return promoInterval;
    }

    public String getPromoLink() {
        return promoLink;
    }

    public String getPromoMessage() {
        return promoMessage;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public String getFooterRedirect() {
        return footerRedirect;
    }
}
