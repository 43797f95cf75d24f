/*
 * Maps ticket types between integer codes, this enum and BasicTravelTicketTypeEnum. Each constant
 * carries an int, and getInstance(int) and changeToBasicEnum compare against getValue() of the
 * constants, so these values drive every lookup. Each method first asks ASMUtils.getInterface for
 * a dispatcher and delegates to it when one is returned.
 */
package ctrip.android.pay.business.travelticket;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.foundation.server.enumModel.BasicTravelTicketTypeEnum;
import ctrip.business.enumclass.IEnum;
import ctrip.foundation.util.LogUtil;

public enum TravelTicketTypeEnum implements IEnum {

    /**
     * 无
     */
    NULL(-1),
    X(1),
    Y(2),
    Z(3),
    /**
     * 现金余额
     */
    W(10);
    /**
     * Mutable through setValue. Because enum constants are shared, a change alters every lookup
     * that compares against that constant.
     */
    private int value;

    private TravelTicketTypeEnum(int newValue) {
        this.value = newValue;
    }

    /**
     * Only X, Y and Z have counterparts here; any other input, null included, yields NULL, so this
     * overload never produces W.
     */
    public static TravelTicketTypeEnum getInstance(BasicTravelTicketTypeEnum type) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("76d6269b3225900a811f77b0080dea23", 3);
        if (pathResult != null) {
            return (TravelTicketTypeEnum) pathResult.accessFunc(3, new Object[]{type}, null);
        }
        TravelTicketTypeEnum selfType = NULL;
        if (type == BasicTravelTicketTypeEnum.X) {
            selfType = X;
        } else if (type == BasicTravelTicketTypeEnum.Y) {
            selfType = Y;
        } else if (type == BasicTravelTicketTypeEnum.Z) {
            selfType = Z;
        }
        return selfType;
    }

    /**
     * Unknown codes yield NULL rather than an exception: 10 gives W, while 4 gives NULL.
     */
    public static TravelTicketTypeEnum getInstance(int newValue) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("76d6269b3225900a811f77b0080dea23", 4);
        if (pathResult != null) {
            return (TravelTicketTypeEnum) pathResult.accessFunc(4, new Object[]{newValue}, null);
        }
        TravelTicketTypeEnum type = NULL;
        if (newValue == X.getValue()) {
            type = X;
        } else if (newValue == Y.getValue()) {
            type = Y;
        } else if (newValue == Z.getValue()) {
            type = Z;
        } else if (newValue == W.getValue()) {
            type = W;
        }
        return type;
    }

    public BasicTravelTicketTypeEnum changeToBasicEnum() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("76d6269b3225900a811f77b0080dea23", 5);
        if (pathResult != null) {
            return (BasicTravelTicketTypeEnum) pathResult.accessFunc(5, new Object[]{}, this);
        }
        // W and NULL have no basic counterpart, so they are logged and mapped to
        // BasicTravelTicketTypeEnum.NULL.
        BasicTravelTicketTypeEnum basicType = BasicTravelTicketTypeEnum.NULL;
        if (value == X.getValue()) {
            basicType = BasicTravelTicketTypeEnum.X;
        } else if (value == Y.getValue()) {
            basicType = BasicTravelTicketTypeEnum.Y;
        } else if (value == Z.getValue()) {
            basicType = BasicTravelTicketTypeEnum.Z;
        } else {
            LogUtil.e("ticket type is not X/Y/Z. is:" + value);
        }

        return basicType;
    }

    @Override
    public int getValue() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("76d6269b3225900a811f77b0080dea23", 6);
        if (pathResult != null) {
            return (int) pathResult.accessFunc(6, new Object[]{}, this);
        }
        return this.value;
    }

    @Override
    public void setValue(int newValue) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("76d6269b3225900a811f77b0080dea23", 7);
        if (pathResult != null) {
            pathResult.accessFunc(7, new Object[]{newValue}, this);
            return;
        }
        this.value = newValue;
    }

}
