package ctrip.foundation.schema;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registry of the handlers that open app URLs. */
public class CtripSchemaUtil {

    public interface SchemaHandler {
        boolean openUrl(Context context, String url, String action);
    }

    private static final List<SchemaHandler> handlers = new CopyOnWriteArrayList<>();

    public static void addSchemaHandler(SchemaHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
