package ctrip.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ctrip.android.pay.foundation.server.model.PayTransInformationModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheHandlerTest {

    private static final class User extends BaseInfoProvider {
        @Override public String getUserId() { return "u1"; }
        @Override public String getClientID() { return ""; }
        @Override public String getUserAuth() { return ""; }
        @Override public String getUserSAuth() { return ""; }
        @Override public String getPushToken() { return ""; }
        @Override public String getFcmPushToken() { return ""; }
    }

    @Test
    public void savedResponseIsServedOnceAsACopyMarkedFromCache() {
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "1", "com.ctrip.ct", "1.0", "1", "32", "", "", new User());
        PayTransInformationModel request = new PayTransInformationModel();
        request.currency = "USD";
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance(request, CommEncodingType.None, PayTransInformationModel.class);
        CacheConfig config = new CacheConfig();
        config.cacheKey = request.cacheKey();
        config.removeCacheWhenUsedOnce = true;
        entity.setCacheConfig(config);
        BusinessResponseEntity response = BusinessResponseEntity.getInstance();
        response.setResponseBean(new PayTransInformationModel());
        CacheHandler handler = new CacheHandler(new DefaultMemCachePolicy(4));

        handler.saveCache(new Task(entity), entity, response);
        Task task = new Task(entity);
        BusinessResponseEntity cached = handler.getCache(task, entity);

        assertNotSame(response, cached);
        assertSame(response.getResponseBean(), cached.getResponseBean());
        assertTrue(cached.isFromCache());
        assertFalse(response.isFromCache());
        assertTrue(cached.getCachedTime() >= 0);
        assertEquals("0", cached.getResponseState());
        assertNull(handler.getCache(new Task(entity), entity));
    }
}
