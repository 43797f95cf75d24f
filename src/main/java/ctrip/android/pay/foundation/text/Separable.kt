/*
 * Holds an ordered list of items parsed from a delimited string. The subclass's split is called
 * during construction to fill the list. Later calls can add, remove, sort and index items, and
 * toString joins them again with a delimiter. Every method first checks ASMUtils for a handler
 * and, if one exists, gives the call to it.
 */
package ctrip.android.pay.foundation.text

import com.miderel.patchdispatcher.ASMUtils

import java.util.Arrays

/**
 * 分割符分割字符串
 * items: 分割后的元素
 * split: 分割字符串    ({items[0] + delimiter} + {items[1] + delimiter} + {items[n]} = text)
 */
abstract class Separable<T>(text: String?, delimiter: String) {

    /**
     * Filled in init from split(). Every mutator works on this one list.
     */
    private val items: ArrayList<T> = ArrayList(4)

    /**
     * Returns the list itself, not a copy, so changes that subclasses make through it change the
     * items.
     */
    protected val value: ArrayList<T>
    get(){
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",1) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",1).accessFunc(1,arrayOf(),this) as ArrayList<T>
        return items
    }

    /**
     * split runs from the superclass constructor, before any subclass initializer. If it returns
     * null, the list stays empty. addAll keeps duplicates, unlike append.
     */
    init {
        val split = split(text, delimiter)
        split?.apply { items.addAll(this) }
    }

    /**
     *  需要开发者实现该方法
     */
    abstract fun split(text: String?, delimiter: String): ArrayList<T>?

    open fun append(t: T): Separable<T> {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",2) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",2).accessFunc(2,arrayOf<Any?>(t),this) as Separable<T>
        // A duplicate is ignored, and the list stays unchanged.
        if (items.contains(t)) return this
        items.add(t)
        return this
    }

    open fun append(index: Int, t: T): Separable<T> {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",3) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",3).accessFunc(3,arrayOf(index, t),this) as Separable<T>
        if (items.contains(t)) return this
        // A valid index is from 0 to size inclusive, and size appends at the end. An index outside
        // that range is ignored without an error.
        if (index > items.size || index < 0) return this

        items.add(index, t)
        return this
    }

    override fun toString(): String {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",4) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",4).accessFunc(4,arrayOf(),this) as String
        //默认分割符"|"
        return toString("|")
    }

    /**
     * [1, 2, 3] with "," gives "1,2,3". One item gives that item alone, and an empty list gives
     * "".
     */
    open fun toString(split: String): String {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",5) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",5).accessFunc(5,arrayOf(split),this) as String
        val iterator = items.iterator()
        val sb = StringBuilder()
        if (iterator.hasNext()) {
            sb.append(iterator.next())
        }
        while (iterator.hasNext()) {
            val next = iterator.next()
            sb.append(split).append(next)
        }
        return sb.toString()
    }

    open fun contains(t: T): Boolean {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",6) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",6).accessFunc(6,arrayOf<Any?>(t),this) as Boolean
        return items.contains(t)
    }

    open fun remove(t: T) {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",7) != null) {
            ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",7).accessFunc(7,arrayOf<Any?>(t),this)
            return
        }
        items.remove(t)
    }

    open fun clear() {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",8) != null) {
            ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",8).accessFunc(8,arrayOf(),this)
            return
        }
        items.clear()
    }

    open fun sort(): Separable<T> {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",9) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",9).accessFunc(9,arrayOf(),this) as Separable<T>
        // The items are sorted by natural order, so they must be Comparable. Arrays.sort throws if
        // they are not.
        val a: Array<Any?> = items.toTypedArray()
        Arrays.sort(a)

        // The items go back through append, so duplicates left by init collapse to one, and a
        // subclass override of append takes part.
        clear()
        for (i in a) {
            append(i as T)
        }

        return this
    }

    fun sort(c: Comparator<T>): Separable<T> {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",10) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",10).accessFunc(10,arrayOf(c),this) as Separable<T>
        val a: Array<Any?> = items.toTypedArray()
        // The comparator is cast so that Arrays.sort accepts the Any? array. As with the
        // no-argument sort, re-appending removes duplicates.
        Arrays.sort(a, c as Comparator<in Any?>)

        clear()
        for (i in a) {
            append(i as T)
        }

        return this
    }

    fun size(): Int {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",11) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",11).accessFunc(11,arrayOf(),this) as Int
        return items.size
    }

    fun isEmpty(): Boolean {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",12) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",12).accessFunc(12,arrayOf(),this) as Boolean
        return items.isEmpty()
    }

    operator fun get(index: Int): T {
        if(ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",13) != null) return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991",13).accessFunc(13,arrayOf(index),this) as T
        // An index outside 0 to size - 1 makes ArrayList throw IndexOutOfBoundsException.
        return items[index]
    }
}
