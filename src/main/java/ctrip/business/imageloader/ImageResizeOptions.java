/*
 * Carries the target width and height for resizing a loaded image, plus a maximum render size that
 * defaults to 1024. Width and height are final once constructed. maxBitmapSize is public and
 * mutable, and each getter first offers the call to ASMUtils before returning the field.
 */
package ctrip.business.imageloader;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * @Description: 图片缩放配置
 * final变量在构造方法里退出前会执行赋值
 */
public class ImageResizeOptions {
    // 图片的宽和高视图需要显示的宽高
    public final int width;

    public final int height;

    // 最大渲染大小
    public float maxBitmapSize = 1024;

    /**
     * Leaves maxBitmapSize at its default of 1024.
     */
    public ImageResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Replaces the 1024 default with the given maximum.
     */
    public ImageResizeOptions(int width, int height, float maxBitmapSize) {
        this.width = width;
        this.height = height;
        this.maxBitmapSize = maxBitmapSize;
    }

    public int getWidth() {
        // If ASMUtils supplies a handler for index 1, its result is cast and returned instead of
        // the field.
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 1) != null) {
            return (int) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 1).accessFunc(1, new Object[0], this);
        }

        return width;
    }

    public int getHeight() {
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 2) != null) {
            return (int) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 2).accessFunc(2, new Object[0], this);
        }

        return height;
    }

    public float getMaxBitmapSize() {
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 3) != null) {
            return (float) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 3).accessFunc(3, new Object[0], this);
        }

        return maxBitmapSize;
    }
}
