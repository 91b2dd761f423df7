/*
 * Declares one no-argument callback that implementers receive when themeChanged is called.
 */
package com.ixridex.surahyaseenlocalized.listeners;

public interface ThemeListener {
    public void themeChanged();
}
