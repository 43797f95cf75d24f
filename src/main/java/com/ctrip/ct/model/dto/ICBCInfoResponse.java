/*
 * Holds an ICBC e-payment information response: whether the user has the butler membership, two
 * RemittanceInfoResponse records for the default payment tool and the ICBC card, and a server-side
 * encryption result string. The accessors and toString each try an ASMUtils handler registered
 * under this class's key string and the method's index, 1 to 9. They fall back to the fields only
 * when no handler is present. toString builds a text form of all four fields.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 工银e支付信息响应
 */

public class ICBCInfoResponse {
	private boolean hasButlerCard; // 管家会员
	private RemittanceInfoResponse defaultCardInfo; // 默认支付工具信息
	private RemittanceInfoResponse ICBCCardInfo; // 工银信息
	private String serverEncryptResult; // 服务端加密结果

	public boolean isHasButlerCard() {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 1) != null) {
			// The forwarded result is unboxed through Boolean, so the handler must return a
			// Boolean; a null return would throw NullPointerException.
			return ((Boolean) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 1).accessFunc(1, new Object[0], this)).booleanValue();
		}
		return hasButlerCard;
	}

	public void setHasButlerCard(boolean hasButlerCard) {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 2) != null) {
			// The boolean reaches the handler as a Byte, not a Boolean, so a handler reading this
			// argument must convert it back. For example, setHasButlerCard(true) passes Byte 1 and
			// false passes Byte 0.
			ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 2).accessFunc(2, new Object[] {
					new Byte(hasButlerCard ? (byte) 1 : (byte) 0)
			}, this);
			return;
		}
		this.hasButlerCard = hasButlerCard;
	}

	public RemittanceInfoResponse getDefaultCardInfo() {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 3) != null) {
			return (RemittanceInfoResponse) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 3).accessFunc(3, new Object[0], this);
		}
		return defaultCardInfo;
	}

	public void setDefaultCardInfo(RemittanceInfoResponse defaultCardInfo) {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 4) != null) {
			ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 4).accessFunc(4, new Object[] { defaultCardInfo }, this);
			return;
		}
		this.defaultCardInfo = defaultCardInfo;
	}

	public RemittanceInfoResponse getICBCCardInfo() {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 5) != null) {
			return (RemittanceInfoResponse) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 5).accessFunc(5, new Object[0], this);
		}
		return ICBCCardInfo;
	}

	public void setICBCCardInfo(RemittanceInfoResponse ICBCCardInfo) {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 6) != null) {
			ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 6).accessFunc(6, new Object[] { ICBCCardInfo }, this);
			return;
		}
		this.ICBCCardInfo = ICBCCardInfo;
	}

	public String getServerEncryptResult() {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 7) != null) {
			return (String) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 7).accessFunc(7, new Object[0], this);
		}
		return serverEncryptResult;
	}

	public void setServerEncryptResult(String serverEncryptResult) {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 8) != null) {
			ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 8).accessFunc(8, new Object[] { serverEncryptResult }, this);
			return;
		}
		this.serverEncryptResult = serverEncryptResult;
	}

	@Override
	public String toString() {
		if (ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 9) != null) {
			return (String) ASMUtils.getInterface("4d5a70043f23087c578cf7b8ae7e87d3", 9).accessFunc(9, new Object[0], this);
		}
		// Nested records print through their own toString, a null one prints as null, and only
		// serverEncryptResult is wrapped in single quotes. For example, hasButlerCard false with
		// everything else null gives ICBCInfoResponse{hasButlerCard=false, defaultCardInfo=null,
		// ICBCCardInfo=null, serverEncryptResult='null'}.
		return "ICBCInfoResponse{" +
				"hasButlerCard=" + hasButlerCard +
				", defaultCardInfo=" + defaultCardInfo +
				", ICBCCardInfo=" + ICBCCardInfo +
				", serverEncryptResult='" + serverEncryptResult + '\'' +
				'}';
	}

}
