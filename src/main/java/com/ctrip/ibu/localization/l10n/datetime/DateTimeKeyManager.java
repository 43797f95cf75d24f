/*
 * Keeps one shared table that maps a set of date/time field flags to a string resource id, and
 * builds it once, when the instance is first requested. getInstance creates the instance lazily,
 * and its constructor fills the table through initData. Callers build a DateTimeKeyModel with the
 * fields they want and pass it to selectModelStringResId, which scans the table for an entry with
 * exactly the same flag bits. Each method first asks ASMUtils.getInterface for an object under
 * this class's key and its own index; if one is returned, the call goes to that object's
 * accessFunc and the method's own body is skipped.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import com.ctrip.ibu.localization.android.R;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class DateTimeKeyManager {

    /**
     * Written only inside the mutex block and read without a lock. Because it is volatile, a
     * thread that sees a non-null reference also sees the fully built instance, including its
     * filled model list.
     */
    private static volatile DateTimeKeyManager instance;
    private static final Object mutex = new Object();

    /**
     * Lookup table, filled once by initData. Entries are compared by flag alone, so list order
     * only decides the result when two entries share a flag value.
     */
    private List<DateTimeKeyModel> models = new ArrayList<>();

    private DateTimeKeyManager(){
        // The table is filled here, before getInstance publishes the reference, so callers never
        // see a partly filled list while initData runs its local body.
        initData();
    }

    public static DateTimeKeyManager getInstance(){
        // When ASMUtils yields an object for index 1, the result of its accessFunc is returned as
        // the instance, and the local singleton is neither created nor read.
        if(ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 1) != null){
            return (DateTimeKeyManager) ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking. The volatile field is read once into a local, and the lock is
        // taken only while that value is null. The second read inside the lock stops two threads
        // that both saw null from each building an instance.
        DateTimeKeyManager ref = instance;
        if(null == ref){
            synchronized (mutex){
                ref = instance;
                if(null == ref){
                    ref = new DateTimeKeyManager();
                    instance = ref;
                }
            }
        }

        return ref;
    }

    private void initData(){
        // A delegated call returns before any entry is added, so the code below does not touch
        // this instance's list.
        if(ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 2) != null){
            ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Each entry ORs its field bits into one int. For example, month().day() gives FLAG_MONTH
        // 2 | FLAG_DAY 4 = 6, and year().month().fullMonth() gives 1 | 2 | 128 = 131. A query must
        // produce exactly the same int to match, so each field combination that needs its own
        // string must appear here with a flag value no earlier entry already uses.
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_d_short).day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_d_full).day().fullDay().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_md_short).month().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_md_full).month().fullMonth().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_short_m_short_e).month().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_short_m_full_e).month().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_full_m_short_e).month().fullMonth().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mde_full_m_full_e).month().fullMonth().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhm_short).month().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhm_full).month().fullMonth().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhms_short).month().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhms_full).month().fullMonth().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ym_short).year().month().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ym_full).year().month().fullMonth().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymd_short).year().month().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymd_full).year().month().fullMonth().day().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhm_short).year().month().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhm_full).year().month().fullMonth().day().hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhms_short).year().month().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhms_full).year().month().fullMonth().day().hour().minute().second().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_short_m_short_e).year().month().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_short_m_full_e).year().month().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_full_m_short_e).year().month().fullMonth().day().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymde_full_m_full_e).year().month().fullMonth().day().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_short_m_short_e).year().month().day().hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_short_m_full_e).year().month().day().hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_full_m_short_e).year().month().fullMonth().day().hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhme_full_m_full_e).year().month().fullMonth().day().hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_short_m_short_e).year().month().day().hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_short_m_full_e).year().month().day().hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_full_m_short_e).year().month().fullMonth().day().hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ymdhmse_full_m_full_e).year().month().fullMonth().day().hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehm_short).hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehm_full).hour().minute().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehms_short).hour().minute().second().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_ehms_full).hour().minute().second().week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_e_full).week().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_e_short).week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_m_full).month().fullMonth().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_m_short).month().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_y).year().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_hm).hour().minute().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_hms).hour().minute().second().build());
        // The order of builder calls does not change the result: calling fullMonth and fullWeek
        // after week() sets the same bits as calling them earlier.
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhme_full_m_full_e).month().day().hour().minute().week().fullMonth().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_mdhme_short_m_short_e).month().day().hour().minute().week().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_de_full).day().fullWeek().build());
        models.add(new DateTimeKeyModel.Builder().resId(R.string.key_datetime_de_short).day().week().build());
    }

    // Returns the string resource of the first model with the same flags, or -1 if none matches.
    public int selectModelStringResId(DateTimeKeyModel model){
        if(ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 3) != null){
            return (Integer) ASMUtils.getInterface("0737505d029e2ae6938008eca62d90ec", 3).accessFunc(3, new Object[]{model}, this);
        }
        // Linear scan in insertion order. A null model never matches, because flagEqualsWith
        // returns false for null, so null falls through to -1, as an empty list would.
        for (DateTimeKeyModel item : models) {
            if(item.flagEqualsWith(model))return item.stringResId;
        }

        return -1;
    }
}
