package com.ixridex.surahyaseenlocalized.listeners;

//we will use this listener to communicate back to
//activity, if a call is received.
public interface PhoneStateListener {

    public void callReceived();
}
