/*
 * Holds a list of floats and an int called nextCmd, both read back through getters.
 */
package ctrip.android.basebusiness.ui.svg;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class NumberParse {
	private ArrayList<Float> numbers;
	private int nextCmd;

	public NumberParse(ArrayList<Float> numbers, int nextCmd) {
		this.numbers = numbers;
		this.nextCmd = nextCmd;
	}
	public int getNextCmd() {
		if (ASMUtils.getInterface("a121333614ff6118e4620ffa3c3fcfb0", 1) != null) {
			return (Integer) ASMUtils.getInterface("a121333614ff6118e4620ffa3c3fcfb0", 1).accessFunc(1, new Object[0], this);
		}

		return nextCmd;
	}
	public float getNumber(int index) {
		if (ASMUtils.getInterface("a121333614ff6118e4620ffa3c3fcfb0", 2) != null) {
			return (Float) ASMUtils.getInterface("a121333614ff6118e4620ffa3c3fcfb0", 2).accessFunc(2, new Object[] { index }, this);
		}

		// An index outside the list throws IndexOutOfBoundsException, and a null element throws
		// NullPointerException on unboxing.
		return numbers.get(index).floatValue();
	}
}
