/*
 * Immutable value for one page of saves: the listed items, the active and done counts, the page
 * number and whether more pages follow.
 */
package app.model;

import java.util.ArrayList;

/** One page of saves, with the active and done counts. */
public final class SavesPage {
    public final ArrayList<SaveItem> items;

    public final int activeCount;

    public final int doneCount;

    public final int page;

    public final boolean hasMore;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * this page and in its equals and hashCode results.
     */
    public SavesPage(ArrayList<SaveItem> items, int activeCount, int doneCount, int page, boolean hasMore) {
        this.items = items;
        this.activeCount = activeCount;
        this.doneCount = doneCount;
        this.page = page;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SavesPage)) return false;
        SavesPage that = (SavesPage) other;
        // Equality covers all five fields, with items compared element by element through the
        // list's equals.
        return this.items.equals(that.items)
            && this.activeCount == that.activeCount
            && this.doneCount == that.doneCount
            && this.page == that.page
            && this.hasMore == that.hasMore;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the items list and folds in each int field and hasMore with factor
        // 31, the same fields that equals compares.
        int result = this.items.hashCode();
        result = result * 31 + this.activeCount;
        result = result * 31 + this.doneCount;
        result = result * 31 + this.page;
        result = result * 31 + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SavesPage(");
        sb.append("items=");
        sb.append(this.items);
        sb.append(", ");
        sb.append("activeCount=");
        sb.append(this.activeCount);
        sb.append(", ");
        sb.append("doneCount=");
        sb.append(this.doneCount);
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
