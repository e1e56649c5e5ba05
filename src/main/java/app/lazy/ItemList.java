package app.lazy;

import java.util.ArrayList;

/** Items collected for a {@link PrefetchRequester}. */
public final class ItemList {
    public final PrefetchRequester owner;
    public final ArrayList items;

    /**
     * The list starts empty, and the owner is fixed at construction.
     */
    public ItemList(PrefetchRequester owner) {
        this.owner = owner;
        this.items = new ArrayList();
    }
}
