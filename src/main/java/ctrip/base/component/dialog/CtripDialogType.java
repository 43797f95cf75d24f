package ctrip.base.component.dialog;

/**
 * Chooses which dialog fragment createDialogFragmentByModel builds; EXCUTE gives the two-button
 * dialog.
 */
public enum CtripDialogType {
    SINGLE, EXCUTE, CUSTOMER, PROGRESS
}
