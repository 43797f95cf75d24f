/*
 * Holds one base-data record for the serialization layer: keys, an ID, a code, names in several
 * scripts, first letters, two nested extension models and a list of sub-records. Unlike the other
 * beans here, it carries only SerializeField annotations and has no protobuf tags. clone builds a
 * copy through super.clone() and then replaces each nested part. The two extension models get
 * their own clones when non-null, and the list gets the result of BusinessListUtil.cloneList. An
 * ASMUtils handler, when present, takes over clone.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * 95c_基础数据查询
 */
public class PayBaseDataSyncModel extends CtripBusinessBean implements Cloneable {
    /**
     * 类型
     */
    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Int10, format = "")
    public int itemKey = 0;
    /**
     * 上级国家名称
     */
    @SerializeField(index = 1, length = 0, require = false, type = SerializeType.Dynamic)
    public String itemParentName = "";
    /**
     * 国家ID
     */
    @SerializeField(index = 2, length = 0, require = true, type = SerializeType.Int10, format = "")
    public int itemID = 0;
    /**
     * 国家代码
     */
    @SerializeField(index = 3, length = 0, require = true, type = SerializeType.Dynamic)
    public String itemCode = "";
    /**
     * 中文名
     */
    @SerializeField(index = 4, length = 0, require = true, type = SerializeType.Dynamic)
    public String itemName = "";
    /**
     * 简称
     */
    @SerializeField(index = 5, length = 0, require = false, type = SerializeType.Dynamic)
    public String itemShortName = "";
    /**
     * 英文名
     */
    @SerializeField(index = 6, length = 0, require = false, type = SerializeType.Dynamic)
    public String itemNameEN = "";
    /**
     * 拼音
     */
    @SerializeField(index = 7, length = 0, require = true, type = SerializeType.Dynamic)
    public String itemNamePY = "";
    /**
     * 日文名
     */
    @SerializeField(index = 8, length = 0, require = true, type = SerializeType.Dynamic)
    public String itemNameJP = "";
    /**
     * 首字母1
     */
    @SerializeField(index = 9, length = 0, require = true, type = SerializeType.Code2)
    public String itemFirstLetterEN = "";
    /**
     * 首字母2
     */
    @SerializeField(index = 10, length = 0, require = true, type = SerializeType.Code2)
    public String itemFirstLetterPY = "";
    /**
     * 基础数据扩展信息（卡种）
     */
    @SerializeField(index = 11, length = 0, require = true, type = SerializeType.NullableClass, serverType = "BaseDataAction")
    public BaseDataActionModel baseDataActionInfoModel = new BaseDataActionModel();
    /**
     * 基础数据扩展信息（联系人服务信息）
     */
    @SerializeField(index = 12, length = 0, require = false, type = SerializeType.NullableClass, serverType = "BaseDataRegionInfo")
    public BaseDataRegionInfoModel baseDataRegionInfoModel = new BaseDataRegionInfoModel();
    /**
     * 子基础数据信息
     */
    @SerializeField(index = 13, length = 0, require = false, type = SerializeType.List, serverType = "SubBaseData")
    public ArrayList<PaySubBaseDataModel> subBaseDataList = new ArrayList<>();

    public PayBaseDataSyncModel() {
        realServiceCode = "95100303";
    }

    @Override
    public PayBaseDataSyncModel clone() {
        // Stays null if super.clone() throws. A throw after that point returns a copy in which
        // only some nested parts have been replaced.
        PayBaseDataSyncModel model = null;
        if (ASMUtils.getInterface("515210fb0a6418b2b12ab161a1aadc65", 1) != null) {

            return (PayBaseDataSyncModel) ASMUtils.getInterface("515210fb0a6418b2b12ab161a1aadc65", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (PayBaseDataSyncModel) super.clone();
            // A null extension model is not cloned, so the copy keeps whatever super.clone()
            // placed in that field.
            if (baseDataActionInfoModel != null) {
                model.baseDataActionInfoModel = baseDataActionInfoModel.clone();
            }
            if(baseDataRegionInfoModel != null){
                model.baseDataRegionInfoModel = baseDataRegionInfoModel.clone();
            }
            // Runs without the null check used for the two models, so the copy's list is always
            // whatever cloneList returns for subBaseDataList.
            model.subBaseDataList = BusinessListUtil.cloneList(subBaseDataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
