/*
 * Read-only holder with no constructor or setters, so its values come from a JSON mapper setting
 * the fields, and every getter returns null for a key the answer lacks. All values, counts and
 * rates included, stay text; any parsing is left to the screen that shows them.
 */
package unnamed;

/**
 * The rates, session and summary of one match, as the rates JSON's "data" object holds it.
 */
public class InningsData {

    private String rate;
    private String rate2;
    private String session;
    private String sessionB;
    private String sessionOver;
    private String favorite;
    private String summary;
    private String sessionRunX;
    private String sessionBallX;

    public String getRate() {
        return rate;
    }

    public String getRate2() {
        return rate2;
    }

    public String getSession() {
        return session;
    }

    public String getSessionB() {
        return sessionB;
    }

    public String getSessionOver() {
        return sessionOver;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getSummary() {
        return summary;
    }

    public String getSessionRunX() {
        return sessionRunX;
    }

    public String getSessionBallX() {
        return sessionBallX;
    }
}
