/*
 * Holds one shared string constant, the text "1".
 */
package unnamed;

public class CommonValues {

    public static final String one = "1";
}
