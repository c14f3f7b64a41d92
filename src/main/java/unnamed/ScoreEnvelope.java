/*
 * Top of the score answer; getData is null when no data object was mapped.
 */
package unnamed;

public class ScoreEnvelope {

    private LiveScoreData data;

    public LiveScoreData getData() {
        return data;
    }
}
