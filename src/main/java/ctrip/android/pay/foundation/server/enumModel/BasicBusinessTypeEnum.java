/*
 * Lists business-type codes as IEnum constants, each holding an int set by its constructor.
 * getValue, setValue and toString first ask ASMUtils.getInterface for an implementation under this
 * class's key, with indices 5, 3 and 4. When one exists the call goes to it; otherwise the value
 * field is used.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 业务类型枚举
 */
public enum BasicBusinessTypeEnum implements IEnum{
	
	/**
	 * NULL and Global both hold 0, so getValue cannot tell them apart. Some codes extend a
	 * parent's digits, e.g. Flight is 1 while FlightInland is 101 and FlightInternational is 102.
	 */
	NULL(0),
	Global(0),
	Flight(1),
	Hotel(3),
	Train(4),
	TrainInternational(41),
	MarketTrain(42),
	Vacation(5),
	insurance(51),
	District(6),
	Ticket(7),
	LocalActivity(71),
	Car(8),
	Package(9),
	Tour(10),
	Group(11),
	SSH(12),
	SHX(121),
	Liner(13),
	Bus(14), 
	AirportBus(141),
	PackageInternational(15),
	SECKill(18),
	HH(19),
	packageInternationalSDP(151),
	FlightInland(101),
	FlightInternational(102),
	HotelInland(301),
	HotelInternational(302),
	HotelXH(303),
	Wallet(888),
	TourLocal(1001),
	TourGroup(1002),
	TravelTicket(2001),
	LYSC(2002),
	CrowdFunding(2003),
	SelectedMerchant(3001),
	Golf(4001),
	NewGolf(4002),
	WirelessDistFlight(181),
	WirelessDistHotel(182),
	WirelessDistGroup(183),
	WirelessDistTicket(184),
	TravelShopping(5001),
	TravelRetail(1003),
	TravelShoppingCrossBorder(5002),
	WirelessTest(9999),
	;

	private int value;
	
	private BasicBusinessTypeEnum(int pValue) {
		this.value = pValue;
	}
	
	/**
	 * This rewrites the value of the constant itself, so every holder of that constant in the
	 * process sees the new value.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 3) != null) {
			ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Joins value and name with no separator, e.g. Hotel gives "3Hotel".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 4) != null) {
			return (String) ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 5) != null) {
			return (Integer) ASMUtils.getInterface("8a02d37285b74eda410383c8500b267a", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
