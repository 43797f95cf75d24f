/*
 * Implements the four BaseServerInterface callbacks (start, success, failure and cancel) with
 * empty local bodies. An instance does nothing unless ASMUtils.getInterface returns a handler for
 * the method's index; when it does, the arguments go to that handler's accessFunc and the method
 * returns.
 */
package ctrip.business.sotp;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public class CtripServerInterfaceNormal implements BaseServerInterface {

	@Override
	public void bussinessStar(SenderResultModel model) {
		if (ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 1) != null) {
			ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 1).accessFunc(1, new Object[] { model }, this);
			return;
		}

	}

	@Override
	public void bussinessSuccess(String resultModel, ResponseModel responseModel, boolean isCache) {
		if (ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 2) != null) {
			// isCache is passed to the handler as a Byte of 1 or 0 rather than a Boolean, and
			// bussinessFail below uses the same encoding.
			ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 2).accessFunc(2, new Object[]{resultModel, responseModel, Byte.valueOf(isCache ? (byte)1 : (byte)0)}, this);
			return;
		}

	}

	@Override
	public void bussinessFail(String resultModelJson, ResponseModel responseModel, boolean isCache) {
		if (ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 3) != null) {
			ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 3).accessFunc(3, new Object[]{resultModelJson, responseModel, Byte.valueOf(isCache ? (byte)1 : (byte)0)}, this);
			return;
		}

	}

	@Override
	public void bussinessCancel(String resultModel, ResponseModel responseModel) {
		if (ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 4) != null) {
			// Cancel takes no cache flag, so only the two arguments are forwarded.
			ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc", 4).accessFunc(4, new Object[]{resultModel, responseModel}, this);
			return;
		}

	}
}
