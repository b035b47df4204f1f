/*
 * Describes a sticker pack's identity, display strings, tray image, data version and flags
 * together with its sticker list, and carries it across components as a Parcelable. setStickers
 * keeps totalSize equal to the sum of the stickers' sizes, while whitelisted is set by callers
 * after construction. Nested stickers are written and read through StickerInfo.CREATOR.
 */
package app.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerPack implements Parcelable
{
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>()
    {
        @Override
        public StickerPack createFromParcel(Parcel source)
        {
            return new StickerPack(source);
        }

        @Override
        public StickerPack[] newArray(int size)
        {
            return new StickerPack[size];
        }
    };

    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String imageDataVersion;
    public final boolean avoidCache;
    public final boolean animatedStickerPack;
    public List<StickerInfo> stickers;
    public long totalSize;
    public boolean whitelisted;

    /*Construct StickerPack instance when reading from parcel*/
    protected StickerPack(Parcel in)
    {
        // Must mirror writeToParcel field for field; the final fields imageDataVersion, avoidCache
        // and animatedStickerPack come after the sticker list, totalSize and the whitelisted byte.
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        stickers = in.createTypedArrayList(StickerInfo.CREATOR);
        totalSize = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        whitelisted = in.readByte() != 0;
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
    }

    /*Construct StickerPack instance from its pack attributes*/
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String imageDataVersion, boolean avoidCache, boolean animatedStickerPack)
    {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.animatedStickerPack = animatedStickerPack;
    }

    /**
     * Replaces the list and recomputes totalSize from zero, so each StickerInfo.size must be set
     * before this call; sizes 1200 and 800 give 2000, an empty list gives 0, and a null list
     * throws NullPointerException.
     */
    public void setStickers(List<StickerInfo> stickers)
    {
        this.stickers = stickers;
        totalSize = 0;
        for(StickerInfo sticker : stickers)
        {
            totalSize += sticker.size;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeByte((byte) (whitelisted ? 1 : 0));
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));
    }
}
