package ctrip.android.imkit.widget.pulltorefresh.support;

/**
 * The vertical offset of the content of a PtrFrameLayout (0 at rest) and the touch that moves it.
 * A finger move of d pixels moves the content d / resistance pixels; a refresh is due once the
 * offset passes ratioOfHeaderHeightToRefresh times the header height.
 */
public class PtrPositionIndicator {

    public static final int POS_START = 0;

    private int currentPos = POS_START;
    private int lastPos = POS_START;
    private int headerHeight;
    private int offsetToRefresh;
    private float ratioOfResistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float lastX;
    private float lastY;
    private float offsetX;
    private float offsetY;
    private boolean underTouch;
    private int pressedPos;

    public void onPressDown(float x, float y) {
        underTouch = true;
        pressedPos = currentPos;
        lastX = x;
        lastY = y;
    }

    public void onMove(float x, float y) {
        offsetX = x - lastX;
        offsetY = (y - lastY) / ratioOfResistance;
        lastX = x;
        lastY = y;
    }

    public void onRelease() {
        underTouch = false;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public void setResistance(float resistance) {
        ratioOfResistance = resistance;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setOffsetToRefresh(int offset) {
        offsetToRefresh = offset;
        if (headerHeight > 0) {
            ratioOfHeaderHeightToRefresh = offset * 1f / headerHeight;
        }
    }

    /** The offset at which a running refresh keeps the header shown. */
    public int getOffsetToKeepHeaderWhileLoading() {
        return headerHeight;
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public boolean hasJustLeftStartPosition() {
        return lastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return lastPos != POS_START && isInStartPosition();
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public boolean hasMovedAfterPressedDown() {
        return currentPos != pressedPos;
    }

    public boolean willOverTop(int to) {
        return to < POS_START;
    }
}
