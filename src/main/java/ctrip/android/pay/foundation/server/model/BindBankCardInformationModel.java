/*
 * Holds a card amount as a PriceType and a list of bound cards as BindCardInformationModel
 * entries, both marked required for the business serializer and protocol-buffer encoding. Unlike
 * the other models here, clone also replaces the list field after making the shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class BindBankCardInformationModel  extends CtripBusinessBean implements Cloneable {
        @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Price, format = "", serverType = "")
    @ProtoBufferField(tag = 1, label= ProtoBufferField.Label.OPTIONAL, type= ProtoBufferField.Datatype.Price)
    public PriceType cardAmount = new PriceType();


    /**
     * 绑定银行卡列表
     */
    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.List,  format = "", serverType = "BindCardInformation")
    @ProtoBufferField(tag = 2, label = ProtoBufferField.Label.REPEATED, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<BindCardInformationModel> bindCardList = new ArrayList<BindCardInformationModel>();


    public BindBankCardInformationModel(){
        this.realServiceCode = "31002001";
    }

    @Override
    public BindBankCardInformationModel clone() {
        // When ASMUtils.getInterface returns an object for this key, that object supplies the
        // clone through accessFunc.
        if (ASMUtils.getInterface("ea4cadb0fa82b591dcb218fd6e9b08c9", 1) != null) {
            return (BindBankCardInformationModel) ASMUtils.getInterface("ea4cadb0fa82b591dcb218fd6e9b08c9", 1).accessFunc(1, new Object[0], this);
        }
        BindBankCardInformationModel cloneModel = null;
        try {
            cloneModel = (BindBankCardInformationModel) super.clone();
            // The list is reassigned from BusinessListUtil.cloneList but cardAmount is not, so the
            // clone and the original share one PriceType instance.
            cloneModel.bindCardList = BusinessListUtil.cloneList(bindCardList);
        } catch (Exception e) {
            // If cloneList throws after super.clone has succeeded, cloneModel is already set and
            // is returned still holding the original's list reference. If super.clone throws, null
            // is returned.
            e.printStackTrace();
        }
        return cloneModel;
    }
}
