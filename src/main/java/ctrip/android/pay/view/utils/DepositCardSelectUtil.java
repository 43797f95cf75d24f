/*
 * Filters a card list by card type and caches the result in three SparseArrays keyed by card type:
 * the filtered list, a name-to-position map and the names in list order. init must run for a type
 * before getDepositCardList, getPosition or getIndexList, which otherwise throw a
 * RuntimeException. A later init for the same type replaces the earlier entries. Each method first
 * hands its arguments to an ASMUtils handler when one is returned for its index.
 */
package ctrip.android.pay.view.utils;

import android.util.SparseArray;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositCardSelectUtil {

    /**
     * An entry, possibly an empty list, exists for every type init has been called with, and the
     * getters check for it.
     */
    public SparseArray<ArrayList<CreditCardViewItemModel>> cacheMap = new SparseArray<>();
    /**
     * Maps a card type name to its position in the filtered list and is stored only when that list
     * is non-empty. With duplicate names, the last position wins.
     */
    public SparseArray<HashMap<String, Integer>> indexCacheMap = new SparseArray<>();
    /**
     * Card type names in list order with duplicates kept, stored together with indexCacheMap.
     */
    public SparseArray<ArrayList<String>> indexStrCacheMap = new SparseArray<>();

    public void init(int cardType, ArrayList<CreditCardViewItemModel> cardList) {
        if (ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 1) != null) {
            ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 1).accessFunc(1, new Object[]{cardType, cardList}, this);
            return;
        }
        // Old entries for the type are removed first, so a rebuild that yields no names leaves no
        // index maps from the earlier call.
        if (cacheMap.get(cardType) != null) {
            cacheMap.remove(cardType);
            indexCacheMap.remove(cardType);
            indexStrCacheMap.remove(cardType);
        }
        ArrayList<CreditCardViewItemModel> newCardList = new ArrayList<>();
        ArrayList<String> indexList = new ArrayList<>();
        HashMap<String, Integer> indexMap = new HashMap<>();
        // Type 4180 keeps cards whose isCardOrganization is false and 4192 keeps those where it is
        // true. Any other type, or a null or empty input, caches an empty list.
        switch (cardType) {
            case 4180:
                if (cardList == null || cardList.isEmpty()) {
                    break;
                }
                // An exception while filtering, such as a null element, is swallowed and keeps the
                // cards added so far. The 4192 branch has no such catch.
                try {
                    for (CreditCardViewItemModel cardViewItemModel : cardList) {
                        if (!cardViewItemModel.isCardOrganization)
                            newCardList.add(cardViewItemModel);
                    }
                } catch (Exception e) {
                }
                break;
            case 4192:
                if (cardList == null || cardList.isEmpty()) {
                    break;
                }
                newCardList.clear();
                for (CreditCardViewItemModel cardViewItemModel : cardList) {
                    if (cardViewItemModel.isCardOrganization)
                        newCardList.add(cardViewItemModel);
                }
                break;
            default:
                break;
        }

        if (newCardList.size() >= 0) {
            cacheMap.put(cardType, newCardList);
            // Example: names [A, B, A] give indexList [A, B, A] and indexMap {A=2, B=1}.
            for (int i = 0; i < newCardList.size(); i++) {
                String key = newCardList.get(i).cardTypeName;
                indexMap.put(key, i);
                indexList.add(key);
            }
            if (!indexMap.isEmpty()) {
                indexCacheMap.put(cardType, indexMap);
                indexStrCacheMap.put(cardType, indexList);
            }
        }
    }

    public ArrayList<CreditCardViewItemModel> getDepositCardList(int cardType) {
        if (ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 2) != null)
            return (ArrayList<CreditCardViewItemModel>) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 2).accessFunc(2, new Object[]{cardType}, this);
        if (cacheMap.get(cardType) == null)
            throw new RuntimeException("Must call initDepositCardList() before this.");
        return cacheMap.get(cardType);
    }

    public int getPosition(int cardType, int index) {
        if (ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 3) != null)
            return (int) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 3).accessFunc(3, new Object[]{cardType, index}, this);
        if (cacheMap.get(cardType) == null)
            throw new RuntimeException("Must call initDepositCardList() before this.");
        // Returns -1 when no names were cached for the type or when index is at or past the end of
        // the name list.
        if (indexCacheMap.indexOfKey(cardType) < 0 || indexCacheMap.get(cardType) == null || index >= indexStrCacheMap.get(cardType).size())
            return -1;

        // The index is turned into a name and then back into a position, so for [A, B, A] index 0
        // gives 2, the last position of A.
        String key = indexStrCacheMap.get(cardType).get(index);
        int position = indexCacheMap.get(cardType).get(key);
        return position;
    }

    public ArrayList<String> getIndexList(int cardType) {
        if (ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 4) != null)
            return (ArrayList<String>) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 4).accessFunc(4, new Object[]{cardType}, this);
        if (cacheMap.get(cardType) == null)
            throw new RuntimeException("Must call initDepositCardList() before this.");
        // A type initialised to an empty list gets a fresh empty list here, not a cached one.
        if (indexStrCacheMap.indexOfKey(cardType) < 0 || indexStrCacheMap.get(cardType) == null) {
            return new ArrayList<>();
        }
        return indexStrCacheMap.get(cardType);
    }
}
