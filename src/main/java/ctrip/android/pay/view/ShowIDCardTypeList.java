/*
 * Builds a dropdown list of ID card types for the payment flow and shows it as a custom dialog.
 * The constructor turns a "|"-separated string of numeric type codes into IDCardChildModel
 * entries, using a static cache that every instance shares. It then fills the dropdown and
 * preselects an entry. The caller then takes the view and calls showIdCardTypeListView. Picking an
 * item closes the dialog fragment tagged DIALOT_ID_CARD_LIST and passes the chosen model to the
 * listener.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.business.idtype.IdCardTypeData;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.utils.IDCardUtil;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import ctrip.base.ui.list.CtripDropdownListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * show id card list dropdown list view
 */
public class ShowIDCardTypeList {

    private Context mContext = null;
    /**
     * Static cache shared by every instance: the last built list and the type string it came from,
     * so a repeated identical string reuses the list without another lookup.
     */
    private static ArrayList<IDCardChildModel> mShowIdCardListData = new ArrayList<IDCardChildModel>();
    private static String mIDCardTypeList = null;
    private CtripDropdownListView mIdCardList = null;

    /**
     * Receives the picked type; when it is null, a click only closes the dialog.
     */
    private SelectedIDCardTypeListener mSelectedIDCardTypeListener = null;

    public ShowIDCardTypeList(Context context, String idCardType, SelectedIDCardTypeListener listener, IDCardChildModel selectIdTypeFirst) {
        this.mContext = context;
        this.mSelectedIDCardTypeListener = listener;
        initIdCardListView(idCardType, selectIdTypeFirst);
    }

    private void initIdCardListView(String idCardType, IDCardChildModel selectIdTypeFirst) {
        // Each method first asks ASMUtils for an interface under its key and index; when one
        // exists, the call goes to it with the same arguments and the code below is skipped, and
        // the same pattern repeats in every method of both files.
        if (ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 1) != null) {
            ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 1).accessFunc(1, new Object[]{idCardType, selectIdTypeFirst}, this);
            return;
        }
        mIdCardList = new CtripDropdownListView(mContext);
        mIdCardList.setTitleText(R.string.pay_card_list_title);
        ArrayList<IDCardChildModel> idCardsType = getIdCardChildModels(idCardType);
        // With fewer than two known types there is nothing to choose, so the view keeps no data,
        // no selection and no click listener.
        if (idCardsType == null || idCardsType.size() < 2) {
            return;
        }
        mIdCardList.setDatas(idCardsType);
        // When the caller gives no preselection, IDCardUtil picks one from the same type string.
        if (selectIdTypeFirst == null) {
            selectIdTypeFirst = IDCardUtil.getFirstIDCardType(idCardType);
        }
        mIdCardList.setSelected(selectIdTypeFirst);
        mIdCardList.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {
            @Override
            public void onDropdownItemClick(int position, Object item) {
                if (ASMUtils.getInterface("09aa1aa0f03764233d24d5a7a91c09db", 1) != null) {
                    ASMUtils.getInterface("09aa1aa0f03764233d24d5a7a91c09db", 1).accessFunc(1, new Object[]{position, item}, this);
                    return;
                }
                // The dialog is removed only when the context is a CtripPayBaseActivity; the tag
                // must match the one used in addChildDialogView or the dialog stays open.
                if (mContext instanceof CtripPayBaseActivity) {
                    FragmentManager fm = ((CtripPayBaseActivity) mContext).getSupportFragmentManager();
                    if (fm != null) {
                        CtripFragmentExchangeController.removeFragment(fm, "DIALOT_ID_CARD_LIST");
                    }
                }
                if (mSelectedIDCardTypeListener != null) {
                    mSelectedIDCardTypeListener.onSelectedIDcardType((IDCardChildModel) item);
                }
            }
        });
        // Full width, height wrapping the rows, centered inside a FrameLayout parent.
        mIdCardList.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private ArrayList<IDCardChildModel> getIdCardChildModels(String idCardTypeList) {
        if (ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 2) != null) {
            return (ArrayList<IDCardChildModel>) ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 2).accessFunc(2, new Object[]{idCardTypeList}, this);
        }
        // rebuild the cached list only when the requested type list differs from the cached one
        if (mShowIdCardListData == null || TextUtils.isEmpty(mIDCardTypeList) ||
                TextUtils.isEmpty(idCardTypeList) || TextUtils.isEmpty(mIDCardTypeList) ||
                mIDCardTypeList.hashCode() != idCardTypeList.hashCode()) {
            // Example: "1|2|8" splits into "1", "2" and "8"; each is parsed and looked up in the
            // IdCardTypeData map, and codes that are not numeric or not in the map are skipped, so
            // a string of only unknown codes yields an empty list.
            String[] idCardType = idCardTypeList.split("\\|");
            IDCardChildModel idCard = null;
            HashMap<Integer, IDCardChildModel> idCardsType = IdCardTypeData.getInstance().getIdCardTypeMap();
            // If the type map is null, neither the list nor the cached string changes and the
            // previous list is returned.
            if (idCardType != null && idCardsType != null) {
                mShowIdCardListData = new ArrayList<IDCardChildModel>();
                for (String id : idCardType) {
                    idCard = null;
                    try {
                        idCard = idCardsType.get(Integer.parseInt(id));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (idCard != null) {
                        mShowIdCardListData.add(idCard);
                    }
                }
                // Stored only after a rebuild, so the next call with the identical string skips
                // the lookup and returns this list.
                mIDCardTypeList = idCardTypeList;
            }
        }
        return mShowIdCardListData;
    }
    /**
     * Returns the dropdown built in the constructor, which may hold no data when fewer than two
     * types were found.
     */
    public View getShowIdCardTypeListView(){
        if (ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 3) != null) {
            return (View) ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 3).accessFunc(3, new Object[0], this);
        }
        return mIdCardList;
    }

    public void showIdCardTypeListView(Fragment parentFragment) {
        if (ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 4) != null) {
            ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 4).accessFunc(4, new Object[]{parentFragment}, this);
            return;
        }
        // Both flags are passed as true, so the dialog builder's backable and spaceable options
        // are both enabled.
        addChildDialogView(parentFragment, true, true);
    }
    private void addChildDialogView(Fragment parentFragment, boolean refLastView, boolean backable) {
        if (ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 5) != null) {
            ASMUtils.getInterface("56e0db8a417b276c785078d5f856bea8", 5).accessFunc(5, new Object[]{parentFragment, new Byte(refLastView ? (byte) 1 : (byte) 0), new Byte(backable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The dialog is tagged DIALOT_ID_CARD_LIST, the same tag the item click handler removes,
        // and is attached to the parent fragment's fragment manager and activity.
        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, "DIALOT_ID_CARD_LIST").setBackable(refLastView).setSpaceable(backable).creat();
        CtripDialogManager.showDialogFragment(parentFragment.getFragmentManager(), dialogModel, parentFragment, parentFragment.getActivity());
    }


}
