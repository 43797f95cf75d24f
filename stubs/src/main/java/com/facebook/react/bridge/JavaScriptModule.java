// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

/** Marker of an interface whose calls go to JavaScript; here they are recorded by the ReactContext. */
public interface JavaScriptModule {
}
