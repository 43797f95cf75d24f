/*
 * Builds a vertical, card-like choice panel inflated from pay_choice_layout: a message line at the
 * top, a list of tappable items in between, and a bottom text button. Options are collected on
 * CommonChoiceView.Builder, which inherits background, margin and minimum-height settings from
 * IBuilder. Nothing touches the view until build() creates the panel and copies each option that
 * was set onto the child views. Any option left null keeps whatever the XML layout or
 * initDefaultAttribute gave it. Each item tap is reported through OnItemClickListener with its
 * position in the order addItem was called.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.view.viewmodel.ChoiceViewModel
import ctrip.business.util.DeviceInfoUtil
import kotterknife.bindView

/**
 * 通用的基础选项view
 */
class CommonChoiceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * These kotterknife delegates look up their views lazily on first access, so they work only
     * after init has inflated the layout into this view.
     */
    private val mMessageView: TextView by bindView(R.id.pay_tv_choice_message)
    private val mBottomView: TextView by bindView(R.id.pay_tv_choice_bottom)
    /**
     * Container that build() fills with one inflated row per added item.
     */
    private val mChoiceView: LinearLayout by bindView(R.id.pay_ll_choice_item_container)
    /**
     * The top and bottom dividers are shown only when the builder's setDivider was called; see
     * setDivider below.
     */
    private val mDividerTop: View by bindView(R.id.pay_view_choice_message_item_divider)
    private val mDividerBottom: View by bindView(R.id.pay_view_message_bottom_divider)

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this
     * LinearLayout. The bindView lookups above search these children, so this must run before any
     * of those properties are read.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pay_choice_layout, this, true)
        initDefaultAttribute()
    }

    /**
     * primary style of the dialog style
     */
    private fun initDefaultAttribute() {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc with this instance and the body below is skipped. Every other method in this
        // file starts with the same check.
        if (ASMUtils.getInterface("ac0c9722f001765e83809fa68b7be56e", 6) != null) {
            ASMUtils.getInterface("ac0c9722f001765e83809fa68b7be56e", 6).accessFunc(6, arrayOf(), this);
            return
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.pay_centerlist_bg)
        // The default params are of FrameLayout type, with gravity centred. Build's margin step
        // casts layoutParams back to FrameLayout.LayoutParams, so it relies on these params still
        // being in place.
        val params = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // One value from DeviceInfoUtil.getPixelFromDip(30f) is used for all four outer margins.
        // IBuilder.setMargin can replace it later in build.
        val size = DeviceInfoUtil.getPixelFromDip(30f)
        params.leftMargin = size
        params.topMargin = size
        params.rightMargin = size
        params.bottomMargin = size
        layoutParams = params
    }

    /**
     * Styles one of the two panel dividers and makes it visible. Build calls it for both dividers,
     * and only when divider settings exist; without them the dividers keep the visibility from the
     * XML.
     */
    private fun setDivider(divider: View, height: Int, color: Int, leftMargin: Int, rightMargin: Int) {
        if (ASMUtils.getInterface("ac0c9722f001765e83809fa68b7be56e", 7) != null) {
            ASMUtils.getInterface("ac0c9722f001765e83809fa68b7be56e", 7).accessFunc(7, arrayOf(divider, height, color, leftMargin, rightMargin), this);
            return
        }

        // The new height and margins are written into the params object the divider already holds.
        // There is no later setLayoutParams call.
        val params = divider.layoutParams as LinearLayout.LayoutParams ?: generateDefaultLayoutParams()
        params?.height = height
        params?.leftMargin = leftMargin
        params?.rightMargin = rightMargin
        divider.setBackgroundColor(color)
        divider.visibility = View.VISIBLE
    }

    /**
     * Collects options as nullable fields, where null means "not set, keep the layout default".
     * Build applies them once, and then ignores them.
     */
    class Builder(private val context: Context) : IBuilder() {

        protected var message: CharSequence? = null
        protected var messageSize: Int? = null
        protected var messageColor: Int? = null
        /**
         * Named a margin, but build applies it as padding inside the message view, not as a layout
         * margin. The same holds for bottomMargin and itemMargin.
         */
        protected var messageMargin: Rect? = null
        protected var messageBackground: Drawable? = null
        protected var bottom: CharSequence? = null
        protected var bottomSize: Int? = null
        protected var bottomColor: Int? = null
        protected var bottomMargin: Rect? = null
        protected var bottomBackground: Drawable? = null
        protected var bottomClickListener: View.OnClickListener? = null
        protected var onItemClickListener: OnItemClickListener? = null
        protected var itemBackground: Drawable? = null
        /**
         * Holds one ChoiceViewModel per addItem call, in call order. That order becomes the row
         * order and the position passed to onItemClick.
         */
        protected var items: MutableList<ChoiceViewModel> = ArrayList(4)
        protected var itemTextColor: Int? = null
        protected var itemTextSize: Int? = null
        protected var itemMinHeight: Int? = null
        protected var itemMargin: Rect? = null
        protected var dividerHeight: Int? = null
        protected var dividerColor: Int? = null
        /**
         * Left and right divider insets, in the first and second slots. It is non-null only after
         * setDivider, which also sets dividerHeight and dividerColor, so build can treat all three
         * as present whenever this one is.
         */
        protected var dividerMargin: Pair<Int, Int>? = null
        /**
         * Caches the built view, so every later build() returns the same instance.
         */
        protected var choiceView: CommonChoiceView? = null

        /**
         * 设置两边对齐的分割线，不设置的话不会显示
         */
        fun setDivider(color: Int, height: Int, marginLeft: Int, marginRight: Int): Builder {
            // When the hand-over interface exists, its result is returned as the Builder and no
            // field here is stored.
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 45) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 45).accessFunc(45, arrayOf(color, height, marginLeft, marginRight), this) as Builder;
            }

            this.dividerColor = color
            this.dividerHeight = height
            // Example: setDivider(color, 2, 16, 16) stores the pair (16, 16). Build uses this pair
            // both for the two panel dividers and for each item's divider.
            this.dividerMargin = Pair.create(marginLeft, marginRight)
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 46) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 46).accessFunc(46, arrayOf(message), this) as Builder;
            }

            this.message = message
            return this
        }

        /**
         * Size is applied later with COMPLEX_UNIT_PX, so it is a pixel value, not sp. For example,
         * 42 becomes a 42-pixel text size.
         */
        fun setMessage(message: CharSequence, messageSize: Int, messageColor: Int): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 47) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 47).accessFunc(47, arrayOf(message, messageSize, messageColor), this) as Builder;
            }

            this.message = message
            this.messageSize = messageSize
            this.messageColor = messageColor
            return this
        }

        fun setMessageBackground(background: Drawable): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 48) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 48).accessFunc(48, arrayOf(background), this) as Builder;
            }

            this.messageBackground = background
            return this
        }

        fun setMessageMargin(l: Int, t: Int, r: Int, b: Int): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 49) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 49).accessFunc(49, arrayOf(l, t, r, b), this) as Builder;
            }

            messageMargin = Rect(l, t, r, b)
            return this
        }

        /**
         * Sets the bottom text and its click listener together. Build always installs
         * bottomClickListener, even when it is null.
         */
        fun setBottom(bottom: CharSequence, listener: View.OnClickListener): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 50) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 50).accessFunc(50, arrayOf(bottom, listener), this) as Builder;
            }

            this.bottom = bottom
            this.bottomClickListener = listener
            return this
        }

        /**
         * This overload keeps any listener set earlier, because it writes only the text, size and
         * colour.
         */
        fun setBottom(bottom: CharSequence, bottomSize: Int, bottomColor: Int): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 51) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 51).accessFunc(51, arrayOf(bottom, bottomSize, bottomColor), this) as Builder;
            }

            this.bottom = bottom
            this.bottomSize = bottomSize
            this.bottomColor = bottomColor
            return this
        }

        fun setBottomMargin(l: Int, t: Int, r: Int, b: Int): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 52) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 52).accessFunc(52, arrayOf(l, t, r, b), this) as Builder;
            }

            bottomMargin = Rect(l, t, r, b)
            return this
        }

        fun setBottomBackground(background: Drawable): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 53) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 53).accessFunc(53, arrayOf(background), this) as Builder;
            }

            bottomBackground = background
            return this
        }

        fun setBottomClickListener(bottomClickListener: View.OnClickListener): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 54) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 54).accessFunc(54, arrayOf(bottomClickListener), this) as Builder;
            }

            this.bottomClickListener = bottomClickListener
            return this
        }

        fun setItemBackground(itemBackground: Drawable): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 55) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 55).accessFunc(55, arrayOf(itemBackground), this) as Builder;
            }

            this.itemBackground = itemBackground
            return this
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 56) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 56).accessFunc(56, arrayOf(onItemClickListener), this) as Builder;
            }

            this.onItemClickListener = onItemClickListener
            return this
        }

        /**
         * Each call appends a new model, even when the text repeats, so duplicates show up as
         * separate rows.
         */
        fun addItem(content: CharSequence): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 57) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 57).accessFunc(57, arrayOf(content), this) as Builder;
            }

            val model = ChoiceViewModel(content)
            items.add(model)
            return this
        }

        fun setItemStyle(itemTextColor: Int, itemTextSize: Int): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 58) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 58).accessFunc(58, arrayOf(itemTextColor, itemTextSize), this) as Builder;
            }

            this.itemTextColor = itemTextColor
            this.itemTextSize = itemTextSize
            return this
        }

        /**
         * A null argument clears an earlier value. Build then leaves the layout's own minimum
         * height on both the rows and the bottom view.
         */
        fun setItemMinHeight(itemMinHeight: Int?): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 59) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 59).accessFunc(59, arrayOf(itemMinHeight), this) as Builder;
            }

            this.itemMinHeight = itemMinHeight
            return this
        }

        fun setItemMargin(itemMargin: Rect): Builder {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 60) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 60).accessFunc(60, arrayOf(itemMargin), this) as Builder;
            }

            this.itemMargin = itemMargin
            return this
        }

        /**
         * Inherited IBuilder setters return IBuilder, so a Builder-only call after one of them in
         * a chain needs a cast back to Builder.
         */
        override fun build(): CommonChoiceView {
            if (ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 61) != null) {
                return ASMUtils.getInterface("84e8f492910c519efe985d3806384024", 61).accessFunc(61, arrayOf(), this) as CommonChoiceView;
            }

            // A second build() returns the first view without looking at the fields, so setter
            // calls made after the first build have no effect.
            if (choiceView != null) {
                return choiceView!!
            }

            /**
             * init various views of CommonChoiceView
             */
            choiceView = CommonChoiceView(context)
            choiceView!!.run {
                // The labels this@Builder are needed because inside run the view's own background
                // and bottom properties would otherwise be chosen over the builder's fields.
                this@Builder.background?.let {
                    background = it
                }

                minHeight?.let {
                    minimumHeight = it
                }

                message?.let {
                    mMessageView.text = it
                }
                messageSize?.let {
                    mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
                messageColor?.let {
                    mMessageView.setTextColor(it)
                }
                messageBackground?.let {
                    mMessageView.background = it
                }
                messageMargin?.let {
                    // The message "margin" Rect becomes padding in left, top, right, bottom order.
                    mMessageView.setPadding(it.left, it.top, it.right, it.bottom)
                }

                this@Builder.bottom?.let {
                    mBottomView.text = it
                }
                bottomSize?.let {
                    mBottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
                bottomColor?.let {
                    mBottomView.setTextColor(it)
                }
                bottomBackground?.let {
                    mBottomView.background = it
                }
                bottomMargin?.let {
                    mBottomView.setPadding(it.left, it.top, it.right, it.bottom)
                }
                itemMinHeight?.let {
                    // itemMinHeight sets the minimum height of the bottom view as well as of each
                    // item row below.
                    mBottomView.minHeight = it
                }

                // Called unconditionally, so a null listener clears any click handler that came
                // with the layout.
                mBottomView.setOnClickListener(bottomClickListener)

                dividerMargin?.let {
                    // The !! here cannot fail when dividerMargin is non-null, since setDivider
                    // assigns all three divider fields together.
                    setDivider(mDividerBottom, dividerHeight!!, dividerColor!!, it.first, it.second)
                    setDivider(mDividerTop, dividerHeight!!, dividerColor!!, it.first, it.second)
                }

                /**
                 * init of the sub view
                 */
                for ((index, item) in items.withIndex()) {
                    // Inflated with a null parent, so the row's root layout params are not taken
                    // from mChoiceView before addView.
                    val view = LayoutInflater.from(context).inflate(R.layout.pay_choice_layout_item, null)
                    val holder = ChoiceViewHolder(view)

                    itemMargin?.let {
                        holder.textView?.setPadding(it.left, it.top, it.right, it.bottom)
                    }

                    itemMinHeight?.let { holder.textView?.minHeight = it }

                    itemTextColor?.let {
                        holder.textView?.setTextColor(it)
                    }

                    itemTextSize?.let {
                        holder.textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                    }

                    itemBackground?.let {
                        holder.textView?.background = it
                    }

                    // The lambda captures both index and holder for this row. A tap on the third
                    // added item, for example, reports position 2 together with that row's view.
                    holder.itemView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (ASMUtils.getInterface("aa8b08c31a9cd3e384baa3b81df457db", 1) != null) {
                                ASMUtils.getInterface("aa8b08c31a9cd3e384baa3b81df457db", 1).accessFunc(1, arrayOf(view), this);
                                return
                            }

                            // choiceView is non-null here, because clicks can only happen after
                            // build has assigned it and added the row.
                            onItemClickListener?.onItemClick(choiceView!!, holder.itemView!!, index)
                        }
                    })

                    // Row dividers get the same left and right insets as the panel dividers. If
                    // the row divider's params are not LinearLayout params, the safe cast yields
                    // null and this step does nothing.
                    dividerMargin?.let {
                        val params = holder.divider?.layoutParams as? LinearLayout.LayoutParams
                        params?.leftMargin = it.first
                        params?.rightMargin = it.second
                        holder.divider?.layoutParams = params
                    }

                    // Height and colour are applied in separate steps, so each one follows its own
                    // field. For rows, unlike the panel dividers, no !! is used.
                    dividerHeight?.let {
                        val params = holder.divider?.layoutParams as? LinearLayout.LayoutParams
                        params?.height = it
                        holder.divider?.layoutParams = params
                    }

                    holder.textView?.text = item.text

                    dividerColor?.let {
                        holder.divider?.setBackgroundColor(it)
                    }

                    // The last row hides its divider, so there is no line between the final item
                    // and the bottom area. With one item, that single row has no divider.
                    if (index == items.size - 1) {
                        holder.divider?.visibility = View.GONE
                    }

                    // Rows are appended in list order, so what appears on screen matches the
                    // positions that onItemClick reports.
                    choiceView!!.mChoiceView.addView(holder.itemView)
                }

                // The margin is applied last and overrides the default outer margins set in
                // initDefaultAttribute.
                margin?.let {
                    // This cast holds only while layoutParams is still the FrameLayout type set in
                    // initDefaultAttribute.
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.run {
                        leftMargin = it.left
                        topMargin = it.top
                        rightMargin = it.right
                        bottomMargin = it.bottom
                    }
                    layoutParams = params
                }
            }

            return choiceView!!
        }

        /**
         * Wraps one inflated row and looks up its text and divider once. Both lookups are
         * nullable, so a row layout that lacks either id just skips those settings.
         */
        inner class ChoiceViewHolder(itemView: View) {

            var itemView: View? = itemView
            var textView: TextView? = Views.findViewById(itemView, R.id.pay_tv_choice_item_text)
            var divider: View? = Views.findViewById(itemView, R.id.pay_view_choice_item_divider)
        }

    }

    interface OnItemClickListener {

        /**
         * parent is the built CommonChoiceView, view is the tapped row's root, and position is the
         * item's index in the builder's list, starting at 0.
         */
        fun onItemClick(parent: CommonChoiceView, view: View, position: Int)
    }

    /**
     * Shared options for builders that produce a CommonChoiceView. The fields are protected so
     * that subclasses like Builder can read them in build.
     */
    abstract class IBuilder {

        /**
         * Applied to the whole panel in build, replacing the drawable set in initDefaultAttribute.
         * When left null, that default stays.
         */
        protected var background: Drawable? = null
        protected var margin: Rect? = null
        protected var minHeight: Int? = null

        /**
         * set background
         */
        fun setBackground(background: Drawable): IBuilder {
            if (ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 7) != null) {
                return ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 7).accessFunc(7, arrayOf(background), this) as IBuilder;
            }

            this.background = background
            return this
        }

        /**
         * set margin
         */
        fun setMargin(margin: Rect): IBuilder {
            if (ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 8) != null) {
                return ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 8).accessFunc(8, arrayOf(margin), this) as IBuilder;
            }

            this.margin = margin
            return this
        }

        /**
         * set min height
         */
        fun setMinHeight(minHeight: Int): IBuilder {
            if (ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 9) != null) {
                return ASMUtils.getInterface("bffd82b11e4c3badc0558b95778c24e2", 9).accessFunc(9, arrayOf(minHeight), this) as IBuilder;
            }

            this.minHeight = minHeight
            return this
        }

        /**
         * Implementations turn the collected options into a view. Builder's version creates the
         * view on its first call and returns that same view on every later call.
         */
        abstract fun build(): CommonChoiceView
    }
}
