package com.dalribex.gushi.bean;

import java.io.Serializable;

/**
 * One list row for BlankFragment2: a title, a short preview and, for topic entries, the whole text.
 */
public class SimpleEntity implements Serializable {
    private String title;
    private String preview;
    private String zhengwen;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getZhengwen() {
        return zhengwen;
    }

    public void setZhengwen(String zhengwen) {
        this.zhengwen = zhengwen;
    }
}
