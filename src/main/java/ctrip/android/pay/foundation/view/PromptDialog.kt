/*
 * Shows a non-cancelable prompt dialog with a message, up to two buttons and an optional list of
 * tappable items. Builder collects the settings into an AlertParams; create() makes a PromptDialog
 * that holds the fragment manager and hands the params to the dialog's PromptController through
 * attach. When the dialog's view is created, onViewCreated looks up the child views and then calls
 * installContent, which runs AlertParams.apply to set text, backgrounds, visibility and click
 * handlers on those views. The params must be attached before the view is created, and the view
 * lookups must finish before apply runs, because apply writes through those fields.
 */
package ctrip.android.pay.foundation.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor

/**
 * Implementing DialogInterface lets the fragment itself be passed to each OnClickListener
 * callback, and cancel() forwards to the underlying Dialog.
 */
class PromptDialog : DialogFragment(), DialogInterface {

    /**
     * Set only by newInstance; show() throws NullPointerException when it is null.
     */
    private var mFragmentManager: FragmentManager? = null
    private var mViewMessage: TextView? = null
    private var mItemScroll: ScrollView? = null
    private var mItemContainer: LinearLayout? = null
    private var mLeftButton: TextView? = null
    private var mRightButton: TextView? = null
    /**
     * Params reach this controller only through Builder.create calling attach; a dialog made some
     * other way shows empty content.
     */
    private var mController = PromptController(this)

