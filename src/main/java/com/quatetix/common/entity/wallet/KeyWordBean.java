/*
 * Pairs a word with a selection flag; the constructor sets both, and the setters let either change
 * later, such as toggling selection.
 */
package com.quatetix.common.entity.wallet;

public class KeyWordBean {

    public String word;
    public boolean isSelect;

    public KeyWordBean(String word, boolean isSelect) {
        this.word = word;
        this.isSelect = isSelect;
    }

    public String getWord() {
        return word;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
