package ctrip.business.filedownloader;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

/**
 * Storage for call snapshots, so a download can be looked up again by key or by type.
 */
public interface DownloadRecordProvider {

    /**
     * empty provider.
     */
    DownloadRecordProvider EMPTY_PROVIDER = new DownloadRecordProvider() {

        // The empty provider saves and removes nothing, so every lookup finds no record.
        @Nullable
        @Override
        public CallSnapshot getCallByKey(String key) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 1) != null) {
                return (CallSnapshot) ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 1).accessFunc(1, new Object[]{key}, this);
            }
            // Always null, since saveCall stores nothing.
            return null;
        }

        @Override
        public void saveCall(CallSnapshot snapshot) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 2) != null) {
                ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 2).accessFunc(2, new Object[]{snapshot}, this);
                return;
            }
        }

        @Override
        public void removeCall(String key) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 3) != null) {
                ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 3).accessFunc(3, new Object[]{key}, this);
                return;
            }
        }

        @Override
        public List<CallSnapshot> getCallByType(String type) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 4) != null) {
                return (List<CallSnapshot>) ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 4).accessFunc(4, new Object[]{type}, this);
            }
            // Returns null rather than an empty list. Callers handed this provider must check for
            // null before iterating.
            return null;
        }
    };

    /**
     * Get the record({@link CallSnapshot}) with the {@code key}.
     * @param key the key of the record.
     * @return the callRecord with the {@code key} or null will be returned.
     */
    @Nullable
    CallSnapshot getCallByKey(String key);

    /**
     * Save the record({@link CallSnapshot}). If the call with specify {@code call.key} has existed,
     * the original call will be replaced with the new call.
     * @param snapshot the snapshot to save.
     */
    void saveCall(CallSnapshot snapshot);

    /**
     * Remove the record with the {@code key} from the record provider.
     * @param key the key of the record.
     */
    void removeCall(String key);

    /**
     * @param type the type of the call.
     * @return all call snapshot of the specify {@code type}.
     */
    List<CallSnapshot> getCallByType(String type);
}
