package ctrip.android.devtools.webdav.webdav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import ctrip.android.devtools.webdav.webdav.methods.COPY;

public class DAVResourceTest {

    @Test
    public void pathsAreNormalizedAndMayNotLeaveTheRoot() {
        assertEquals("/a/b", DAVResource.normalize("//a/./b/"));
        assertEquals("/", DAVResource.normalize(""));
        try {
            DAVResource.normalize("/a/../../etc/passwd");
            fail();
        } catch (DAVException e) {
            assertEquals(403, e.getStatus());
        }
    }

    @Test
    public void writesNeedAFolderAndCopyRespectsOverwrite() throws Exception {
        File root = Files.createTempDirectory("dav").toFile();
        try {
            new DAVResource(root, "/missing/x.txt").write();
            fail();
        } catch (DAVException e) {
            assertEquals(409, e.getStatus());
        }
        OutputStream out = new DAVResource(root, "/x.txt").write();
        out.write(1);
        out.close();
        new DAVResource(root, "/y.txt").write().close();

        Map<String, String> headers = new HashMap<>();
        headers.put("destination", "http://h/y.txt");
        headers.put("overwrite", "F");
        DAVTransaction tx = new DAVTransaction(headers, "/x.txt", root, "h");
        try {
            new COPY().process(tx, tx.getResource(), null);
            fail();
        } catch (DAVException e) {
            assertEquals(412, e.getStatus());
        }
        headers.remove("overwrite");
        assertEquals(204, new COPY().process(tx, tx.getResource(), null).getStatus().getRequestStatus());
        assertEquals(1, new File(root, "y.txt").length());
        assertTrue(new File(root, "x.txt").exists());
    }
}
