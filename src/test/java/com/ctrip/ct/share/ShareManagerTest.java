package com.ctrip.ct.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.share.system.SMSEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private Application app;
    private FragmentActivity host;
    private final List<Object[]> results = new ArrayList<>();
    private final ShareManager.CTShareResultListener listener =
            (result, type, log) -> results.add(new Object[]{result, type, log});

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CorpContextHolder.setApplication(app);
        CorpContextHolder.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.Instance().push(host);
    }

    @After
    public void tearDown() {
        ActivityStack.Instance().popAll();
    }

    private ShareModel model() {
        return new ShareModel("Trip", "See my trip ", "https://example.test/trip", (android.graphics.Bitmap) null);
    }

    private GridView sheet() {
        assertTrue(ShareView.mDialog.isShowing());
        return ShareView.mDialog.findViewById(R.id.share_sdk_gridView);
    }

    private void pick(ShareType type) {
        GridView grid = sheet();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Map<?, ?>) grid.getAdapter().getItem(i)).get("sharetype") == type) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(type + " not in the sheet");
    }

    @Test
    public void sheetListsDefaultChannelsOrOnlyTheMaskedOnes() {
        new ShareManager(host).doCommonShare(model(), listener);
        GridView grid = sheet();
        // QQZone and IM of the default list have no tile
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(ShareType.ShareTypeWeixinFriend, ((Map<?, ?>) grid.getAdapter().getItem(0)).get("sharetype"));
        assertEquals("WeChat", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("item"));

        new ShareManager(host).doCustomShare(type -> model(), listener,
                ShareType.ShareTypeSMS.getValue() | ShareType.ShareTypeCopy.getValue());
        grid = sheet();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(ShareType.ShareTypeSMS, ((Map<?, ?>) grid.getAdapter().getItem(0)).get("sharetype"));
        assertEquals(ShareType.ShareTypeCopy, ((Map<?, ?>) grid.getAdapter().getItem(1)).get("sharetype"));
    }

    @Test
    public void copyPutsThePageUrlOnTheClipboard() {
        new ShareManager(host).doCommonShare(model(), listener);
        pick(ShareType.ShareTypeCopy);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.test/trip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, results.size());
        assertEquals(ShareResult.CTShareResultSuccess, results.get(0)[0]);
        assertEquals(ShareType.ShareTypeCopy, results.get(0)[1]);
    }

    @Test
    public void smsOpensTheMessageAppWithTextAndUrl() {
        new ShareManager(host).doCommonShare(model(), listener);
        pick(ShareType.ShareTypeSMS);

        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(SMSEntryActivity.class.getName(), entry.getComponent().getClassName());
        SMSEntryActivity sms = Robolectric.buildActivity(SMSEntryActivity.class, entry).setup().get();
        Intent send = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:", send.getDataString());
        assertEquals("See my trip https://example.test/trip", send.getStringExtra("sms_body"));
    }

    @Test
    public void qqMissingOnlyWarnsAndInstalledQQAnswersThroughTheEntry() {
        new ShareManager(host).doOneShare(model(), ShareType.ShareTypeQQ, listener);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("The app is not installed",
                ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
        assertTrue(results.isEmpty());

        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(qq);
        new ShareManager(host).doOneShare(model(), ShareType.ShareTypeQQ, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(QQEntryActivity.class.getName(), entry.getComponent().getClassName());

        QQEntryActivity qqEntry = Robolectric.buildActivity(QQEntryActivity.class, entry).setup().get();
        Intent toQQ = shadowOf(qqEntry).getNextStartedActivity();
        assertEquals(Tencent.QQ_PACKAGE, toQQ.getPackage());
        assertEquals("Trip", toQQ.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("https://example.test/trip", toQQ.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertTrue(results.isEmpty());

        shadowOf(qqEntry).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESULT, "complete"));
        assertEquals(1, results.size());
        assertEquals(ShareResult.CTShareResultSuccess, results.get(0)[0]);
        assertEquals(ShareType.ShareTypeQQ, results.get(0)[1]);
        assertTrue(qqEntry.isFinishing());
    }
}
