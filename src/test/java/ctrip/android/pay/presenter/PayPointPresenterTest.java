package ctrip.android.pay.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import kotlin.Pair;

/**
 * The card points rule of the cashier: points go in whole steps of pointCountStep points, one
 * step paying 100 cents, capped by the points allowed, the percentage of the amount and the
 * amount; fewer than atLeastAmount points cannot be used, and a card asking for a bind id must be
 * bound first.
 */
public class PayPointPresenterTest {

    private final PayPointPresenter presenter = new PayPointPresenter(null);
    private CreditCardViewItemModel card;
    private PointQueryInformationModel rule;

    @Before
    public void setUp() {
        card = new CreditCardViewItemModel();
        rule = new PointQueryInformationModel();
        rule.pointCountStep = "100";
        rule.pointsAmount = "5000";
        rule.atMostAmount = "";
        rule.atMostPercent = "";
        rule.atLeastAmount = "1000";
        card.pointInfo.pointData = rule;
        presenter.setCardModel(card);
    }

    @Test
    public void pointsPayWholeStepsUpToEveryCap() {
        Pair<Long, String> all = presenter.calcPointAmount(8050L);
        assertEquals(Long.valueOf(5000L), all.getFirst());
        assertEquals("5000", all.getSecond());

        Pair<Long, String> byAmount = presenter.calcPointAmount(2050L);
        assertEquals(Long.valueOf(2000L), byAmount.getFirst());
        assertEquals("2000", byAmount.getSecond());

        rule.atMostPercent = "10";
        Pair<Long, String> byPercent = presenter.calcPointAmount(20000L);
        assertEquals(Long.valueOf(2000L), byPercent.getFirst());

        rule.atMostPercent = "";
        rule.atMostAmount = "3000";
        assertEquals(Long.valueOf(3000L), presenter.calcPointAmount(20000L).getFirst());
    }

    @Test
    public void tooFewPointsPayNothing() {
        Pair<Long, String> under = presenter.calcPointAmount(900L);
        assertEquals(Long.valueOf(0L), under.getFirst());
        assertEquals("0", under.getSecond());
        assertTrue(presenter.isPointEnough());

        rule.pointsAmount = "800";
        assertFalse(presenter.isPointEnough());
    }

    @Test
    public void aCardAskingForABindIdNeedsBindingUntilItHasOne() {
        assertFalse(presenter.needBindCard());
        card.pointInfo.bindIdRequired = true;
        assertTrue(presenter.needBindCard());
        card.bindID = "B1";
        assertFalse(presenter.needBindCard());
    }
}
