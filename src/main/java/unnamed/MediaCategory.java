/*
 * Two media categories, each carrying a fixed integer code.
 */
package unnamed;

public enum MediaCategory {
    STANDARD(0),
    GAMES(1);

    public final int code;

    MediaCategory(int code) {
        this.code = code;
    }
}
