package com.lantalio.atom.meglive.facekit.activity.controller;

/**
 * Returns the detection result to the caller once the result view has shown.
 */
final class DetectFinishRunnable implements Runnable {
    final LivenessController controller;
    final String result;

    DetectFinishRunnable(LivenessController controller, String result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void run() {
        LivenessController.finishWithResult(controller, result);
    }
}
