/*
 * A tag paired with a selection flag; the tag is fixed and only the flag can be changed.
 */
package com.selberex.xiaoyinf.model;

public class TypeData {
    private String tag;
    private boolean check;

    public TypeData(String tag, boolean check) {
        this.tag = tag;
        this.check = check;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
