package app.lazy;

/** Provides counts, keys, content types and ids of lazy items. */
public interface LazyItemProvider {
    int getCachedCount();

    int getHeaderCount();

    int getFooterCount();

    /**
     * Unlike getContentType and getItemId, this takes no index.
     */
    Object getKey();

    Object getContentType(int index);

    long getItemId(int index);

    int getItemCount();
}
