/*
 * Holds the data of one gallery image (names, small and large URLs, description, category and its
 * position in a group) and converts it to and from JSON, an Android Parcel and a debug string.
 * toJSon and fromJson use the same key names, so an object written by one can be read back by the
 * other. writeToParcel and CREATOR.createFromParcel must keep the same field order. Each method
 * first asks ASMUtils for a handler under its own key and index; if one exists, that handler's
 * result is returned and the body is skipped.
 */
package ctrip.android.imkit.widget.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

/**
 * 每一张图的对象具体的属性
 * 包含路径、描述、类别等
 */
public class ImageItem implements Parcelable
{
    @Override
    public String toString()
    {
        if(ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 1)!=null){
            return (String) ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 1).accessFunc(1, new Object[]{}, this);
        }
        // Builds one line per field, each ending in a newline; a null string field prints as text,
        // for example name=null.
        StringBuilder builder = new StringBuilder();
        builder.append("name=" + this.name + "\n");
        builder.append("smallUrl=" + this.smallUrl + "\n");
        builder.append("largeUrl=" + this.largeUrl + "\n");
        builder.append("description=" + this.description + "\n");
        builder.append("category=" + this.category + "\n");
        builder.append("groupId=" + this.groupId + "\n");
        builder.append("itemIdInGroup=" + this.itemIdInGroup + "\n");
        builder.append("groupCount=" + this.groupCount + "\n");
        return builder.toString();
    }

    public String name;// 文件名字
    public String smallUrl;// 小图路径
    public String largeUrl;// 大图路径
    public String description;// 描述
    public String category;// 文件分类
    public int groupId;// 所属组ID
    public int itemIdInGroup;//组内位置编号
    public int groupCount;


    /**
     * Leaves every field at its default, null or 0; createFromParcel relies on this and then fills
     * the fields itself.
     */
    public ImageItem()
    {

    }

    public JSONObject toJSon()
    {
        if(ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 2)!=null){
            return (JSONObject) ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 2).accessFunc(2, new Object[]{}, this);
        }
        JSONObject obj = new JSONObject();
        // Putting a null string removes that key instead of storing it, so a null name is simply
        // absent from the JSON.
        try
        {
            obj.put("name", this.name);
            obj.put("smallUrl", this.smallUrl);
            obj.put("largeUrl", this.largeUrl);
            obj.put("description", this.description);
            obj.put("category", this.category);
            obj.put("groupId", this.groupId);
            obj.put("itemIdInGroup", this.itemIdInGroup);
            obj.put("groupCount", this.groupCount);
        }
        catch (Exception e)
        {
            // A failure is only printed, and the object filled so far is still returned.
            e.printStackTrace();
        }
        return obj;
    }

    public ImageItem(JSONObject jsObj)
    {
        // A null jsObj raises an exception inside fromJson's try block, where it is caught and
        // printed, so the fields keep their defaults.
        this.fromJson(jsObj);
    }

    public ImageItem fromJson(JSONObject jsObj)
    {
        if(ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 3)!=null){
            return (ImageItem) ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 3).accessFunc(3, new Object[]{jsObj}, this);
        }
        try
        {
            // The opt getters never throw on a missing key: absent strings become "" and absent
            // ints become 0. For example, a null name written by toJSon comes back as "".
            this.name = jsObj.optString("name");
            this.smallUrl = jsObj.optString("smallUrl");
            this.largeUrl = jsObj.optString("largeUrl");
            this.description = jsObj.optString("description");
            this.category = jsObj.optString("category");
            this.groupId = jsObj.optInt("groupId");
            this.itemIdInGroup = jsObj.optInt("itemIdInGroup");
            this.groupCount = jsObj.optInt("groupCount");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns this so that a call can be chained, as in new ImageItem().fromJson(obj).
        return this;
    }

    @Override
    public int describeContents()
    {
        if(ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 5)!=null){
            return ((Integer) ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 5).accessFunc(5, new Object[]{}, this)).intValue();
        }
        // Nothing special such as a file descriptor is written, so 0 is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        if(ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 4)!=null){
            ASMUtils.getInterface("2101374862a630cc9d41c89718a5afc4", 4).accessFunc(4, new Object[]{out,new Integer(flags)}, this);
            return;
        }
        // Writes five strings and then three ints. createFromParcel reads them in exactly this
        // order, so changing one side alone would misread every later field.
        out.writeString(name);
        out.writeString(smallUrl);
        out.writeString(largeUrl);
        out.writeString(description);
        out.writeString(category);
        out.writeInt(this.groupId);
        out.writeInt(this.itemIdInGroup);
        out.writeInt(this.groupCount);
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Creator<ImageItem>()
    {
        @Override
        public ImageItem[] newArray(int size)
        {
            if(ASMUtils.getInterface("75b4a5deb5e4cb61249539157ecaa8e8", 1)!=null){
                return (ImageItem[]) ASMUtils.getInterface("75b4a5deb5e4cb61249539157ecaa8e8", 1).accessFunc(1, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of nulls that the Parcel framework fills with items.
            return new ImageItem[size];
        }

        @Override
        public ImageItem createFromParcel(Parcel source)
        {
            if(ASMUtils.getInterface("75b4a5deb5e4cb61249539157ecaa8e8", 2)!=null){
                return (ImageItem) ASMUtils.getInterface("75b4a5deb5e4cb61249539157ecaa8e8", 2).accessFunc(2, new Object[]{source}, this);
            }
            // Uses the empty constructor, then reads the fields in the same order writeToParcel
            // wrote them.
            ImageItem item = new ImageItem();
            item.name = source.readString();
            item.smallUrl = source.readString();
            item.largeUrl = source.readString();
            item.description = source.readString();
            item.category = source.readString();
            item.groupId = source.readInt();
            item.itemIdInGroup = source.readInt();
            item.groupCount = source.readInt();
            return item;
        }
    };
}
