/*
 * Parcelable product recommendation. writeToParcel writes ten fields in a fixed order, the Parcel
 * constructor reads them back in the same order, and CREATOR lets Android rebuild single instances
 * and arrays through that constructor.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class Product implements Parcelable
{
    public String id;  //商品 id

    public String name; //商品名称

    public float price; // 商品价格

    public int star; //商品星级

    public String reason; //推荐理由

    public float score; //推荐得分

    public String imageUrl; //商品图片

    public String imageUrl600300; //商品图 600* 300

    public String imageUrl300300; // 商品图 300* 300

    public String detailUrl; // 商品详情链接

    /**
     * Android looks this field up by name when unmarshalling, so it must stay public static final
     * and named CREATOR.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {

        @Override
        public Product createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("964ce22041108bbfda084fffc3a22e1a", 1) != null) {
                return (Product) ASMUtils.getInterface("964ce22041108bbfda084fffc3a22e1a", 1).accessFunc(1, new Object[] { source }, this);
            }
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            if (ASMUtils.getInterface("964ce22041108bbfda084fffc3a22e1a", 2) != null) {
                return (Product[]) ASMUtils.getInterface("964ce22041108bbfda084fffc3a22e1a", 2).accessFunc(2, new Object[] { Integer.valueOf(size) }, this);
            }
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Product[size];
        }
    };

    /**
     * No-argument constructor for building a product field by field; every field starts as null or
     * zero.
     */
    public Product() {
    }

    /**
     * Reads must mirror writeToParcel exactly: each read consumes the next value, so swapping the
     * id and name reads here, or the price and star reads, would shift every later field.
     */
    public Product(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readFloat();
        this.star = in.readInt();
        this.reason = in.readString();
        this.score = in.readFloat();
        this.imageUrl = in.readString();
        this.imageUrl600300 = in.readString();
        this.imageUrl300300 = in.readString();
        this.detailUrl = in.readString();
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("7a828a519d2a3d8526476ac589bce16f", 1) != null) {
            return ((Integer) ASMUtils.getInterface("7a828a519d2a3d8526476ac589bce16f", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("7a828a519d2a3d8526476ac589bce16f", 2) != null) {
            ASMUtils.getInterface("7a828a519d2a3d8526476ac589bce16f", 2).accessFunc(2, new Object[]{dest, Integer.valueOf(flags)}, this);
            return;
        }
        // Adding or reordering a field here needs the same change in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.price);
        dest.writeInt(this.star);
        dest.writeString(this.reason);
        dest.writeFloat(this.score);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrl600300);
        dest.writeString(this.imageUrl300300);
        dest.writeString(this.detailUrl);
    }

}
