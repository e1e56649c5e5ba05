/*
 * Scans the EndingKind entries in order and returns the first whose token equals the given string,
 * or NEUTRAL when none does.
 */
package app.model;

import java.util.Iterator;

/** Looks up an EndingKind by its token; unknown → NEUTRAL. */
public final class TokenLookup {
    public static EndingKind fromToken(String token) {
        EndingKind endingKind = null;
        Iterator it = EndingKind.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Calls equals on the entry's token, so a null argument never matches and the result
            // is NEUTRAL.
            if (((EndingKind) next).token.equals(token)) {
                endingKind = (EndingKind) next;
                break;
            }
        }
        EndingKind kind = endingKind;
        return kind == null ? EndingKind.NEUTRAL : kind;
    }
}
