/*
 * Holds a process-wide, insertion-ordered map from Int keys to Int values. The map stays empty
 * until initRecommendMatchMap runs.
 */
package ctrip.android.pay.view.utils

object DataUtil {
    private val recommendMatchMap = linkedMapOf<Int, Int>()
    /**
     * Returns the live map, so later init calls show up to callers.
     */
    fun getRecommendMatchMap(): Map<Int, Int> {
        return recommendMatchMap
    }

    /**
     * Calling this more than once rewrites the same entries and never adds duplicates.
     */
    fun initRecommendMatchMap() {
        recommendMatchMap[2] = 1
        recommendMatchMap[4] = 3
        recommendMatchMap[8] = 4
        recommendMatchMap[16] = 5
        recommendMatchMap[128] = 6
        recommendMatchMap[256] = 7
        recommendMatchMap[8192] = 10
        recommendMatchMap[512] = 12
        recommendMatchMap[1024] = 13
        recommendMatchMap[2048] = 14
        recommendMatchMap[131072] = 19
        recommendMatchMap[32768] = 21
        recommendMatchMap[65536] = 22
    }
}
