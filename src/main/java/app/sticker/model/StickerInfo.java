/*
 * Holds one sticker's image file name, emoji list and a mutable size, and carries it between
 * Android components as a Parcelable, with CREATOR rebuilding it through the Parcel constructor.
 */
package app.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerInfo implements Parcelable
{
    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>()
    {
        @Override
        public StickerInfo createFromParcel(Parcel source)
        {
            return new StickerInfo(source);
        }

        @Override
        public StickerInfo[] newArray(int size)
        {
            return new StickerInfo[size];
        }
    };

    public final String imageFileName;
    public final List<String> emojis;
    public long size;

    /**
     * Reads in the exact order writeToParcel writes (string, string list, long); changing one side
     * alone misreads every later field.
     */
    protected StickerInfo(Parcel in)
    {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    /**
     * size stays 0 here until a caller sets it.
     */
    public StickerInfo(String imageFileName, List<String> emojis)
    {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
