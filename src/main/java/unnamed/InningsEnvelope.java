/*
 * Top of the rates answer; getData is null when no data object was mapped.
 */
package unnamed;

public class InningsEnvelope {

    private InningsData data;

    public InningsData getData() {
        return data;
    }
}
