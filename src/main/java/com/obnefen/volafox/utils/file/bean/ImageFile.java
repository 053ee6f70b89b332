/*
 * Adds a remote url to BaseFile and makes the image Parcelable. getPath falls back to the url when
 * no local path is set. The parcel stores the raw local path and the url separately, so the
 * fallback is not fixed into the path on the receiving side.
 */
package com.obnefen.volafox.utils.file.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 图片文件。可放进 Intent 在选图、预览页面之间传递。
 */
public class ImageFile extends BaseFile implements Parcelable {
    private String url;

    public ImageFile() {
    }

    public ImageFile(File file) {
        super(file);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 已在服务器上、没有本地文件的图片，路径取其地址
     */
    @Override
    public String getPath() {
        return super.getPath() != null ? super.getPath() : url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        // super.getPath() writes the raw field, because getPath() would copy the url into path
        // whenever there is no local file.
        dest.writeString(super.getPath());
        dest.writeLong(getSize());
        dest.writeString(getKey());
        dest.writeInt(getUploadStatus());
        // The boolean is written as byte 1 or 0 and read back as non-zero.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeString(url);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them, so any change on one
            // side needs the same change on the other.
            ImageFile file = new ImageFile();
            file.setId(in.readInt());
            file.setName(in.readString());
            file.setPath(in.readString());
            file.setSize(in.readLong());
            file.setKey(in.readString());
            file.setUploadStatus(in.readInt());
            file.setSelected(in.readByte() != 0);
            // url has no setter use here, and the field is assigned directly from inside the
            // class.
            file.url = in.readString();
            return file;
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