    companion object {
        fun newInstance(manager: FragmentManager): PromptDialog {

            val dialog = PromptDialog()

            dialog.mFragmentManager = manager

            return dialog
        }

        // Used as the fragment tag in show().
        val TAG: String? = PromptDialog::class.java.canonicalName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog, so a click listener has to
        // dismiss or cancel it.
        isCancelable = false
        // The frameless holo style is applied only when the fragment is shown as a dialog, not
        // when it is embedded as a plain view.
        if (showsDialog) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root gets no layout params from a container; its width,
        // height and margins come from the setContentView override in onCreateDialog.
        return inflater.inflate(R.layout.pay_foundation_common_prompt_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar treatment and the white 8dp rounded root background are set before the
        // child views are looked up.
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)

        /** 设置基础样式 */
        this.view?.background = ShapeBuilder()
            .setShape(GradientDrawable.RECTANGLE)
            .setColor(Color.WHITE)
            .setCornerRadius(8.dip2Pixel())
            .build()
        mViewMessage = this.view?.findViewById(R.id.pay_foundation_prompt_message)
        mItemScroll = this.view?.findViewById(R.id.pay_foundation_prompt_item_scroll)
        // The item container is expected to be the scroll view's first child; if it is not a
        // LinearLayout this is null, and items are quietly not added.
        mItemContainer = mItemScroll?.getChildAt(0) as? LinearLayout
        mLeftButton = this.view?.findViewById(R.id.pay_foundation_prompt_left_button)
        mRightButton = this.view?.findViewById(R.id.pay_foundation_prompt_right_button)
        // Must come after all the lookups above, since apply writes into these fields.
        mController.installContent()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity; theme is the one chosen by
        // setStyle in onCreate.
        return object: Dialog(activity ?: throw NullPointerException(), theme){
            /**
             * DialogFragment installs the fragment's view through this method, so overriding it
             * applies custom layout params; if the window is null the view is never set.
             */
            override fun setContentView(view: View) {
                val window = window
                if (window != null) {
                    // 设置适当的布局参数
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, // 宽度撑满
                        FrameLayout.LayoutParams.WRAP_CONTENT // 高度自适应内容
                    ).apply {
                        gravity = Gravity.CENTER // 居中显示
                        leftMargin = 46.dip2Pixel() // 左右各 46dp 边距
                        rightMargin = 46.dip2Pixel()
                    }
                    // The result is full width minus 46dp on each side, with the height wrapping
                    // the content and centred vertically.
                    window.setContentView(view, layoutParams)
                }
            }
        }
    }

    /**
     * 显示
     */
    fun show() {
        // Works only for dialogs made through newInstance, because it needs the stored fragment
        // manager.
        show(mFragmentManager ?: throw NullPointerException(), TAG)
    }

    override fun cancel() {
        // Does nothing if the Dialog has not been created yet.
        dialog?.cancel()
    }

    /**
     * 适用于Prompt的构建方法
     */
    class Builder(fragmentManager: FragmentManager) {

        /**
         * The same instance is shared with the created dialog's controller, so setter calls made
         * after create() but before the view is built still take effect.
         */
        private val P: AlertParams = AlertParams(fragmentManager)

        /**
         * 设置消息
         */
        fun setMessage(message: CharSequence?): Builder {
            P.setMMessage(message)

            return this
        }

        /**
         * 设置左按钮
         */
        fun setLeftButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {

            P.setMLeftButtonText(text)
            P.setMLeftButtonListener(listener)

            return this
        }

        /**
         * 设置右按钮
         */
        fun setRightButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {

            P.setMRightButtonText(text)
            P.setMRightButtonListener(listener)

            return this
        }

        /**
         * 设置单个按钮  效果等同于左按钮
         */
        fun setSingleButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {

            // With only a left button, the right one is hidden and the message area gets the 24dp
            // gone margin.
            return setLeftButton(text, listener)
        }

        /**
         * 设置列表项，各项依次添加到垂直线性布局中
         */
        fun setItems(items: Array<CharSequence>, itemListener: DialogInterface.OnClickListener?): Builder {
            // The array is stored by reference, not copied.
            P.setMItems(items)
            P.setMOnItemClickListener(itemListener)

            return this
        }

        /**
         * 创建Prompt对话框
         */
        fun create(): PromptDialog {

            val promptDialog = PromptDialog.newInstance(P.getMFragmentManager())

            // Only stores the params; nothing is drawn until the dialog's view is created.
            promptDialog.mController.attach(P)


            return promptDialog
        }

        fun show(): Unit {
            // Each call builds and shows a new dialog from the same params.
            create().show()
        }
    }

    /**
     * 弹框需要的一些参数。需要显示在PromptDialog中的资源,listener，都需在此注册
     */
    class AlertParams(private val mFragmentManager: FragmentManager) {


        /** 框架架构参数 */
        private var mMessage: CharSequence? = null
        private var mLeftButtonText: CharSequence? = null
        private var mRightButtonText: CharSequence? = null
        private var mLeftButtonListener: DialogInterface.OnClickListener? = null
        private var mRightButtonListener: DialogInterface.OnClickListener? = null
        private var mItems: Array<CharSequence>? = null
        private var mOnItemClickListener: DialogInterface.OnClickListener? = null

        fun getMFragmentManager(): FragmentManager {
            return mFragmentManager
        }

        fun getMMessage(): CharSequence? {
            return mMessage
        }

        fun setMMessage(mMessage: CharSequence?) {
            this.mMessage = mMessage
        }

        fun getMLeftButtonText(): CharSequence? {
            return mLeftButtonText
        }

        fun setMLeftButtonText(mLeftButtonText: CharSequence?) {
            this.mLeftButtonText = mLeftButtonText
        }

        fun getMRightButtonText(): CharSequence? {
            return mRightButtonText
        }

        fun setMRightButtonText(mRightButtonText: CharSequence?) {
            this.mRightButtonText = mRightButtonText
        }

        fun getMLeftButtonListener(): DialogInterface.OnClickListener? {
            return mLeftButtonListener
        }

        fun setMLeftButtonListener(mLeftButtonListener: DialogInterface.OnClickListener?) {
            this.mLeftButtonListener = mLeftButtonListener
        }

        fun getMRightButtonListener(): DialogInterface.OnClickListener? {
            return mRightButtonListener
        }

        fun setMRightButtonListener(mRightButtonListener: DialogInterface.OnClickListener?) {
            this.mRightButtonListener = mRightButtonListener
        }

        fun getMItems(): Array<CharSequence>? {
            return mItems
        }

        fun setMItems(mItems: Array<CharSequence>?) {
            this.mItems = mItems
        }

        fun getMOnItemClickListener(): DialogInterface.OnClickListener? {
            return mOnItemClickListener
        }

        fun setMOnItemClickListener(mOnItemClickListener: DialogInterface.OnClickListener?) {
            this.mOnItemClickListener = mOnItemClickListener
        }


        /**
         * 将构建体的数据，提供给Controller，由Controller设置到目标View上
         */
        fun apply(dialog: PromptDialog) {
            /** 设置复数文本显示 */
            dialog.mViewMessage?.text = mMessage

            // Null, empty or whitespace-only text hides the button.
            if (mLeftButtonText.isNullOrBlank()) {
                dialog.mLeftButton?.visibility = View.GONE
            } else {
                dialog.mLeftButton?.background = ShapeBuilder()
                    .setCornerRadius(4.dip2Pixel())
                    .setStroke(1, R.color.pay_color_0086f6.getColor())
                    .setColor(Color.WHITE)
                    .build()
                dialog.mLeftButton?.visibility = View.VISIBLE
                dialog.mLeftButton?.text = mLeftButtonText
                // Clicking does not dismiss the dialog; with a null listener the click does
                // nothing, and the non-cancelable dialog stays open.
                dialog.mLeftButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (mLeftButtonListener != null) {
                            // The left button reports BUTTON_POSITIVE to its listener.
                            mLeftButtonListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        }
                    }

                })
            }

            // Same blank rule as the left button.
            if (mRightButtonText.isNullOrBlank()) {
                dialog.mRightButton?.visibility = View.GONE
                (dialog.mItemScroll?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // The layout params are changed in place, and this is skipped if they are not
                    // ConstraintLayout params.
                    goneBottomMargin = 24.dip2Pixel() // 当视图 GONE 时，生效
                }
            } else {
                dialog.mRightButton?.background = ShapeBuilder()
                    .setCornerRadius(4.dip2Pixel())
                    .setColor(R.color.pay_color_0086f6.getColor())
                    .build()
                dialog.mRightButton?.visibility = View.VISIBLE
                dialog.mRightButton?.text = mRightButtonText
                dialog.mRightButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (mRightButtonListener != null) {
                            // The right button reports BUTTON_NEGATIVE to its listener.
                            mRightButtonListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        }
                    }
                })
            }
            // A null or empty array hides the whole list area.
            if ((mItems?.size ?: 0) == 0) {
                // 无项
                dialog.mItemScroll?.visibility = View.GONE
            } else {
                dialog.mItemScroll?.visibility = View.VISIBLE
                // Items are appended in array order and given 1-based indexes; calling apply twice
                // on the same views would add them again.
                mItems?.let { items ->
                    items.forEachIndexed { index, text ->
                        setupItem(dialog, TextView(dialog.context), text, index + 1)
                    }
                }
            }
        }

        /**
         * Builds one blue-outlined, single-line, 44dp-high item and appends it to the container;
         * index is 1-based.
         */
        private fun setupItem(d: PromptDialog, item: TextView, text: CharSequence?, index: Int) {
            // 背景：白色 + 6dp圆角 + 蓝色描边
            item.background = ShapeBuilder()
                .setColor(Color.WHITE)
                .setCornerRadius(6.dip2Pixel())
                .setStroke(1, R.color.pay_color_0086f6.getColor())
                .build()
            // 文字内容
            item.text = text
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            item.setTextColor(R.color.pay_color_0086f6.getColor()) // 文字蓝色
            item.ellipsize = TextUtils.TruncateAt.END // 文字截断省略
            item.isSingleLine = true
            // 撑满宽度，高度44dp，非最后一项底部外边距14dp
            val itemParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // 撑满父容器宽度
                44.dip2Pixel( )
            ).apply {
                // For three items with indexes 1, 2 and 3, the first two get a 14dp bottom margin
                // and the third gets none, so no space is left under the list.
                if (index != (mItems?.size ?: 0)) // 非最后一项
                    bottomMargin = 14.dip2Pixel()
            }
            item.layoutParams = itemParams
            item.gravity = Gravity.CENTER
            item.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if (mOnItemClickListener != null) {
                        // Converts back to a 0-based position, so tapping the second item reports
                        // 1.
                        mOnItemClickListener?.onClick(d, index - 1)
                    }
                }
            })
            // 添加到父容器
            d.mItemContainer?.addView(item)
        }


    }

    /**
     * PromptDialog控制类,负责设置控件数据显示和一些事件
     */
    class PromptController(private var mDialog: PromptDialog? = null) {

        /**
         * Null until attach is called; installContent does nothing while it is null.
         */
        private var P: AlertParams? = null

        fun attach(params: AlertParams) {
            this.P = params
        }

        fun installContent() {
            // Both the dialog and the params are needed; if either is missing, the views keep
            // their layout defaults.
            if (mDialog != null && P != null) {
                P?.apply(mDialog ?: return)
            }
        }
    }

}
