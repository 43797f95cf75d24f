/*
 * Empty class with only a no-argument constructor, so an instance carries no data beyond its type.
 */
package com.ctrip.ct.permission;

public class OpenOverlayEvent {

   public OpenOverlayEvent() {
   }
}
