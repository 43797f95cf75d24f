// Stand-in for MultiType's OneToManyEndpoint (me.drakeet:multitype, not served): registers the
// binders of one class with the linker that chooses among them.
package me.drakeet.multitype;

import androidx.annotation.NonNull;

public class OneToManyEndpoint<T> {
    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private final ItemViewBinder<T, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemViewBinder<T, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    public void withLinker(@NonNull Linker<T> linker) {
        adapter.registerAll(clazz, binders, linker);
    }
}
