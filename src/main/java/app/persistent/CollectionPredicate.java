/*
 * Function whose result depends on kind: kinds 0 and 1 return whether the collection contains the
 * argument; any other kind treats the argument as a List, keeps only elements found in the
 * collection and returns whether it changed.
 */
package app.persistent;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;

public final class CollectionPredicate implements Function1 {
    public final int kind;

    public final Collection collection;

    public CollectionPredicate(int kind, Collection collection) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
        case 0:
            return Boolean.valueOf(this.collection.contains(it));
        case 1:
            return Boolean.valueOf(this.collection.contains(it));
        default:
            return Boolean.valueOf(((List) it).retainAll(this.collection));
        }
    }
}
