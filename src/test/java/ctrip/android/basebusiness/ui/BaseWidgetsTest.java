package ctrip.android.basebusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.basebusiness.ui.ibudialog.IBUDialogConfig;
import ctrip.android.basebusiness.ui.ibudialog.IBUEditDialogView;
import ctrip.android.basebusiness.ui.ibudialog.IBUTextDialogView;
import ctrip.android.basebusiness.ui.search.CtripSearchView;
import ctrip.android.basebusiness.ui.tab.CtripPlantTabView;
import ctrip.android.basebusiness.ui.tab.TabInfo;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.ui.text.CtripTitleViewV2;
import ctrip.android.basebusinessui.R;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {

    @Test
    public void titleBarsSearchAndTabsInflateAndAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Orders")
                .addAttribute(R.attr.title_btn_text, "Edit")
                .build();
        CtripTitleView title = new CtripTitleView(activity, attrs);
        title.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            @Override
            public void onLogoClick(View view) {
                events.add("back");
            }

            @Override
            public void onTitleClick(View view) {
                events.add("title");
            }

            @Override
            public void onButtonClick(View view) {
                events.add("button");
            }
        });
        activity.setContentView(title);
        assertTrue(texts(title).containsAll(Arrays.asList("Orders", "Edit")));
        title.findViewById(4099).performClick();
        title.findViewById(4097).performClick();
        assertEquals(Arrays.asList("button", "back"), events);

        CtripTitleViewV2 titleV2 = new CtripTitleViewV2(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titlev2_text, "Detail").build());
        assertEquals("Detail", ((TextView) titleV2.findViewById(R.id.common_titleview_text)).getText().toString());

        CtripSearchView search = new CtripSearchView(activity);
        search.setSearchClickListener(keyword -> events.add("search:" + keyword));
        EditText input = search.findViewById(R.id.search_edittext);
        View clear = search.findViewById(R.id.search_clear_img);
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("hotel");
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clear.performClick();
        assertEquals("", search.getSearchText());
        assertEquals("search:hotel", events.get(2));

        CtripPlantTabView tabs = new CtripPlantTabView(activity);
        tabs.setTabItems(Arrays.asList(new TabInfo(new TabInfo.ItemTitle("Flight")),
                new TabInfo(new TabInfo.ItemTitle("Hotel", "Stay"))));
        LinearLayout tabRoot = tabs.findViewById(R.id.tab_content_root);
        assertEquals(2, tabRoot.getChildCount());
        assertEquals("Hotel", ((TextView) tabRoot.getChildAt(1).findViewById(R.id.tab_item_main_title_tv)).getText().toString());
    }

    @Test
    public void titleBarV2BackButtonClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CtripTitleViewV2 title = new CtripTitleViewV2(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titlev2_text, "Detail").build());
        activity.setContentView(title);
        title.findViewById(R.id.common_titleview_btn_left_iconfont).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ibuDialogViewsCallBackTheirButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();

        IBUTextDialogView text = new IBUTextDialogView(activity);
        IBUDialogConfig textConfig = new IBUDialogConfig();
        textConfig.type = "TEXT_BOTTOM_HORIZONTAL_TYPE";
        textConfig.title = "Notice";
        textConfig.message = "Leave the page?";
        textConfig.textPositive = "Leave";
        textConfig.textNegative = "Stay";
        textConfig.textPositiveListener = () -> events.add("leave");
        text.initConfig(textConfig);
        text.setClickListener(() -> events.add("dismiss"));
        assertEquals(View.GONE, text.findViewById(R.id.ll_container_v).getVisibility());
        text.findViewById(R.id.tv_positive_h).performClick();
        assertEquals(Arrays.asList("leave", "dismiss"), events);

        IBUEditDialogView edit = new IBUEditDialogView(activity);
        IBUDialogConfig editConfig = new IBUDialogConfig();
        editConfig.title = "Name";
        editConfig.editPositiveOnClickListener = value -> value.isEmpty() ? "Enter a name" : null;
        edit.initConfig(editConfig);
        edit.setClickListener(() -> events.add("closed"));
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Enter a name", ((TextView) edit.findViewById(R.id.tv_tip)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_message)).setText("Li");
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("closed", events.get(events.size() - 1));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
