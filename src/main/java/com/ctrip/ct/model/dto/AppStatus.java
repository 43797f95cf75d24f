/*
 * Lists three app states: a new install, an update, or normal.
 */
package com.ctrip.ct.model.dto;

public enum AppStatus {
	NewInstall,
	Update,
	Normal
}
