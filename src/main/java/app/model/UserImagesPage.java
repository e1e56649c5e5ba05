/*
 * Immutable value for one page of the user's images, with its page number and a flag telling
 * whether more pages follow.
 */
package app.model;

import java.util.ArrayList;

/** One page of the user's images. */
public final class UserImagesPage {
    public final ArrayList<UserImage> items;

    public final int page;

    public final boolean hasMore;

    /**
     * Takes page before items, unlike the field order, so callers must pass the number first; the
     * list is stored without copying.
     */
    public UserImagesPage(int page, ArrayList<UserImage> items, boolean hasMore) {
        this.items = items;
        this.page = page;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserImagesPage)) return false;
        UserImagesPage that = (UserImagesPage) other;
        // All three fields take part in equality, and hashCode mixes the same fields with factor
        // 31, so equal pages hash equally.
        return this.items.equals(that.items)
            && this.page == that.page
            && this.hasMore == that.hasMore;
    }

    @Override
    public final int hashCode() {
        int result = this.items.hashCode();
        result = result * 31 + this.page;
        result = result * 31 + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserImagesPage(");
        sb.append("items=");
        sb.append(this.items);
        sb.append(", ");
        sb.append("page=");
        sb.append(this.page);
        sb.append(", ");
        sb.append("hasMore=");
        sb.append(this.hasMore);
        sb.append(")");
        return sb.toString();
    }
}
