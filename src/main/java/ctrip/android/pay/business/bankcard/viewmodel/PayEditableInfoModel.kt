/*
 * Describes one editable input row: background, maximum length, hint, input type, title, label
 * width, help icon model, and text styles for the input, its hint and the title. The class is
 * open, so subclasses inherit these defaults. The defaults are resource ids, zeros, or a pixel
 * width computed at construction. Every accessor first looks up a handler with
 * ASMUtils.getInterface under this class's key, reading through slots 1, 3, … 19 and writing
 * through 2, 4, … 20. It touches the backing field only when no handler is returned.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.viewmodel.IconHelpViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.business.ViewModel

open class PayEditableInfoModel : ViewModel() {
    // 背景
    var backgroundResId: Int = 0
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 2)?.let { it.accessFunc(2, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 1)?.let { it.accessFunc(1, arrayOf<Any?>(), this) as Int } ?: run { field }

    // 最大长度
    var editMaxLength: Int = 0
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 4)?.let { it.accessFunc(4, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 3)?.let { it.accessFunc(3, arrayOf<Any?>(), this) as Int } ?: run { field }

    // 提示信息
    var editHintStringResId: Int = 0
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 6)?.let { it.accessFunc(6, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 5)?.let { it.accessFunc(5, arrayOf<Any?>(), this) as Int } ?: run { field }

    // 输入的类型
    var inputType: Int = 0
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 8)?.let { it.accessFunc(8, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 7)?.let { it.accessFunc(7, arrayOf<Any?>(), this) as Int } ?: run { field }

    // 标题
    var titleStringResId: Int = 0
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 10)?.let { it.accessFunc(10, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 9)?.let { it.accessFunc(9, arrayOf<Any?>(), this) as Int } ?: run { field }

    // label宽度
    var labelWidth: Int = getDimensionPixelOffset(R.dimen.DP_100)
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 12)?.let { it.accessFunc(12, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 11)?.let { it.accessFunc(11, arrayOf<Any?>(), this) as Int } ?: run { field }

    // 帮助按钮
    var iconHelpViewModel: IconHelpViewModel = IconHelpViewModel()
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 14)?.let { it.accessFunc(14, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 13)?.let { it.accessFunc(13, arrayOf<Any?>(), this) as IconHelpViewModel } ?: run { field }

    // 输入框内容的style
    var editTextStyle: Int = R.style.pay_text_16_333333
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 16)?.let { it.accessFunc(16, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 15)?.let { it.accessFunc(15, arrayOf<Any?>(), this) as Int } ?: run { field }

    // ed hint 的style
    var editorHintStyle: Int = R.style.pay_16_cccccc
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 18)?.let { it.accessFunc(18, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 17)?.let { it.accessFunc(17, arrayOf<Any?>(), this) as Int } ?: run { field }

    /**
     * Takes this class's last slot pair, 19 for reads and 20 for writes. Like the other two
     * styles, it defaults to a style resource rather than 0.
     */
    var titleStyle: Int = R.style.pay_15_666666
        set(value) = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 20)?.let { it.accessFunc(20, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("c03fda3299fff0132966d729e898edf5", 19)?.let { it.accessFunc(19, arrayOf<Any?>(), this) as Int } ?: run { field }
}
