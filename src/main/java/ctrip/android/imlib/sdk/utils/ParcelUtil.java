package ctrip.android.imlib.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Null-safe parcel writes and reads for the IM models: numbers carry a presence flag, strings
 * use the parcel's own null marker and parcelables are written with their class name.
 */
public class ParcelUtil {

    public static void writeToParcel(Parcel dest, String value) {
        dest.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel dest, Integer value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeInt(value);
        }
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
    }

    public static void writeToParcel(Parcel dest, Long value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeLong(value);
        }
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == 0 ? null : Long.valueOf(in.readLong());
    }

    public static void writeToParcel(Parcel dest, Double value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeDouble(value);
        }
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == 0 ? null : Double.valueOf(in.readDouble());
    }

    public static void writeToParcel(Parcel dest, Parcelable value) {
        dest.writeParcelable(value, 0);
    }

    /** Reads a parcelable written by writeToParcel; clazz only supplies the class loader. */
    public static Object readFromParcel(Parcel in, Class<?> clazz) {
        ClassLoader loader = clazz != null ? clazz.getClassLoader() : ParcelUtil.class.getClassLoader();
        return in.readParcelable(loader);
    }
}
