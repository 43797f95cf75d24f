/*
 * Callback contract receiving the letter chosen from an alphabetical index.
 */
package com.ctrip.ct.model.protocol;

/**
 * 字母索引选择监听
 */
public interface onLetterSelectedListener {
    void letterSelected(String letter);
}
