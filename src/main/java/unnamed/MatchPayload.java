package unnamed;

/**
 * One entry of the live score answer: the score and the rates, each a JSON text of its own.
 */
public class MatchPayload {

    private String scoreJson;
    private String ratesJson;

    public String getScoreJson() {
        return scoreJson;
    }

    public String getRatesJson() {
        return ratesJson;
    }
}
