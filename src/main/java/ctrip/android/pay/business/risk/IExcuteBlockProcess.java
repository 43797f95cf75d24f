package ctrip.android.pay.business.risk;

import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;

/**
 * The step a risk check blocks: run again once the check is passed, or told that the user came
 * back from the check without passing it.
 */
public interface IExcuteBlockProcess {
    void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo);

    void backFromRiskCtrl();
}
