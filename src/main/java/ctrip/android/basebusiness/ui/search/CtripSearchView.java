/*
 * Builds a search bar by inflating a layout that holds a back icon, a text field, a search icon
 * and a right-hand icon that clears the text. initView attaches internal listeners that forward to
 * callbacks kept in fields, so the setters can be called at any time after construction, and a
 * callback that is still null is skipped. Each text change first updates the right icon's
 * visibility and then reaches the external TextWatcher. The keyboard's search action passes the
 * current text to SearchClickCallback. Every method first asks ASMUtils.getInterface for a handler
 * under its key and index; if one is returned, it gets the arguments and this, and the rest of the
 * method is skipped.
 */
package ctrip.android.basebusiness.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;

public class CtripSearchView extends LinearLayout {
    private IconFontView backView;
    private EditText searchEditText;
    private IconFontView searchImg;
    private IconFontView clearImg;

    /**
     * When non-zero, the right icon stays visible even when the field is empty; it starts at 0, so
     * by default the icon hides on empty input.
     */
    private int rightImgType = 0;
    private SearchClickCallback searchClickListener;
    private View.OnClickListener clearImgClickListener;
    private View.OnClickListener backImgClickListener;
    /**
     * Receives all three TextWatcher callbacks; its afterTextChanged runs only after the right
     * icon's visibility has been updated.
     */
    private TextWatcher searchTextWatcherListener;

    public CtripSearchView(Context context) {
        this(context, null);
    }

    public CtripSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here with null attrs, so initView runs exactly
        // once whichever constructor is used.
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 1) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_search_view, this, true);
        backView = (IconFontView) findViewById(R.id.search_back);
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        searchImg = (IconFontView) findViewById(R.id.search_img);
        clearImg = (IconFontView) findViewById(R.id.search_clear_img);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a4eb0b0a2debdfb6c1cbba2ae0c4078a", 1) != null) {
                    ASMUtils.getInterface("a4eb0b0a2debdfb6c1cbba2ae0c4078a", 1).accessFunc(1, new Object[] { v }, this);
                    return;
                }

                if (null != backImgClickListener) {
                    backImgClickListener.onClick(v);
                }
            }
        });
        // Clearing sets the text to "" first, which fires afterTextChanged and hides the icon when
        // rightImgType is 0; the external listener then runs and sees an empty field.
        this.clearImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("312c5bd2651401b7970121fdb9d89633", 1) != null) {
                    ASMUtils.getInterface("312c5bd2651401b7970121fdb9d89633", 1).accessFunc(1, new Object[] { v }, this);
                    return;
                }

                if (null != searchEditText) {
                    searchEditText.setText("");
                }
                if (null != clearImgClickListener) {
                    clearImgClickListener.onClick(v);
                }
            }
        });
        // Hidden at start because the field starts empty and no text change has yet run
        // showClearImageOrOptionImage.
        this.clearImg.setVisibility(View.GONE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ASMUtils.getInterface("6d450db67ce32c928b0b8ad8a6fec2d4", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("6d450db67ce32c928b0b8ad8a6fec2d4", 1).accessFunc(1, new Object[] { v, actionId, event }, this)).booleanValue();
                }

                boolean flag = false;
                // Only IME_ACTION_SEARCH reports the text; other actions such as IME_ACTION_DONE
                // reach no callback.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    flag = true;
                }
                if (flag && null != searchClickListener) {
                    searchClickListener.searchClick(searchEditText.getText().toString());
                }
                // The action is not marked as handled, so the framework still applies its default
                // handling for it.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 1) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 1).accessFunc(1, new Object[] { s, start, count, after }, this);
                    return;
                }

                if (null != searchTextWatcherListener) {
                    searchTextWatcherListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 2) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 2).accessFunc(2, new Object[] { s, start, count, after }, this);
                    return;
                }

                if (null != searchTextWatcherListener) {
                    searchTextWatcherListener.onTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 3) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 3).accessFunc(3, new Object[] { s }, this);
                    return;
                }

                // Visibility is updated before the external watcher runs, so that watcher already
                // sees the icon in its new state.
                showClearImageOrOptionImage(s);
                if (null != searchTextWatcherListener) {
                    searchTextWatcherListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 根据输入情况，选择显示清除按钮还是选项按钮 内容不为空，显示清除按钮
     * 内容为空，并且选项按钮类型不为0，显示选项按钮
     */
    private void showClearImageOrOptionImage(Editable editable) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 2) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 2).accessFunc(2, new Object[] { editable }, this);
            return;
        }

        // Example: text "ab" shows the icon; empty text with rightImgType 0 hides it; empty text
        // with rightImgType 2 keeps it visible. What counts as empty is decided by
        // StringUtil.emptyOrNull.
        if (editable != null && !StringUtil.emptyOrNull(editable.toString())) {
            this.clearImg.setVisibility(View.VISIBLE);
        } else if (rightImgType != 0) {
            this.clearImg.setVisibility(View.VISIBLE);
        } else {
            this.clearImg.setVisibility(View.GONE);
        }
    }

    public void setBackImgClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 3) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 3).accessFunc(3, new Object[] { listener }, this);
            return;
        }

        this.backImgClickListener = listener;
    }

    public void setSearchClickListener(SearchClickCallback listener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 4) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 4).accessFunc(4, new Object[] { listener }, this);
            return;
        }

        this.searchClickListener = listener;
    }

    /**
     * Despite the name, this stores the right icon's listener, which runs after the clear icon has
     * already emptied the text.
     */
    public void setSearchRightImgClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 5) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 5).accessFunc(5, new Object[] { listener }, this);
            return;
        }

        this.clearImgClickListener = listener;
    }

    public void setSearchTextWatcherListener(TextWatcher watcher) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 6) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 6).accessFunc(6, new Object[] { watcher }, this);
            return;
        }

        this.searchTextWatcherListener = watcher;
    }

    /**
     * The font family is always applied, but an empty or null code leaves the icon's current glyph
     * in place.
     */
    public void setSearchRightImgIconFontCode(int iconFontType, String code) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 7) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 7).accessFunc(7, new Object[] { iconFontType, code }, this);
            return;
        }

        clearImg.setFamily(iconFontType);
        if (!TextUtils.isEmpty(code)) {
            clearImg.setCode(code);
        }
    }

    public void setSearchRightImgIconFontColor(int color) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 8) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 8).accessFunc(8, new Object[] { color }, this);
            return;
        }

        clearImg.setTextColor(color);
    }

    public void setSearchTextHint(String hintStr) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 9) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 9).accessFunc(9, new Object[] { hintStr }, this);
            return;
        }

        searchEditText.setHint(hintStr);
    }

    /**
     * Reads the live text of the field, the same string that searchClick receives when the search
     * key is pressed.
     */
    public String getSearchText() {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 10) != null) {
            return (String) ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 10).accessFunc(10, new Object[0], this);
        }

        return searchEditText.getText().toString();
    }

    /**
     * Called with the field's text at the moment the keyboard's search action fires.
     */
    public interface SearchClickCallback {
        void searchClick(String keyword);
    }
}
