// Stand-in for MultiType's Linker (me.drakeet:multitype, not served): picks one of the binders
// registered for a class with OneToManyFlow.to.
package me.drakeet.multitype;

import androidx.annotation.NonNull;

public interface Linker<T> {
    /** The index, in the to(...) order, of the binder that shows this item. */
    int index(int position, @NonNull T t);
}
