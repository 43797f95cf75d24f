/*
 * Wraps the CarServiceAddress array of a fuzzy search result; the getter and setter first defer to
 * an ASMUtils handler at indices 1 and 2 before touching the field.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class FuzzySearchResponse {

	public CarServiceAddress[] getList() {
		if (ASMUtils.getInterface("ac88226938cee90fbfaf9be1c3198888", 1) != null) {
			return (CarServiceAddress[]) ASMUtils.getInterface("ac88226938cee90fbfaf9be1c3198888", 1).accessFunc(1, new Object[0], this);
		}
		return List;
	}

	public void setList(CarServiceAddress[] list) {
		if (ASMUtils.getInterface("ac88226938cee90fbfaf9be1c3198888", 2) != null) {
			ASMUtils.getInterface("ac88226938cee90fbfaf9be1c3198888", 2).accessFunc(2, new Object[] { list }, this);
			return;
		}
		List = list;
	}

	/**
	 * Starts null; the getter hands back this array itself.
	 */
	private CarServiceAddress[] List;
}
