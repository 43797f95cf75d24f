/*
 * Keeps an ordered stack of Fragment instances behind one monitor: index 0 is the oldest entry and
 * the last element is the current top. Removal by top, by index, by class or by instance all goes
 * through pop(Fragment), popFragmentFromStack and remove. The bulk pops first gather a list and
 * then remove its entries one at a time. Lookups by class match the exact runtime class, not
 * subclasses. Each method first asks ASMUtils.getInterface for a handler under its own number;
 * when one is returned, the call and its arguments go to that handler and the method's own body is
 * skipped.
 */
package com.ctrip.ct.corpfoundation.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;
import java.util.Stack;

/**
 * Des:   自定义Fragment栈
 */

public class FragmentStack {

    /**
     * Single monitor for every method that changes or walks the stack. Java monitors are
     * reentrant, so methods such as pop() can call pop(Fragment) and remove() while already
     * holding it.
     */
    private final Object lock = new Object();
    /**
     * Index 0 is the first fragment pushed and the last element is the current one. Neither
     * duplicates nor nulls are rejected on push.
     */
    private final Stack<Fragment> stack = new Stack<>();


    /**
     * Adds the fragment on top, where curr() returns it until another fragment is pushed or it is
     * removed.
     */
    public <A extends Fragment> void push(@NonNull A fragment) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 1) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 1).accessFunc(1, new Object[]{fragment}, this); return;}
        synchronized (lock) {
            stack.push(fragment);
        }
    }

    public Fragment curr() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 2) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 2).accessFunc(2, new Object[]{}, this);}
        synchronized (lock) {
            try {
                // Returns the top without removing it. lastElement() throws NoSuchElementException
                // on an empty stack, and the catch below turns that into a null result.
                return stack.lastElement();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public Fragment pop() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 3) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 3).accessFunc(3, new Object[]{}, this);}
        synchronized (lock) {
            if (stack.empty()) return null;
            // Removal goes by equality, so if the top fragment also appears lower down, the lowest
            // copy is removed instead of the top one: for [A, B, A] the stack becomes [B, A].
            return pop(stack.peek());
        }
    }

    /**
     * Counts from the bottom: after pushing A, B, C, pop(0) removes and returns A. Negative or
     * out-of-range indexes return null and leave the stack unchanged.
     */
    public Fragment pop(int index) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 4) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 4).accessFunc(4, new Object[]{new Integer(index)}, this);}
        synchronized (lock) {
            if (index < 0) return null;
            if (stack.empty() || index >= stack.size()) return null;
            return pop(stack.get(index));
        }
    }

    public <A extends Fragment> Fragment pop(@NonNull Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 5) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 5).accessFunc(5, new Object[]{clazz}, this);}
        synchronized (lock) {
            // When no fragment of exactly this class is present, get() yields null. That null
            // passes through remove() with no effect and is returned.
            return pop(get(clazz));
        }
    }

    public Fragment pop(Fragment fragment) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 6) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 6).accessFunc(6, new Object[]{fragment}, this);}
        synchronized (lock) {
            return popFragmentFromStack(fragment);
        }
    }

    /**
     * Returns its argument whether or not it was found, so a non-null result does not show that
     * anything was removed.
     */
    public Fragment popFragmentFromStack(Fragment fragment) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 7) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 7).accessFunc(7, new Object[]{fragment}, this);}
        synchronized (lock) {
            remove(fragment);
        }
        return fragment;
    }

    /**
     * Removes each listed fragment in list order, and remove() skips entries that are not on the
     * stack. A null or empty list does nothing.
     */
    public void popAll(List<Fragment> fragments) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 8) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 8).accessFunc(8, new Object[]{fragments}, this); return;}
        synchronized (lock) {
            if (fragments == null || fragments.isEmpty()) return;
            Stream.of(fragments).forEach(new Consumer<Fragment>() {
                @Override
                public void accept(Fragment fragment) {


if (ASMUtils.getInterface("1f7e09e0e71de2771b331130ecb08247", 1) != null) {ASMUtils.getInterface("1f7e09e0e71de2771b331130ecb08247", 1).accessFunc(1, new Object[]{fragment}, this); return;}
                    popFragmentFromStack(fragment);
                }
            });
        }
    }

    public void popAll() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 9) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 9).accessFunc(9, new Object[]{}, this); return;}
        synchronized (lock) {
            // Works from the separate list built by all(), so removals do not happen while the
            // stack itself is being iterated. Nulls are left out of that list and so stay on the
            // stack.
            List<Fragment> fragments = all();
            if (fragments == null || fragments.isEmpty()) return;
            Stream.of(fragments).forEach(new Consumer<Fragment>() {
                @Override
                public void accept(Fragment fragment) {


if (ASMUtils.getInterface("58a223648f9107284792ab20c74d3203", 1) != null) {ASMUtils.getInterface("58a223648f9107284792ab20c74d3203", 1).accessFunc(1, new Object[]{fragment}, this); return;}
                    popFragmentFromStack(fragment);
                }
            });
        }
    }

    /**
     * Pops from the top until the current fragment's class equals clazz exactly. With [A, X, B, C]
     * and clazz X, C and B are removed and X stays on top.
     */
    public <A extends Fragment> void popAllUntilTheOneClass(@NonNull Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 10) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 10).accessFunc(10, new Object[]{clazz}, this); return;}
        synchronized (lock) {
            // This check is what lets the loop end. Without a matching entry, the stopping
            // condition below would never be met.
            if (!exist4Class(clazz)) return;

            while (true) {
                Fragment fragment = curr();
                if (fragment != null && fragment.getClass().equals(clazz))
                    break;

                // pop(Fragment) removes the first equal entry, which is the top one unless the
                // same fragment also sits lower.
                pop(fragment);

            }
        }
    }

    /**
     * Works like popAllUntilTheOneClass but stops at the given instance by equals(). A null or
     * absent target makes exist() false, so nothing is popped.
     */
    public <A extends Fragment> void popAllUntilTheOne(A target) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 11) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 11).accessFunc(11, new Object[]{target}, this); return;}
        synchronized (lock) {
            if (!exist(target)) return;

            while (true) {
                Fragment fragment = curr();
                if (target != null && fragment.equals(target))
                    break;

                pop(fragment);

            }
        }
    }

    /**
     * Collects every entry not equal to target, nulls included, and hands that list to
     * popAll(List), so only target remains: [A, T, B] becomes [T]. Every copy equal to target is
     * kept.
     */
    public <A extends Fragment> void popAllExcept(@NonNull final A target) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 12) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 12).accessFunc(12, new Object[]{target}, this); return;}
        synchronized (lock) {
            popAll(Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("1a2583427694b51718eba4b02e24d962", 1) != null) {return (Boolean) ASMUtils.getInterface("1a2583427694b51718eba4b02e24d962", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment != null && fragment.equals(target));
                        }
                    })
                    .toList());
        }
    }

    /**
     * Vector.remove(Object) deletes only the first entry equal to the argument. The empty and
     * contains checks return early when there is nothing to remove.
     */
    public void remove(Fragment fragment) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 13) != null) {ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 13).accessFunc(13, new Object[]{fragment}, this); return;}
        synchronized (lock) {
            if (stack.empty()) return;
            if (!stack.contains(fragment)) return;
            try {
                stack.remove(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same index rules as pop(int), but the stack is left unchanged.
     */
    public Fragment get(int index) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 14) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 14).accessFunc(14, new Object[]{new Integer(index)}, this);}
        synchronized (lock) {
            if (index < 0) return null;
            if (stack.empty() || index >= stack.size()) return null;
            return stack.get(index);
        }
    }

    /**
     * Returns the lowest, and so oldest, fragment whose runtime class is exactly clazz. Subclasses
     * do not match, and null is returned when no entry matches.
     */
    public <A extends Fragment> A get(@NonNull final Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 15) != null) {return (A) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 15).accessFunc(15, new Object[]{clazz}, this);}
        synchronized (lock) {
            Optional<Fragment> fm = Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("df0bf8d6f9f05f9fd319f0e9ce863001", 1) != null) {return (Boolean) ASMUtils.getInterface("df0bf8d6f9f05f9fd319f0e9ce863001", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null || !fragment.getClass().equals(clazz));
                        }
                    })
                    .findFirst();
            if (fm == null || !fm.isPresent()) return null;
            try {
                return (A) fm.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns, in bottom-to-top order, the entries whose runtime class equals clazz.
     */
    public List<Fragment> list(@NonNull final Class<Fragment> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 16) != null) {return (List) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 16).accessFunc(16, new Object[]{clazz}, this);}
        synchronized (lock) {
            return Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("09ecca4cb5e9c6918cdbafd6aa9cf333", 1) != null) {return (Boolean) ASMUtils.getInterface("09ecca4cb5e9c6918cdbafd6aa9cf333", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null || !fragment.getClass().equals(clazz));
                        }
                    })
                    .toList();
        }
    }

    /**
     * Returns the fragment just below the current one. With [A, B, C], indexOf() is 2 and get(1)
     * returns B. With one fragment or none the index goes negative and null comes back.
     */
    public Fragment pre() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 17) != null) {return (Fragment) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 17).accessFunc(17, new Object[]{}, this);}
        synchronized (lock) {
            return get(indexOf() - 1);
        }
    }

    /**
     * Index of the current fragment, found with indexOf. If an equal fragment sits lower, the
     * lower index is returned. An empty stack gives -1.
     */
    public int indexOf() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 18) != null) {return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 18).accessFunc(18, new Object[]{}, this);}
        synchronized (lock) {
            Fragment fragment = curr();
            if (fragment == null) return -1;
            if (stack.empty()) return -1;
            if (!stack.contains(fragment)) return -1;
            return stack.indexOf(fragment);
        }
    }

    /**
     * Position of the first entry equal to the argument, counted from the bottom, or -1 when it is
     * absent or the stack is empty.
     */
    public <A extends Fragment> int indexOf(@NonNull A fragment) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 19) != null) {return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 19).accessFunc(19, new Object[]{fragment}, this);}
        synchronized (lock) {
            if (stack.empty()) return -1;
            if (!stack.contains(fragment)) return -1;
            return stack.indexOf(fragment);
        }
    }

    /**
     * Index of the oldest fragment of exactly this class, or -1 when clazz is null or no entry
     * matches.
     */
    public <A extends Fragment> int indexOf4Class(Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 20) != null) {return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 20).accessFunc(20, new Object[]{clazz}, this);}
        synchronized (lock) {
            if (clazz == null) return -1;
            Fragment fragment = get(clazz);
            if (fragment == null) return -1;
            if (stack.empty()) return -1;
            if (!stack.contains(fragment)) return -1;
            return stack.indexOf(fragment);

        }
    }

    /**
     * Entries from bottom to top with null entries left out, collected into a list that later
     * pushes or pops do not change.
     */
    public List<Fragment> all() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 21) != null) {return (List) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 21).accessFunc(21, new Object[]{}, this);}
        synchronized (lock) {
            return Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("3349bf3cc77857f11e91c695f25682eb", 1) != null) {return (Boolean) ASMUtils.getInterface("3349bf3cc77857f11e91c695f25682eb", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null);
                        }
                    })
                    .toList();
        }
    }

    /**
     * True when at least one entry's runtime class is exactly clazz.
     */
    public <A extends Fragment> boolean exist4Class(@NonNull final Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 22) != null) {return (Boolean) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 22).accessFunc(22, new Object[]{clazz}, this);}
        synchronized (lock) {
            return Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("0d8e248d280bc25b833295ca0fad1cff", 1) != null) {return (Boolean) ASMUtils.getInterface("0d8e248d280bc25b833295ca0fad1cff", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null || !fragment.getClass().equals(clazz));
                        }
                    })
                    .count() > 0;
        }
    }

    /**
     * True when some entry is equal to target, and false for a null target.
     */
    public <A extends Fragment> boolean exist(final A target) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 23) != null) {return (Boolean) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 23).accessFunc(23, new Object[]{target}, this);}
        synchronized (lock) {
            if (target == null) return false;
            return Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("033eb16077b889ae2f526f16f9f688ab", 1) != null) {return (Boolean) ASMUtils.getInterface("033eb16077b889ae2f526f16f9f688ab", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null || !fragment.equals(target));
                        }
                    })
                    .count() > 0;
        }
    }

    /**
     * Number of entries whose runtime class is exactly clazz, cast from the stream's long count to
     * int.
     */
    public <A extends Fragment> int existCount4Class(@NonNull final Class<A> clazz) {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 24) != null) {return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 24).accessFunc(24, new Object[]{clazz}, this);}
        synchronized (lock) {
            return (int) Stream.of(stack)
                    .filter(new Predicate<Fragment>() {
                        @Override
                        public boolean test(Fragment fragment) {


if (ASMUtils.getInterface("343c445a20d61b2cce5ba3d42f9b88e1", 1) != null) {return (Boolean) ASMUtils.getInterface("343c445a20d61b2cce5ba3d42f9b88e1", 1).accessFunc(1, new Object[]{fragment}, this);}
                            return !(fragment == null || !fragment.getClass().equals(clazz));
                        }
                    })
                    .count();
        }
    }

    /**
     * Counts every entry, nulls included.
     */
    public int size() {


if (ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 25) != null) {return (Integer) ASMUtils.getInterface("88706ce468c296c4cb76b693c9b574c0", 25).accessFunc(25, new Object[]{}, this);}
        return stack.size();
    }


}
