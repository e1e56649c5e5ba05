/*
 * Builds the one shared instance at class load and sets its u field before publishing it.
 */
package app.model2;

public final class DefaultInstance extends androidx.datastore.preferences.protobuf.k_2 {
    public static final DefaultInstance instance;

    static {
        DefaultInstance created = new DefaultInstance();
        created.u = new hb.j_2();
        instance = created;
    }
}
