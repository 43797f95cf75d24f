// Stand-in for MultiType's OneToManyFlow (me.drakeet:multitype, not served): one item class, several binders.
package me.drakeet.multitype;

import androidx.annotation.NonNull;

public class OneToManyFlow<T> {
    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;

    OneToManyFlow(MultiTypeAdapter adapter, Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    @NonNull
    public final OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?>... binders) {
        return new OneToManyEndpoint<>(adapter, clazz, binders);
    }
}
