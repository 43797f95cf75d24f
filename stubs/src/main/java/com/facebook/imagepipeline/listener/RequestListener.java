// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.imagepipeline.listener;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

public interface RequestListener {
    void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch);

    void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch);

    void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch);

    void onRequestCancellation(String requestId);

    void onProducerStart(String requestId, String producerName);

    void onProducerEvent(String requestId, String producerName, String eventName);

    void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap);

    void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap);

    void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap);

    void onUltimateProducerReached(String requestId, String producerName, boolean successful);

    boolean requiresExtraMap(String requestId);
}
