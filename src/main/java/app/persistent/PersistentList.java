/*
 * Abstract list base that answers containment and iteration through indexOf and listIterator, and
 * produces changed lists through a builder or abstract with/without methods. Subclasses supply
 * indexing, iteration, the builder and those methods, each declared to return a PersistentList.
 */
package app.persistent;

import collections.CardTypeEntries;
import markers.CollectionMarker;
import views.SubListView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class PersistentList extends CardTypeEntries implements List, Collection, CollectionMarker {
    @Override
    public final boolean containsAll(Collection elements) {
        Iterable iterable = elements;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final boolean contains(Object element) {
        // Membership relies on indexOf returning -1 when the element is absent.
        return indexOf(element) != -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return new SubListView(this, fromIndex, toIndex);
    }

    public abstract PersistentListBuilder builder();

    public PersistentList withAll(Collection elements) {
        // Takes a fresh builder from builder(), appends every element in iteration order and
        // returns what build produces.
        PersistentListBuilder melemBuilder = builder();
        melemBuilder.addAll(elements);
        return melemBuilder.build();
    }

    public abstract PersistentList retain(CollectionPredicate predicate);

    public abstract PersistentList withInserted(int index, Object element);

    public abstract PersistentList withSet(int index, Object element);

    public abstract PersistentList withoutAt(int index);

    public abstract PersistentList without(Object element);

    public PersistentList() {
        super(0);
    }
}
