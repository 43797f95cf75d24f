package com.ctrip.ct.model.event;

public class LoginEvent {
}
