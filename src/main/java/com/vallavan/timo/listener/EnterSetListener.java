/*
 * A single callback, with no arguments, for a popup's go-to-settings choice.
 */
package com.vallavan.timo.listener;

/**
 * Hears that the user chose to go to the system settings from a settings popup.
 */
public interface EnterSetListener {

    void enterSet();
}
