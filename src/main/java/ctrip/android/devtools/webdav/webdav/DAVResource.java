package ctrip.android.devtools.webdav.webdav;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A file or folder under the served root, named by its path from the root ("/" is the root).
 * Paths that climb out of the root ("..") are refused.
 */
public class DAVResource {
    private final File root;
    private final String path;
    private final File file;

    public DAVResource(File root, String requestPath) {
        this.root = root;
        this.path = normalize(requestPath);
        this.file = "/".equals(path) ? root : new File(root, path.substring(1));
    }

    /** "/a/./b/" becomes "/a/b"; a ".." segment is refused with 403. */
    static String normalize(String requestPath) {
        StringBuilder sb = new StringBuilder();
        if (requestPath != null) {
            for (String segment : requestPath.split("/")) {
                if (segment.isEmpty() || ".".equals(segment)) {
                    continue;
                }
                if ("..".equals(segment) || segment.indexOf('\\') >= 0 || segment.indexOf('\0') >= 0) {
                    throw new DAVException(403, "Path outside the served folder: " + requestPath);
                }
                sb.append('/').append(segment);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    public File getFile() {
        return file;
    }

    public String getRelativePath() {
        return path;
    }

    public boolean isNull() {
        return !file.exists();
    }

    public boolean isResource() {
        return file.isFile();
    }

    public boolean isCollection() {
        return file.isDirectory();
    }

    public String getDisplayName() {
        return "/".equals(path) ? "" : file.getName();
    }

    public Date getLastModified() {
        return file.exists() ? new Date(file.lastModified()) : null;
    }

    public long getContentLength() {
        return file.isFile() ? file.length() : -1;
    }

    public String getContentType() {
        if (!file.exists()) {
            return null;
        }
        if (file.isDirectory()) {
            return "httpd/unix-directory";
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    public String getEntityTag() {
        if (!file.exists()) {
            return null;
        }
        return "\"" + Long.toHexString(file.length()) + "-" + Long.toHexString(file.lastModified()) + "\"";
    }

    public DAVResource getParent() {
        if ("/".equals(path)) {
            return null;
        }
        return new DAVResource(root, path.substring(0, path.lastIndexOf('/')));
    }

    public DAVResource getChild(String name) {
        return new DAVResource(root, path + "/" + name);
    }

    public List<DAVResource> getChildren() {
        List<DAVResource> children = new ArrayList<>();
        String[] names = file.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                children.add(getChild(name));
            }
        }
        return children;
    }

    public InputStream read() throws IOException {
        if (!file.isFile()) {
            throw new DAVException(404, "Not a file", this);
        }
        return new FileInputStream(file);
    }

    /** Creates or replaces the file; its folder must exist. */
    public OutputStream write() throws IOException {
        if (file.isDirectory()) {
            throw new DAVException(405, "A folder cannot be written", this);
        }
        DAVResource parent = getParent();
        if (parent == null || !parent.isCollection()) {
            throw new DAVException(409, "The parent folder does not exist", this);
        }
        return new FileOutputStream(file);
    }

    public void makeCollection() {
        if (!isNull()) {
            throw new DAVException(405, "Already exists", this);
        }
        DAVResource parent = getParent();
        if (parent == null || !parent.isCollection()) {
            throw new DAVException(409, "The parent folder does not exist", this);
        }
        if (!file.mkdir()) {
            throw new DAVException(507, "Cannot create the folder", this);
        }
    }

    /** Deletes the file or the whole folder; what cannot be deleted is reported in a multistatus. */
    public void delete() {
        if (isNull()) {
            throw new DAVException(404, "Not found", this);
        }
        if ("/".equals(path)) {
            throw new DAVException(403, "The served folder cannot be deleted", this);
        }
        DAVMultiStatus status = new DAVMultiStatus();
        deleteTree(this, status);
        if (status.size() > 0) {
            throw status;
        }
    }

    private static void deleteTree(DAVResource resource, DAVMultiStatus status) {
        if (resource.isCollection()) {
            for (DAVResource child : resource.getChildren()) {
                deleteTree(child, status);
            }
        }
        if (!resource.file.delete()) {
            status.merge(new DAVException(403, "Cannot delete", resource));
        }
    }

    /** Copies this resource to the destination, with the folder's content when recursive. */
    public void copy(DAVResource destination, boolean recursive) throws IOException {
        DAVResource parent = destination.getParent();
        if (parent == null || !parent.isCollection()) {
            throw new DAVException(409, "The destination folder does not exist", destination);
        }
        if (isCollection() && (destination.path + "/").startsWith("/".equals(path) ? "/" : path + "/")) {
            throw new DAVException(403, "A folder cannot be copied into itself", destination);
        }
        DAVMultiStatus status = new DAVMultiStatus();
        copyTree(this, destination, recursive, status);
        if (status.size() > 0) {
            throw status;
        }
    }

    private static void copyTree(DAVResource from, DAVResource to, boolean recursive, DAVMultiStatus status) throws IOException {
        if (from.isCollection()) {
            if (!to.file.mkdir()) {
                status.merge(new DAVException(403, "Cannot create the folder", to));
                return;
            }
            if (recursive) {
                for (DAVResource child : from.getChildren()) {
                    copyTree(child, to.getChild(child.file.getName()), true, status);
                }
            }
            return;
        }
        InputStream in = from.read();
        try {
            OutputStream out = new FileOutputStream(to.file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        to.file.setLastModified(from.file.lastModified());
    }
}
