/*
 * Immutable value holding one page of history cards with the selected filter, the available filter
 * options and paging numbers. Equality, hashing and the string form are all built from the same
 * seven fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/** One page of history cards, with the chosen filter, the filter list and paging info. */
public final class HistoryPage {
    public final ArrayList<Labeled> cards;

    public final String filter;

    public final List<HistoryFilterOption> filters;

    public final int page;

    public final int pageSize;

    public final int total;

    public final boolean hasMore;

    /**
     * Stores the arguments as given, without copying or checks; equals and hashCode call methods
     * on cards, filter and filters, so a null in any of them makes those calls throw.
     */
    public HistoryPage(ArrayList<Labeled> cards, String filter, List<HistoryFilterOption> filters, int page, int pageSize, int total, boolean hasMore) {
        this.cards = cards;
        this.filter = filter;
        this.filters = filters;
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HistoryPage)) return false;
        HistoryPage that = (HistoryPage) other;
        // Compares every field; cards and filters use their lists' own equals, so two pages
        // holding the same cards in the same order are equal even when the lists are different
        // instances.
        return this.cards.equals(that.cards)
            && this.filter.equals(that.filter)
            && this.filters.equals(that.filters)
            && this.page == that.page
            && this.pageSize == that.pageSize
            && this.total == that.total
            && this.hasMore == that.hasMore;
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes together in declaration order with the multiply-by-31 step, so
        // equal pages hash equally; the int fields are added directly, and overflow just wraps
        // around.
        int result = this.cards.hashCode();
        result = result * 31 + this.filter.hashCode();
        result = result * 31 + this.filters.hashCode();
        result = result * 31 + this.page;
        result = result * 31 + this.pageSize;
        result = result * 31 + this.total;
        result = result * 31 + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public final String toString() {
        // Produces text like HistoryPage(cards=[...], filter=..., ..., hasMore=false), with the
        // fields in declaration order.
        StringBuilder sb = new StringBuilder("HistoryPage(");
        sb.append("cards=");
        sb.append(this.cards);
        sb.append(", ");
        sb.append("filter=");
        sb.append(this.filter);
        sb.append(", ");
        sb.append("filters=");
        sb.append(this.filters);
        sb.append(", ");
        sb.append("page=");
        sb.append(this.page);
        sb.append(", ");
        sb.append("pageSize=");
        sb.append(this.pageSize);
        sb.append(", ");
        sb.append("total=");
        sb.append(this.total);
        sb.append(", ");
        sb.append("hasMore=");
        sb.append(this.hasMore);
        sb.append(")");
        return sb.toString();
    }
}
