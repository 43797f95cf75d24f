package com.ctrip.ct.model.event;

public class JumpToPwdModifyPageEvent {
}
