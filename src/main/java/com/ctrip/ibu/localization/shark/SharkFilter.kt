/*
 * One step of the filter chain, which receives each SharkRequest and may read or change it in
 * place.
 */
package com.ctrip.ibu.localization.shark

interface SharkFilter{
    fun execute(request:SharkFilterManager.SharkRequest)
}
