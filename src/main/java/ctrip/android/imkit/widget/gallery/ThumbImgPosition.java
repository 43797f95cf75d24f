package ctrip.android.imkit.widget.gallery;

/**
 * Where a thumbnail sits on screen (left, top, width, height), so the gallery can animate a large
 * image back into it on close.
 */
public class ThumbImgPosition {
    public int leftX;
    public int leftY;
    public int widght;
    public int height;

    public ThumbImgPosition() {
    }

    public ThumbImgPosition(int leftX, int leftY, int widght, int height) {
        this.leftX = leftX;
        this.leftY = leftY;
        this.widght = widght;
        this.height = height;
    }
}
