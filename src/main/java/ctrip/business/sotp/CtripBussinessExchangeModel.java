/*
 * Holds the options that travel with a SenderResultModel: display flags, progress text, jump
 * settings, request code, intent-style flags, extras, a string map, a fragment id and a list of
 * BaseServerInterface callbacks. Callers fill a BussinessSendModelBuilder through chained setters
 * and then call create(), which wraps that same builder rather than copying it, so each getter on
 * CtripBussinessExchangeModel reads the builder's current field. Every method first asks
 * ASMUtils.getInterface for a handler, keyed by a class string and a method index; when one is
 * returned, the call goes to its accessFunc and the local body is skipped. The builder is also
 * Parcelable and writes and reads a fixed subset of its fields in one shared order.
 */
package ctrip.business.sotp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps no state of its own besides the builder, so two models created from one builder see each
 * other's changes.
 */
public class CtripBussinessExchangeModel {
	/**
	 * Public and reassignable; pointing it at another builder changes what every getter below
	 * returns.
	 */
	public BussinessSendModelBuilder builder;

	public CtripBussinessExchangeModel(BussinessSendModelBuilder model) {
		this.builder = model;
	}

	public SenderResultModel getResultModel() {
		// getInterface is called twice, once to test for a handler and once to invoke it; the
		// handler's return value is cast to the method's return type. The same check-then-delegate
		// step opens each method in this file, each with its own index.
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 1) != null)
			return (SenderResultModel) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 1).accessFunc(1, new Object[0], this);
		return builder.senderResultModel;
	}

	public boolean isbIsCancleable() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 2) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 2).accessFunc(2, new Object[0], this);
		return builder.cancleable;
	}

	public boolean isbIsShowErrorInfo() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 3) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 3).accessFunc(3, new Object[0], this);
		return builder.showErrorInfo;
	}

	public boolean isbGoBack() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 4) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 4).accessFunc(4, new Object[0], this);
		return builder.goBack;
	}

	public boolean isbShowProcess() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 5) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 5).accessFunc(5, new Object[0], this);
		return builder.showProcess;
	}

	public String getProcessText() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 6) != null)
			return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 6).accessFunc(6, new Object[0], this);
		return builder.processText;
	}

	public String getJumpCode() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 7) != null)
			return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 7).accessFunc(7, new Object[0], this);
		return builder.jumpCode;
	}

	public Class getJumpClass() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 8) != null)
			return (Class) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 8).accessFunc(8, new Object[0], this);
		return builder.jumpClass;
	}

	public boolean isbShowCover() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 9) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 9).accessFunc(9, new Object[0], this);
		return builder.showCover;
	}

	public CacheBean getViewData() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 10) != null)
			return (CacheBean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 10).accessFunc(10, new Object[0], this);
		return builder.viewData;
	}

	public boolean isJumpFirst() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 11) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 11).accessFunc(11, new Object[0], this);
		return builder.jumpFirst;
	}

	public String getFromUrl() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 12) != null)
			return (String) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 12).accessFunc(12, new Object[0], this);
		return builder.fromUrl;
	}

	public int getRequestCode() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 13) != null)
			return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 13).accessFunc(13, new Object[0], this);
		// Returns -1 unless setRequestCode was called, because that is the builder's field
		// default.
		return builder.requestCode;
	}

	public int getFlags() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 14) != null)
			return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 14).accessFunc(14, new Object[0], this);
		return builder.flags;
	}

	/**
	 * Returns the builder's live list, not a copy, so adding to or clearing the result changes the
	 * builder.
	 */
	public ArrayList<BaseServerInterface> getServerInterface() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 15) != null)
			return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 15).accessFunc(15, new Object[0], this);
		return builder.serverInterfaces;
	}

	public boolean isLeft() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 16) != null)
			return (Boolean) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 16).accessFunc(16, new Object[0], this);
		return builder.isLeft;
	}

	/**
	 * Empties the same list that getServerInterface hands out, so callers holding that list see it
	 * become empty.
	 */
	public void clearServerInterface() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 17) != null) {
			ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 17).accessFunc(17, new Object[0], this);
			return;
		}
		builder.clearServerInterface();
	}

	public View.OnClickListener getCancleLoadingListener() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 18) != null)
			return (View.OnClickListener) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 18).accessFunc(18, new Object[0], this);
		return builder.cancleLoadingListener;
	}

	public void addServerInterface(BaseServerInterface bussinessServerInterface) {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 19) != null) {
			ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 19).accessFunc(19, new Object[] { bussinessServerInterface }, this);
			return;
		}
		// Duplicate and null filtering happens in the builder's addServerInterface, so a callback
		// that is already present is not added again.
		this.builder.addServerInterface(bussinessServerInterface);
	}

	/**
	 * Unlike the single add, this appends every entry with addAll and does no duplicate or null
	 * check, so a callback already present ends up listed twice.
	 */
	public void addServerInterfaces(ArrayList<BaseServerInterface> bussinessServerInterface) {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 20) != null) {
			ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 20).accessFunc(20, new Object[] { bussinessServerInterface }, this);
			return;
		}
		// Recreates the list if the builder's field was set to null, so addAll has a target; a
		// null argument then leaves the list empty but non-null.
		if (builder.serverInterfaces == null) {
			builder.serverInterfaces = new ArrayList<BaseServerInterface>();
		}
		if (bussinessServerInterface != null)
			builder.serverInterfaces.addAll(bussinessServerInterface);
	}

	public Bundle getExtraBundle() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 21) != null)
			return (Bundle) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 21).accessFunc(21, new Object[0], this);
		return builder.mExtraData;
	}

	public HashMap<String, String> getHashMap() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 22) != null)
			return (HashMap<String, String>) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 22).accessFunc(22, new Object[0], this);
		return builder.hashMap;
	}

	public int getFragmentId() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 23) != null)
			return (Integer) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 23).accessFunc(23, new Object[0], this);
		// Defaults to -1 when setFragmentId was never called.
		return builder.fragmentId;
	}

	public CtripBussinessExchangeModel copy() {
		if (ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 24) != null)
			return (CtripBussinessExchangeModel) ASMUtils.getInterface("2da9f992a398d02816120c50d65e4690", 24).accessFunc(24, new Object[0], this);
		// The new builder points at the same senderResultModel object as the original.
		BussinessSendModelBuilder builder = new BussinessSendModelBuilder(this.builder.senderResultModel);
		// Carries over fromUrl, showCover, goBack, cancleable, showProcess, requestCode, flags,
		// the cancel listener, processText, the extras Bundle and fragmentId; the listener and
		// Bundle are shared references. Every other field (jumpFirst, showErrorInfo, jumpCode,
		// jumpClass, viewData, isLeft, hashMap and the callback list) starts from the builder's
		// defaults, so the copy has no server callbacks. setFragmentId returns void, which is why
		// it must stay last in this chain.
		builder.setFromUrl(this.builder.fromUrl).setbShowCover(this.builder.showCover).setbGoBack(this.builder.goBack)
				.setbIsCancleable(this.builder.cancleable).setbShowProcess(this.builder.showProcess).setRequestCode(this.builder.requestCode)
				.setFlags(this.builder.flags).setCancleLoadingListener(this.builder.cancleLoadingListener).setProcessText(this.builder.processText)
				.setExtraData(this.builder.mExtraData).setFragmentId(this.builder.fragmentId);
		// The result wraps the new builder, so later changes to the original builder do not reach
		// the copy.
		return builder.create();
	}

	/**
	 * Mutable settings object behind the exchange model; setters return this for chaining, except
	 * setHashMap and setFragmentId, which return void.
	 */
	public static class BussinessSendModelBuilder implements Parcelable {

		protected SenderResultModel senderResultModel;
		/**
		 * fromUrl, processText and jumpCode default to the empty string, not null, so a model
		 * built without them still returns non-null strings.
		 */
		protected String fromUrl = "";
		protected boolean jumpFirst = false;
		protected boolean showCover = false;
		protected boolean cancleable = false;
		protected boolean showErrorInfo = false;
		protected boolean goBack = false;
		protected boolean showProcess = false;
		protected String processText = "";
		protected String jumpCode = "";
		protected Class jumpClass = null;
		protected CacheBean viewData;
		/**
		 * Starts as an empty list, so clearServerInterface and contains checks work without a
		 * prior add.
		 */
		protected ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();
		protected View.OnClickListener cancleLoadingListener;
		/**
		 * Defaults to true, unlike the other boolean flags, which all start false.
		 */
		public boolean isLeft = true;
		/**
		 * -1 marks an unset request code; fragmentId below uses the same default.
		 */
		public int requestCode = -1;
		public int flags = 0;
		public Bundle mExtraData;
		public HashMap<String, String> hashMap;
		public int fragmentId = -1;

		/**
		 * Leaves senderResultModel null; getResultModel then returns null.
		 */
		public BussinessSendModelBuilder() {
			super();
		}
		public BussinessSendModelBuilder(SenderResultModel senderModel) {
			senderResultModel = senderModel;
		}

		public void clearServerInterface() {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 1) != null) {
				ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 1).accessFunc(1, new Object[0], this);
				return;
			}
			// Calls clear on the existing list rather than replacing it, so references handed out
			// earlier see the change.
			serverInterfaces.clear();
		}

		public BussinessSendModelBuilder setbIsCancleable(boolean cancleable) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 2) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 2).accessFunc(2,
						new Object[] { Byte.valueOf(cancleable ? (byte) 1 : (byte) 0) }, this);
			this.cancleable = cancleable;
			return this;
		}

		public BussinessSendModelBuilder setbIsShowErrorInfo(boolean isShowErrorInfo) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 3) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 3).accessFunc(3,
						new Object[] { Byte.valueOf(isShowErrorInfo ? (byte) 1 : (byte) 0) }, this);
			this.showErrorInfo = isShowErrorInfo;
			return this;
		}

		public BussinessSendModelBuilder setbGoBack(boolean isGoBack) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 4) != null)
				return (BussinessSendModelBuilder) ASMUtils
						.getInterface("a4512e9584145e72c5c813ca87414751", 4).accessFunc(4, new Object[] { Byte.valueOf(isGoBack ? (byte) 1 : (byte) 0) }, this);
			this.goBack = isGoBack;
			return this;
		}

		public BussinessSendModelBuilder setbShowProcess(boolean showProcess) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 5) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 5).accessFunc(5,
						new Object[] { Byte.valueOf(showProcess ? (byte) 1 : (byte) 0) }, this);
			this.showProcess = showProcess;
			return this;
		}

		public BussinessSendModelBuilder setProcessText(String processText) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 6) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 6).accessFunc(6,
						new Object[] { processText }, this);
			this.processText = processText;
			return this;
		}

		public BussinessSendModelBuilder setJumpCode(String jumpCode) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 7) != null)
				return (BussinessSendModelBuilder) ASMUtils
						.getInterface("a4512e9584145e72c5c813ca87414751", 7).accessFunc(7, new Object[] { jumpCode }, this);
			this.jumpCode = jumpCode;
			return this;
		}

		public BussinessSendModelBuilder setJumpClass(Class jumpClass) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 8) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 8).accessFunc(8,
						new Object[] { jumpClass }, this);
			this.jumpClass = jumpClass;
			return this;
		}

		public BussinessSendModelBuilder setbShowCover(boolean showCover) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 9) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 9).accessFunc(9,
						new Object[] { Byte.valueOf(showCover ? (byte) 1 : (byte) 0) }, this);
			this.showCover = showCover;
			return this;
		}

		public BussinessSendModelBuilder addServerInterface(BaseServerInterface serverInterface) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 10) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 10).accessFunc(10,
						new Object[] { serverInterface }, this);
			// Re-creates the list if it was set to null, so the contains check below has a list to
			// search.
			if (serverInterfaces == null) {
				serverInterfaces = new ArrayList<BaseServerInterface>();
			}
			// contains compares with equals in a linear scan; adding the same callback twice
			// leaves one entry, and a null argument is ignored.
			if (serverInterface != null && !serverInterfaces.contains(serverInterface)) {
				serverInterfaces.add(serverInterface);
			}
			return this;
		}

		public BussinessSendModelBuilder setViewData(CacheBean viewData) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 11) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 11).accessFunc(11,
						new Object[] { viewData }, this);
			this.viewData = viewData;
			return this;
		}

		public BussinessSendModelBuilder setCancleLoadingListener(View.OnClickListener cancleLoadingListener) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 12) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 12).accessFunc(12,
						new Object[] { cancleLoadingListener }, this);
			this.cancleLoadingListener = cancleLoadingListener;
			return this;
		}

		public BussinessSendModelBuilder setJumpFirst(boolean isJumpFirst) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 13) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 13).accessFunc(13,
						new Object[] { Byte.valueOf(isJumpFirst ? (byte) 1 : (byte) 0) }, this);
			this.jumpFirst = isJumpFirst;
			return this;
		}

		public BussinessSendModelBuilder setFromUrl(String fromUrl) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 14) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 14).accessFunc(14,
						new Object[] { fromUrl }, this);
			this.fromUrl = fromUrl;
			return this;
		}

		public BussinessSendModelBuilder setLeft(boolean isLeft) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 15) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 15).accessFunc(15,
						new Object[] { Byte.valueOf(isLeft ? (byte) 1 : (byte) 0) }, this);
			this.isLeft = isLeft;
			return this;
		}

		public BussinessSendModelBuilder setRequestCode(int requestCode) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 16) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 16).accessFunc(16,
						new Object[] { requestCode }, this);
			this.requestCode = requestCode;
			return this;
		}

		public BussinessSendModelBuilder setFlags(int flags) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 17) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 17).accessFunc(17,
						new Object[] { flags }, this);
			this.flags = flags;
			return this;
		}

		public BussinessSendModelBuilder setExtraData(Bundle extraData) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 18) != null)
				return (BussinessSendModelBuilder) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 18).accessFunc(18,
						new Object[] { extraData }, this);
			this.mExtraData = extraData;
			return this;
		}

		/**
		 * Stores the caller's map reference rather than a copy, so later edits to that map show
		 * through getHashMap.
		 */
		public void setHashMap(HashMap<String, String> hashMap) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 19) != null) {
				ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 19).accessFunc(19, new Object[] { hashMap }, this);
				return;
			}
			this.hashMap = hashMap;
		}

		public void setFragmentId(int fragmentId) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 20) != null) {
				ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 20).accessFunc(20, new Object[] { fragmentId }, this);
				return;
			}
			this.fragmentId = fragmentId;
		}
		/**
		 * Wraps this builder itself; it takes no snapshot, so the builder stays tied to every
		 * model it creates.
		 */
		public CtripBussinessExchangeModel create() {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 21) != null)
				return (CtripBussinessExchangeModel) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 21).accessFunc(21,
						new Object[0], this);
			return new CtripBussinessExchangeModel(this);
		}

		/**
		 * Reads values in exactly the order writeToParcel writes them; any change to one side must
		 * be mirrored in the other or fields will be read into the wrong slots. Field initializers
		 * have already run, so the fields that are not parcelled keep their defaults: viewData and
		 * the cancel listener are null, serverInterfaces is empty, isLeft is true, requestCode and
		 * fragmentId are -1 and flags is 0.
		 */
		public BussinessSendModelBuilder(Parcel in) {
			senderResultModel = (SenderResultModel) in.readSerializable();
			fromUrl = (String) in.readValue(String.class.getClassLoader());
			// Each boolean was written as a boxed primitive, so the value read back is never null
			// and unboxing here is sound.
			jumpFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
			showCover = (Boolean) in.readValue(Boolean.class.getClassLoader());
			cancleable = (Boolean) in.readValue(Boolean.class.getClassLoader());
			showErrorInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
			goBack = (Boolean) in.readValue(Boolean.class.getClassLoader());
			showProcess = (Boolean) in.readValue(Boolean.class.getClassLoader());
			processText = (String) in.readValue(String.class.getClassLoader());
			jumpCode = (String) in.readValue(String.class.getClassLoader());
			// jumpClass travels as a Serializable, since Class implements Serializable.
			jumpClass = (Class) in.readSerializable();
			mExtraData = in.readBundle();
			// A fresh map is created first because readMap fills an existing map rather than
			// returning one, so hashMap is a new object after unparceling.
			hashMap = new HashMap<String, String>();
			in.readMap(hashMap, HashMap.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 22) != null)
				return (Integer) ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 22).accessFunc(22, new Object[0], this);
			// Zero means the parcel carries no special objects such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 23) != null) {
				ASMUtils.getInterface("a4512e9584145e72c5c813ca87414751", 23).accessFunc(23, new Object[] { dest, flags }, this);
				return;
			}
			// Writes thirteen values in a fixed order: result model, fromUrl, six booleans,
			// processText, jumpCode, jumpClass, extras Bundle, then the map. The Parcel
			// constructor reads them back in this same order.
			dest.writeSerializable(senderResultModel);
			dest.writeValue(fromUrl);
			dest.writeValue(jumpFirst);
			dest.writeValue(showCover);
			dest.writeValue(cancleable);
			dest.writeValue(showErrorInfo);
			dest.writeValue(goBack);
			dest.writeValue(showProcess);
			dest.writeValue(this.processText);
			dest.writeValue(jumpCode);
			dest.writeSerializable(jumpClass);
			dest.writeBundle(mExtraData);
			dest.writeMap(hashMap);
		}

		/**
		 * Android's Parcelable machinery looks up this static CREATOR field to rebuild instances;
		 * its handler lookups use their own class key, with index 2 for createFromParcel and index
		 * 1 for newArray.
		 */
		public static final Creator<BussinessSendModelBuilder> CREATOR = new Creator<BussinessSendModelBuilder>() {
			@Override
			public BussinessSendModelBuilder createFromParcel(Parcel in) {
				if (ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55", 2) != null)
					return (BussinessSendModelBuilder) ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55", 2).accessFunc(2,
							new Object[] { in }, this);
				// Rebuilds through the Parcel constructor, so only the parcelled fields survive
				// the round trip.
				return new BussinessSendModelBuilder(in);
			}

			@Override
			public BussinessSendModelBuilder[] newArray(int size) {
				if (ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55", 1) != null)
					return (BussinessSendModelBuilder[]) ASMUtils.getInterface("2ae3b97aab1a4f08413bb04151c52c55", 1).accessFunc(1,
							new Object[] { size }, this);
				// Returns an array of nulls of the requested size, as Parcelable array creation
				// expects.
				return new BussinessSendModelBuilder[size];
			}
		};

	}

}
