package ctrip.android.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ctrip.stubs.server.SOAHttpServerStub;

import ctrip.android.http.HttpConfig;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.RSAUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallManagerTest {

    @Test
    public void installsADownloadedZipPackage() throws Exception {
        installs("demo", true);
    }

    @Test
    public void refusesAPackageWhoseSignatureDoesNotMatch() throws Exception {
        installs("other", false);
    }

    @Test
    public void cleaningOneProductKeepsAnotherProductsFullPackage() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        PackageUtil.webAppDownloadDir.mkdirs();
        File own = new File(PackageUtil.webAppDownloadDir, "flight-1.zip");
        File other = new File(PackageUtil.webAppDownloadDir, "flight-hotel-2.zip");
        own.createNewFile();
        other.createNewFile();
        PackageUtil.cleanOldVersionFullPackage("flight");
        assertFalse(own.exists());
        assertTrue(other.exists());
    }

    @Test
    public void aMissingDiffPackageIsNotReportedAsMerged() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        PackageUtil.webAppDownloadDir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                new File(PackageUtil.webAppDownloadDir, "mdemo-1.zip")))) {
            zip.putNextEntry(new ZipEntry("mdemo/index.html"));
            zip.write("<html>demo 1</html>".getBytes("UTF-8"));
            zip.closeEntry();
        }
        PackageModel model = new PackageModel();
        model.productName = "mdemo";
        model.productCode = "mdemo";
        model.setPkgId("2");
        model.requestPkgID = "1";
        model.packageType = "Hybrid";
        PackageError error = PackageDiffUtil.mergeHybridFile(
                new File(PackageUtil.webAppDownloadDir, "mdemo.zip").getAbsolutePath(), model);
        assertEquals(PackageError.Hybrid_Unzip_Download_File, error);
    }

    private void installs(String product, boolean signedRight) throws Exception {
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "5000", "com.ctrip.ct", "1.0", "100",
                "32", "", "8888", new BaseInfoProvider() {
                    public String getUserId() {
                        return "u1";
                    }

                    public String getClientID() {
                        return "12345678901234567890";
                    }

                    public String getUserAuth() {
                        return "auth";
                    }

                    public String getUserSAuth() {
                        return "";
                    }

                    public String getPushToken() {
                        return "";
                    }

                    public String getFcmPushToken() {
                        return "";
                    }
                });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setCustomerHeader(new HashMap<String, String>()));

        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry(product + "/index.html"));
            zip.write("<html>demo 2</html>".getBytes("UTF-8"));
            zip.closeEntry();
        }
        // the test's own signing key; the app reads the verifying key from this setting
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty(RSAUtil.GENERAL_PUBLIC_KEY_PROPERTY,
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(zipBytes.toByteArray());
        if (!signedRight) signer.update((byte) 1);

        SOAHttpServerStub server = new SOAHttpServerStub();
        server.file("/pkg/" + product + "-2.zip", zipBytes.toByteArray(), 0);
        try {
            PackageModel model = new PackageModel();
            model.productName = product;
            model.productCode = product;
            model.setPkgId("2");
            model.packageType = "Hybrid";
            model.pkgURL = server.baseUrl() + "/pkg/" + product + "-2.zip";
            model.signCode = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            final CountDownLatch done = new CountDownLatch(1);
            final Error[] result = new Error[1];
            model.downloadCallback = new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                    super.onPackageDownloadCallback(packageModel, error);
                    result[0] = error;
                    done.countDown();
                }
            };
            ArrayList<PackageModel> models = new ArrayList<>();
            models.add(model);
            PackageDownloader.getInstance().startDownloadHybridPackagesV2(models);

            long end = System.currentTimeMillis() + 30000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                done.await(20, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, done.getCount());
            File page = new File(PackageUtil.getHybridModuleDirectoryPath(product), "index.html");
            if (!signedRight) {
                assertEquals(PackageError.Check_Signature.code, result[0].code);
                assertFalse(page.exists());
                return;
            }
            assertNull(String.valueOf(result[0]), result[0]);
            assertEquals("<html>demo 2</html>", FileUtil.file2String(page));
            assertEquals("2", PackageUtil.inUsePkgIdForProduct("demo"));
            assertEquals("demo", PackageFilePath.getSandboxNameByPageURL(
                    PackageUtil.getHybridModuleURL("demo") + "index.html?x=1"));
        } finally {
            server.close();
        }
    }
}
