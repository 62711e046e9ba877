/*
 * Holds one poem record with an id, title, author, short list preview and longer text sections,
 * and passes it between Android components as a Parcelable. Setters trim their input, and the
 * preview setter also cuts it to 20 characters, while the full constructor and the Parcel
 * constructor store values as given. The title and author getters cut to 20 characters on read.
 * Equality and hashing both go through the title getter, so two records count as the same when
 * their shortened titles match. writeToParcel and the Parcel constructor walk the fields in one
 * shared order, which is what lets CREATOR rebuild the record.
 */
package com.dalribex.gushi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GuoShiEntity implements Parcelable {
    private int id;
    /*    标题*/
    private String gushi_title;
    /*    作者*/
    private String gushi_author;
    /*    列表预览内容*/
    private String gushi_preview;
    /*    正文*/
    private String gushi_zhengwen;
    /*    注释*/
    private String gushi_zhushi;
    /*译文*/
    private String gushi_yiwen;
    /*    赏析*/
    private String gushi_shangxi;
    /*    作者简介*/
    private String gushi_zuozhejianjie;
    /*    创作背景*/
    private String gushi_chuangzuobeijing;


    /**
     * Leaves every string null until its setter runs.
     */
    public GuoShiEntity() {
    }

    /**
     * Stores each argument as given, with no trim and no 20-character cut, so a preview set here
     * can be longer than the setter allows.
     */
    public GuoShiEntity(int id, String gushi_title, String gushi_author, String gushi_preview, String gushi_zhengwen,
                        String gushi_zhushi, String gushi_yiwen, String gushi_shangxi, String gushi_zuozhejianjie,
                        String gushi_chuangzuobeijing) {
        this.id = id;
        this.gushi_title = gushi_title;
        this.gushi_author = gushi_author;
        this.gushi_preview = gushi_preview;
        this.gushi_zhengwen = gushi_zhengwen;
        this.gushi_zhushi = gushi_zhushi;
        this.gushi_yiwen = gushi_yiwen;
        this.gushi_shangxi = gushi_shangxi;
        this.gushi_zuozhejianjie = gushi_zuozhejianjie;
        this.gushi_chuangzuobeijing = gushi_chuangzuobeijing;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGushi_zhengwen() {
        return gushi_zhengwen;
    }

    public void setGushi_zhengwen(String gushi_zhengwen) {
        // Every setter calls trim on its argument, so a null argument throws NullPointerException.
        this.gushi_zhengwen = gushi_zhengwen.trim();
    }

    public String getGushi_zhushi() {
        // Trims again on read, so the field must be non-null when this is called.
        return gushi_zhushi.trim();
    }

    public void setGushi_zhushi(String gushi_zhushi) {
        this.gushi_zhushi = gushi_zhushi.trim();
    }

    public String getGushi_yiwen() {
        return gushi_yiwen;
    }

    public void setGushi_yiwen(String gushi_yiwen) {
        this.gushi_yiwen = gushi_yiwen.trim();
    }

    public String getGushi_shangxi() {
        return gushi_shangxi;
    }

    public void setGushi_shangxi(String gushi_shangxi) {
        this.gushi_shangxi = gushi_shangxi.trim();
    }

    public String getGushi_zuozhejianjie() {
        return gushi_zuozhejianjie;
    }

    public void setGushi_zuozhejianjie(String gushi_zuozhejianjie) {
        this.gushi_zuozhejianjie = gushi_zuozhejianjie.trim();
    }

    public String getGushi_chuangzuobeijing() {
        // Like the zhushi getter, it trims on read and needs a non-null field.
        return gushi_chuangzuobeijing.trim();
    }

    public void setGushi_chuangzuobeijing(String gushi_chuangzuobeijing) {
        this.gushi_chuangzuobeijing = gushi_chuangzuobeijing.trim();
    }

    public String getGushi_title() {
        // A trimmed title over 20 characters is read as its first 20, for example 25 characters
        // become 20; the field keeps the whole title for parceling. An unset title reads as null.
        if (gushi_title != null && gushi_title.trim().length() > 20) {
            return gushi_title.trim().substring(0, 20);
        }
        return gushi_title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GuoShiEntity))
            return false;

        GuoShiEntity other = (GuoShiEntity) o;
        // Only the shortened title decides equality. Two titles sharing their first 20 trimmed
        // characters compare equal even if they differ later, and two records with no title are
        // equal because TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(this.getGushi_title(), other.getGushi_title());
    }

    @Override
    public int hashCode() {
        // Uses the same getter as equals so equal objects hash alike. The getter may shorten the
        // title first; an unset title hashes as 0.
        return this.getGushi_title() == null ? 0 : this.getGushi_title().hashCode();
    }

    public void setGushi_title(String gushi_title) {
        this.gushi_title = gushi_title.trim();
    }

    public String getGushi_author() {
        // The same 20-character cut as the title: a 30-character author is read as its first 20
        // characters, and the field keeps it whole. An unset author reads as null.
        if (gushi_author != null && gushi_author.trim().length() > 20) {
            return gushi_author.trim().substring(0, 20);
        }
        return gushi_author;
    }

    public void setGushi_author(String gushi_author) {
        this.gushi_author = gushi_author.trim();
    }

    public String getGushi_preview() {
        return gushi_preview;
    }

    public void setGushi_preview(String gushi_preview) {
        // The input is trimmed, then at most 20 characters are kept. For example, a 35-character
        // input with 3 spaces at each end trims to 29 characters and is stored as its first 20.
        // Unlike the title and author, the preview is cut when it is stored, so the parcel carries
        // the short form.
        String preview = gushi_preview.trim();
        if (preview.length() > 20) {
            this.gushi_preview = preview.substring(0, 20);
        } else {
            this.gushi_preview = preview;
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the Parcel constructor exactly. If one side is reordered, or
        // a field is added to only one side, the reader takes values from the wrong slots.
        dest.writeInt(this.id);
        dest.writeString(this.gushi_title);
        dest.writeString(this.gushi_author);
        dest.writeString(this.gushi_preview);
        dest.writeString(this.gushi_zhengwen);
        dest.writeString(this.gushi_zhushi);
        dest.writeString(this.gushi_yiwen);
        dest.writeString(this.gushi_shangxi);
        dest.writeString(this.gushi_zuozhejianjie);
        dest.writeString(this.gushi_chuangzuobeijing);
    }

    protected GuoShiEntity(Parcel in) {
        // Reads the fields in writeToParcel's order. readString returns null for any string that
        // was null when written.
        this.id = in.readInt();
        this.gushi_title = in.readString();
        this.gushi_author = in.readString();
        this.gushi_preview = in.readString();
        this.gushi_zhengwen = in.readString();
        this.gushi_zhushi = in.readString();
        this.gushi_yiwen = in.readString();
        this.gushi_shangxi = in.readString();
        this.gushi_zuozhejianjie = in.readString();
        this.gushi_chuangzuobeijing = in.readString();
    }

    /**
     * The framework looks for a public static field named CREATOR to rebuild the record. newArray
     * supplies typed arrays of this class.
     */
    public static final Parcelable.Creator<GuoShiEntity> CREATOR = new Parcelable.Creator<GuoShiEntity>() {
        @Override
        public GuoShiEntity createFromParcel(Parcel source) {
            return new GuoShiEntity(source);
        }

        @Override
        public GuoShiEntity[] newArray(int size) {
            return new GuoShiEntity[size];
        }
    };
}
