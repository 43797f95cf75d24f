/*
 * Groups festival entries under one year and month: the list starts empty and grows through
 * append, while equals and hashCode look only at year and month, so two instances for the same
 * month are equal whatever festivals they hold. Each method first asks ASMUtils for a handler
 * under this key and index; if one is returned, the call goes to it and the local body is skipped.
 */
package com.ctrip.ibu.localization.l10n.festival.bean;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class MonthFestivalsInfo {

    public int year;
    public int month;
    public ArrayList<FestivalInfo> festivalInfos;

    public MonthFestivalsInfo(int year, int month) {
        this.year = year;
        this.month = month;
        festivalInfos = new ArrayList<>();
    }

    public void append(FestivalInfo festivalInfo) {
        if(ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",1)!=null){
            ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",1).accessFunc(1,new Object[]{festivalInfo},this);
            return ;
        }
        // The list is a public field and can be set to null; the entry is then dropped without
        // error, and duplicates are kept as separate entries.
        if (festivalInfos != null) {
            festivalInfos.add(festivalInfo);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",2)!=null){
            return (boolean) ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",2).accessFunc(2,new Object[]{o},this);
        }
        if (o instanceof MonthFestivalsInfo) {
            MonthFestivalsInfo info = (MonthFestivalsInfo) o;
            return year == info.year && month == info.month;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if(ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",3)!=null){
            return (int) ASMUtils.getInterface("9e720c5c531ee2c387060d6ae4c09057",3).accessFunc(3,new Object[0],this);
        }
        // Example for year 2020, month 5: 17*37+2020 = 2649, then 2649*37+5 = 98018.
        int hash = 17;
        hash = hash * 37 + year;
        hash = hash * 37 + month;
        return hash;
    }

}
