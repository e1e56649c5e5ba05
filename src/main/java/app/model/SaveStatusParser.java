/*
 * Maps a save status string to an OpeningStatus and falls back to READY for null or any value it
 * does not recognise.
 */
package app.model;

/** Parses a status string; null or unknown → READY. */
public final class SaveStatusParser {
    public static OpeningStatus parseStatus(String status) {
        if (status != null) {
            // The hash comparison only narrows the candidates; each branch still checks equals, so
            // another string with a matching hash falls through to READY.
            int hash = status.hashCode();
            if (hash != -1281977283) {
                if (hash != -682587753) {
                    if (hash == 305703154 && status.equals("generating")) {
                        return OpeningStatus.GENERATING;
                    }
                } else if (status.equals("pending")) {
                    return OpeningStatus.PENDING;
                }
            } else if (status.equals("failed")) {
                return OpeningStatus.FAILED;
            }
        }
        return OpeningStatus.READY;
    }
}
