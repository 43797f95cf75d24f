package com.ctrip.ibu.localization.shark.component.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the getTranslation service: the changed translations and the version they bring.
 */
public class TranslationContentResponse implements Serializable {

    @SerializedName("translationList")
    @Expose
    public List<Translation> translationList;

    @SerializedName("newActionVersion")
    @Expose
    public String newActionVersion;
}
