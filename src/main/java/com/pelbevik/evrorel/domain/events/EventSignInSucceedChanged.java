package com.pelbevik.evrorel.domain.events;

//签到成功，EventSignInSucceedChanged
public class EventSignInSucceedChanged {
}
